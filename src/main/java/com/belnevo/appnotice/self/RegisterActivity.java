/*
 * Runs the sign-up screen, where the user enters a phone number, an SMS verification code, a
 * password and an optional invitation code, and accepts the license agreement. The code request
 * and the registration each run as a ThreadWithDialogListener through the shared
 * ThreadWithDialogTask. In each one, TaskMain reads the fields and calls HttpInterfaces, and
 * OnTaskDone reads the response kept in a field. A successful code request starts a 60-tick
 * countdown on the code button. A successful registration saves the credentials, sets the push
 * alias, marks the app as logged in and moves to AfterRegisterActivity. The SMS receiver
 * registered in onStart copies incoming message text into the code field.
 */
package com.belnevo.appnotice.self;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.activity.MainWebActivity;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.RegisterModel;
import com.belnevo.appnotice.model.UploadPhotoModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.SMSBroadcastReceiver;
import com.util.tool.UiUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {
    // 标题
    private View title_view;
    private ImageView iv_title_left;
    private ImageView iv_title_right;
    private TextView tv_title;
    private TextView tv_title_left;
    private TextView tv_title_right;
    private String TAG = "==RegisterActivity==";
    Context context;
    View contentView;

    /**
     * Set by casting dataObject once the register call reports "success"; its data becomes the
     * application's login model.
     */
    private RegisterModel registerModel = null;
    // 注册页面的控件
    private EditText et_username, et_set_pwd, et_verificat_code, et_invite_code;
    private CheckBox ck_statement;
    private LinearLayout lin_statement;
    private TextView btn_get_msg_code, btn_register;

    /**
     * Filled from the edit texts by the tasks' TaskMain and read again in OnTaskDone, where
     * userName and password are saved as login values and userName can serve as the push alias.
     */
    private String userName = "", verificatCode = "", password = "", invitationCode = "";
    /**
     * Mirrors the statement checkbox and starts true, matching setChecked(true) in init;
     * registration is refused while it is false.
     */
    private boolean agreement = true;// 协议书
    private ThreadWithDialogTask tdt;

    HttpInterfaces interfaces = null;
    /**
     * Register response written by RegisterTask.TaskMain and read by its OnTaskDone, so the two
     * steps share it through this field.
     */
    private BaseDataObject dataObject;

    /**
     * Passed as the last argument of the register call.
     */
    private String state = "0";// 注册接口参数，值为“0”
    /**
     * Taken from the launching intent's "from" extra; when it equals "LoginBundleWeChatActivity",
     * the WeChat nickname is forwarded to the next screen.
     */
    private String from = "";
    /**
     * Verification-code response shared between GetverificatCodeTask's TaskMain and OnTaskDone.
     */
    UploadPhotoModel uploadPhotoModel;
    String IMEI = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        contentView = LayoutInflater.from(context).inflate(
                R.layout.activity_register, null);
        setContentView(contentView);
        // Extras are null when the activity is started without any, hence the null check before
        // reading "from".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("from"))
            from = bundle.getString("from");
        // Runs after setContentView because every findViewById in init needs the inflated layout.
        init();
        TelephonyManager TelephonyMgr = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        // 获取IMEI号
        IMEI = TelephonyMgr.getDeviceId();
        CustomApplication.app.addActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 注册广播
        registerSMSReceiver();
        // The listener can be attached here because registerSMSReceiver has just created the
        // receiver if it was null.
        mSMSBroadcastReceiver
                .setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {

                    @Override
                    public void onReceived(String message) {
                        et_verificat_code.setText(message);
                    }
                });
    }

    /**
     * 初始注册控件变量，并设置相应的属性
     */
    public void init() {
        // Created only when missing, so calling init again reuses the same runner and HTTP helper.
        if (tdt == null)
            tdt = new ThreadWithDialogTask();
        if (interfaces == null)
            interfaces = new HttpInterfaces(this);
        setTitle();//title条

        et_username = (EditText) findViewById(R.id.et_user_name);
        et_verificat_code = (EditText) findViewById(R.id.et_verificat_code);
        et_set_pwd = (EditText) findViewById(R.id.et_set_pwd);
        et_invite_code = (EditText) findViewById(R.id.et_invite_code);

        ck_statement = (CheckBox) findViewById(R.id.ck_statement);
        // A checked-change listener fires only on changes, so this starting state has to match the
        // initial value of agreement by hand.
        ck_statement.setChecked(true);
        ck_statement
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            agreement = true;
                        } else {
                            agreement = false;
                        }

                    }
                });
        lin_statement = (LinearLayout) findViewById(R.id.lin_statement);
        lin_statement.setOnClickListener(onClickListener);

        btn_get_msg_code = (TextView) findViewById(R.id.btn_get_msg_code);
        btn_get_msg_code.setOnClickListener(onClickListener);
        btn_register = (TextView) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(onClickListener);
    }

    /**
     * 注册短信广播
     */
    public void registerSMSReceiver() {
        if (mSMSBroadcastReceiver == null) {
            mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        }
        // Matches SMS_RECEIVED plus connectivity changes; priority 1000 places this receiver early
        // among ordered-broadcast receivers.
        IntentFilter filter = new IntentFilter(ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.setPriority(1000);
        registerReceiver(mSMSBroadcastReceiver, filter);
    }

    /**
     * One handler for every clickable view on the screen, chosen by view id, including the title
     * bar's back image wired up in setTitle.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_register://注册
                    tdt.RunWithMsg(RegisterActivity.this, new RegisterTask(), "正在为您注册…请稍候");
                    break;
                case R.id.btn_get_msg_code://获取验证码
                    tdt.RunWithMsg(RegisterActivity.this, new GetverificatCodeTask(), "正在获取...");
                    break;
                case R.id.lin_statement://软件许可及服务协议
                    Intent intent = new Intent();
                    String aboutUrl = AppConstants.URL_AGREEMENT;
                    intent.putExtra("url", aboutUrl);
                    intent.putExtra("title", "软件许可及服务协议");
                    Log.d(TAG, "免责声明URL:" + aboutUrl);
                    intent.setClass(RegisterActivity.this, MainWebActivity.class);
                    startActivity(intent);
                    break;
                case R.id.iv_title_left:
                    // The keyboard is hidden before finish so it does not stay open over the
                    // previous screen.
                    closeWindowSoftInput();//强制隐藏软键盘
                    finish();
                    break;
            }
        }
    };

    // 标题
    private void setTitle() {
        title_view = findViewById(R.id.title_view);
        tv_title = (TextView) title_view.findViewById(R.id.tv_title);
        tv_title.setText("注册");
        tv_title_left = (TextView) title_view.findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(View.GONE);
        tv_title_right = (TextView) title_view
                .findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.GONE);
        iv_title_left = (ImageView) title_view.findViewById(R.id.iv_title_left);
        iv_title_left.setVisibility(View.VISIBLE);
        iv_title_left.setImageResource(R.drawable.img_back);
        iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
        iv_title_left.setOnClickListener(onClickListener);
    }

    /**
     * 强制隐藏软键盘
     */
    private void closeWindowSoftInput() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the content view's window token only when the input method
        // reports it is active.
        boolean isSoftActive = imm.isActive();
        Log.d("-MianWebActivity-", "isSoftActive：" + isSoftActive);
        if (isSoftActive) {
            imm.hideSoftInputFromWindow(contentView.getApplicationWindowToken(),
                    0);
            Log.d(TAG, "强制隐藏键盘");
        }
    }

    /**
     * 获取验证码按钮倒计时
     */
    int timeCount = 60;
    TimerTask taskChatActivity = null;
    Timer timerChatActivity = null;

    /**
     * Each call makes a new Timer whose task posts message 0 every 1000 ms to a Handler bound to
     * the calling thread's looper. Starting at the current time means the first tick runs at once
     * and shows 59, and the 60th tick, about 59 seconds later, reaches 0. That tick cancels the
     * task and the timer, re-enables the button and restores its text.
     */
    public void startTimer() {
        System.out.println("startTimer()!");
        long period = 1 * 1000;
        timerChatActivity = new Timer();
        Calendar tempCal = Calendar.getInstance();
        Date date = tempCal.getTime();
        tempCal = Calendar.getInstance();
        // Adding 0 seconds leaves the start time at the current moment, so there is no delay
        // before the first tick.
        tempCal.add(Calendar.SECOND, 0);// /秒
        date = tempCal.getTime();
        final Handler theCountHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    timeCount--;
                    btn_get_msg_code.setText(timeCount + "秒后重新发送");
                    btn_get_msg_code.setEnabled(false);
                    if (timeCount == 0) {
                        // Both are cancelled so the timer thread stops posting ticks once the
                        // countdown ends.
                        taskChatActivity.cancel();
                        timerChatActivity.cancel();
                        btn_get_msg_code.setEnabled(true);
                        btn_get_msg_code.setText("发送验证码");
                        timeCount = 60;
                    }
                    System.out.println("timeCount:" + timeCount);
                }
                super.handleMessage(msg);
            }
        };
        taskChatActivity = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 0;
                theCountHandler.sendMessage(message);
            }
        };
        timerChatActivity.scheduleAtFixedRate(taskChatActivity, date, period);
    }

    @Override
    protected void onDestroy() {
        // Cancels any running countdown so ticks no longer reach the button's handler after the
        // screen is gone, then drops the SMS receiver.
        super.onDestroy();
        if (taskChatActivity != null)
            taskChatActivity.cancel();
        if (timerChatActivity != null)
            timerChatActivity.cancel();
        if (mSMSBroadcastReceiver != null)
            unregisterReceiver(mSMSBroadcastReceiver);
    }

    /**
     * 注册
     */
    private class RegisterTask implements ThreadWithDialogListener {

        @Override
        public boolean TaskMain() {
            // Checks run in this order: phone empty, code empty, password empty, password length
            // outside 4 to 20, agreement unchecked. The first failure shows a toast and returns
            // false without a request. Only the password is trimmed, so "  abc " becomes "abc",
            // length 3, and is rejected, while "abcd" passes.
            boolean can = false;
            userName = et_username.getText().toString();
            verificatCode = et_verificat_code.getText().toString();
            password = et_set_pwd.getText().toString().trim();
            invitationCode = et_invite_code.getText().toString();

            if ("".equals(userName)) {
                UiUtil.showToast(RegisterActivity.this, "请输入您的手机号");
            } else if ("".equals(verificatCode)) {
                UiUtil.showToast(RegisterActivity.this, "请输入验证码");
            } else if ("".equals(password) || password.length() < 1) {
                UiUtil.showToast(RegisterActivity.this, "请设置您的密码");
            } else if (password.length() < 4 || password.length() > 20) {
                UiUtil.showToast(RegisterActivity.this, "请设置您的密码");
            } else if (agreement == false) {
                UiUtil.showToast(RegisterActivity.this, "您还没有同意《免责声明》");
            } else {
                dataObject = interfaces.register(userName, password,
                        verificatCode, invitationCode, state);
                can = true;
            }
            return can;
        }

        @Override
        public boolean OnTaskDone() {
            // A null response shows a failure toast and returns false. Otherwise true is returned
            // whether or not the status is "success"; a non-success status shows the server's
            // message.
            boolean isSuccess = false;
            if (dataObject == null) {
                UiUtil.showToast(RegisterActivity.this, "注册失败");
            } else {
                if (dataObject.getStatus().equals("success")) {
                    registerModel = (RegisterModel) dataObject;
                    // 存原账号，作为登录接口的参数
                    CustomApplication.app.preferencesUtil.setValue(
                            "Login_Username", userName);

                    CustomApplication.app.preferencesUtil.setValue(
                            "Login_Pwd", password);
                    // 设置别名标签
                    if (CustomApplication.app.IMEI != null
                            && !"".equals(CustomApplication.app.IMEI)) {
                        JPushInterface.setAlias(context,
                                CustomApplication.app.IMEI, null);
                    } else {
                        JPushInterface.setAlias(context, userName, null);
                    }
                    CustomApplication.app.isLogin = true;
                    CustomApplication.app.loginBaseModel = registerModel
                            .getData();
                    Intent intent = new Intent(RegisterActivity.this,
                            AfterRegisterActivity.class);
                    if ("LoginBundleWeChatActivity".equals(from))
                        intent.putExtra("weChatNickName",
                                CustomApplication.app.weChatNickName);
                    startActivity(intent);
                    // Finishing here means pressing back on the next screen does not return to the
                    // sign-up form.
                    RegisterActivity.this.finish();
                } else {
                    UiUtil.showToast(RegisterActivity.this,
                            dataObject.getMessage());
                }
                isSuccess = true;
            }
            return isSuccess;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }

    }

    /**
     * 获取验证码
     */
    private class GetverificatCodeTask implements ThreadWithDialogListener {

        @Override
        public boolean TaskMain() {
            boolean can = false;
            userName = et_username.getText().toString();
            if ("".equals(userName)) {
                UiUtil.showToast(RegisterActivity.this, "请输入您的手机号");
            } else {
                uploadPhotoModel = interfaces.getVerificationCode(userName, "0");
                can = true;
            }
            return can;
        }

        @Override
        public boolean OnTaskDone() {
            boolean isSuccess = false;
            // A null response shows no message and returns false.
            if (uploadPhotoModel == null) {
            } else {
                if (uploadPhotoModel.getStatus().equals("success")) {
                    uploadPhotoModel.getData();
                    UiUtil.showToast(RegisterActivity.this, "获取成功！");
                    // The countdown starts only after the server confirms the code was sent, so a
                    // failed request leaves the button enabled.
                    startTimer();
                } else {
                    UiUtil.showToast(RegisterActivity.this,
                            uploadPhotoModel.getMessage());
                }
                isSuccess = true;
            }
            return isSuccess;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }

    }

    /**
     * 监听手机的短信信息广播
     */
    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
    // 短信广播
    private SMSBroadcastReceiver mSMSBroadcastReceiver;
}
