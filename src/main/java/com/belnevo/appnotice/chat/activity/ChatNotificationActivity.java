/*
 * Hosts the message-centre screen, choosing its content from the Intent's "msgType" extra
 * ("system" or "push") and treating a "msgFrom" extra as a sign the screen was opened from a
 * notification. onCreate reads the Intent, builds the fragment and top bar, then clears shown
 * notifications. A notification launch without a logged-in session first logs in again with saved
 * credentials and only then builds the fragment. For "push" from a notification, the announcement
 * list is fetched through HttpInterfaces and handed to ChatPushMessageFragment. The top-bar menu
 * posts EventBus events to mark announcements read or clear them, then finishes; back navigation
 * from a notification launch goes to MainActivity.
 */
package com.belnevo.appnotice.chat.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.chat.event.ClearMsgEvent;
import com.belnevo.appnotice.chat.event.MakeMsgAllReadEvent;
import com.belnevo.appnotice.chat.fragment.ChatNotificationDetailFragment;
import com.belnevo.appnotice.chat.fragment.ChatPushMessageFragment;
import com.belnevo.appnotice.chat.fragment.ChatSystemMessageFragment;
import com.belnevo.appnotice.chat.fragment.ChatSystemMessageFragment.OnClickSysMsgListener;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.MessageGroup;
import com.belnevo.appnotice.model.NoticeMessageGroupModel;
import com.belnevo.appnotice.model.NoticePushMessage;
import com.belnevo.appnotice.self.task.LoginTask;
import com.belnevo.appnotice.self.task.LoginTask.LoginCallBack;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.NotificationManagerTools;
import com.util.tool.SharedPreferencesUtil;
import com.util.tool.UiUtil;
import com.util.weight.CustomTopBarNew;
import com.util.weight.CustomTopBarNew.OnTopbarNewLeftLayoutListener;
import com.util.weight.CustomTopBarNew.OnTopbarNewRightButtonListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/** 
 * 命名：ChatNotificationActivity
 * 功能：消息中心通知Activity
*/
public class ChatNotificationActivity extends BaseActivity implements
        OnTopbarNewLeftLayoutListener, OnTopbarNewRightButtonListener,
        OnClickSysMsgListener {
    private static final String TAG = ChatNotificationActivity.class
            .getSimpleName();
    private CustomTopBarNew topbar;
    /**
     * Runs login and list requests; created in onCreate before initView, whose paths can call it.
     */
    private ThreadWithDialogTask tdt;//线程控制类
    private HttpInterfaces interfaces;//网络连接接口实例
    /**
     * The launch Intent, kept so initFragment can read its extras again after an asynchronous
     * login.
     */
    private Intent mIntent;
    /**
     * Set only when a push fragment is added; the menu handlers treat null as having no
     * announcements to act on.
     */
    private ChatPushMessageFragment chatPushMessageFragment;//消息中心fragment
    private NoticeMessageGroupModel messageGroupModel;
    NoticePushMessage noticePushMessage;
    /**
     * Replaced by the Intent extra, which may be null; every comparison is written as
     * "system".equals(msgType), so null or any other value adds no fragment and sets no title.
     */
    private String msgType = "";
    private List<MessageGroup> annMsgList = new ArrayList<MessageGroup>();
    private List<MessageGroup> sysMsgList = new ArrayList<MessageGroup>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_notification);
        tdt = new ThreadWithDialogTask();
        interfaces = new HttpInterfaces(this);
        initView();// 初始化数据
        initTopbar();// 初始化顶部栏
        // 清除所有通知
        JPushInterface.clearLocalNotifications(this);
        // Both the push SDK's local notifications and the app's own notifications are cleared, so
        // opening the screen dismisses every pending notice.
        NotificationManagerTools.getInstance(this).clearNotificationMsg();
    }

    private void initView() {
        mIntent = getIntent();
        msgType = mIntent.getStringExtra("msgType");
        // The branch taken decides whether a login check is needed: a notification can start this
        // activity while the app has no logged-in session.
        if (mIntent.hasExtra("msgFrom")) {// 判断Intent是否带有msgFrom来判断是点击的通知
            Log.d("--push--", "click push notification");
            // 判断服务器是否连接和登录
            if (null != CustomApplication.getIntance()
                    && (CustomApplication.getIntance() == null || CustomApplication
                            .getIntance().isLogin)) {
                Log.d("--push--", "already login");
                initFragment();
            } else {
                Log.d("--push--", "login state is missed,reconnect server");
                connectServer();
            }
        } else {// 否则为普通入口进入
            Log.d("--push--", "click normal msg");
            initFragment();
        }
    }

    private void initFragment() {
         // 如果是系统消息
        if ("system".equals(msgType)) {
            ChatSystemMessageFragment chatSystemMessageFragment = new ChatSystemMessageFragment();
            Bundle bundle = new Bundle();
            // 判断Intent是否带有msgFrom判断是点击通知
            if (mIntent.hasExtra("msgFrom")) {
                // 更新消息
                String groupId = mIntent.getStringExtra("groupId");
                // Asks the app's own updateMsg service to refresh the tapped group; setPackage
                // keeps the implicit action inside this package.
                Intent service = new Intent();
                service.putExtra("groupId", groupId);
                service.setAction("com.belnevo.appnotice.chat.service.updateMsg");
                service.setPackage(getPackageName());
                startService(service);
                // Passes the notification origin on so the fragment can tell it was opened from a
                // notification.
                bundle.putString("msgFrom", mIntent.getStringExtra("msgFrom"));
            }
            chatSystemMessageFragment.setArguments(bundle);
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.add(R.id.id_chat_notification_fragment,
                    chatSystemMessageFragment, "sys");
            ft.commit();
        } else if ("push".equals(msgType)){// 如果是新通告
            // 判断Intent是否带有msgFrom判断是点击通知
            if (mIntent.hasExtra("msgFrom")) {
                Log.d(TAG, "click push msg from notification");
                String groupId = mIntent.getStringExtra("groupId");
                Intent service = new Intent();
                service.putExtra("groupId", groupId);
                service.setAction("com.belnevo.appnotice.chat.service.updateMsg");
                service.setPackage(getPackageName());
                startService(service);
                //通过点击跳转过来的获取数据
                getNotificationList();
            } else {
                chatPushMessageFragment = new ChatPushMessageFragment();
                FragmentTransaction ft = getSupportFragmentManager()
                        .beginTransaction();
                ft.add(R.id.id_chat_notification_fragment,
                        chatPushMessageFragment, "push");
                ft.commit();
            }       
        }
    }

    private void initTopbar() {
        topbar = (CustomTopBarNew) findViewById(R.id.id_chatnotification_topbar);
        if ("system".equals(msgType)) {
            topbar.setTopbarTitle("系统消息");
        } else if ("push".equals(msgType)){
            topbar.setTopbarTitle("新通告推荐");
            // Only the "push" screen gets the right-hand menu button; a "system" screen has no way
            // to open showDelDialog().
            topbar.setOnTopbarNewRightButtonListener(this);
            topbar.setRightButton(R.drawable.img_notice_bg_new);
        }
        topbar.setonTopbarNewLeftLayoutListener(this);
    }

    /** 
     * 连接推送通知服务器
    */
    private void connectServer() {
        SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance(this);
        String username = preferencesUtil.getValue("Login_Username", "");
        String password = preferencesUtil.getValue("Login_Pwd", "");
        // With either stored value empty no login is attempted, so the screen stays without any
        // fragment.
        if (username.length() > 0 && password.length() > 0) {
            tdt.RunWithMsg(this, new LoginTask(this, username,
                    password, 1, new LoginCallBack() {

                        @Override
                        public void onSuccess() {
                            Log.d("--push--",
                                    "auto login success, init system / push fragment");
                            // The callback re-enters initFragment, which works because mIntent and
                            // msgType were stored before the login started.
                            initFragment();
                        }

                        @Override
                        public void onFail() {
                            UiUtil.showToast(ChatNotificationActivity.this,
                                    "网络超时，请稍后重试");
                            Log.e("--push--", "auto login fail");
                        }
                    }), "请求数据中...");
        } 
    }

    @Override
    public void onTopbarLeftLayoutSelected() {
        // For both message types a notification launch opens MainActivity before finishing, so the
        // user lands in the app instead of leaving it; other launches just finish.
        if("system".equals(msgType) && getIntent().hasExtra("msgFrom")){
            Intent intent = new Intent(ChatNotificationActivity.this, MainActivity.class);
            startActivity(intent);
        }
        if("push".equals(msgType) && getIntent().hasExtra("msgFrom")){
            Log.d(TAG, "click push msg from notification");
            Intent intent = new Intent(ChatNotificationActivity.this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onTopbarRightButtonSelected() {
        showDelDialog();
    }

    @Override
    public void onBackPressed() {
        // A notification launch skips the normal back handling, so a detail fragment added by
        // onClickSysMsg is not popped; the activity is replaced by MainActivity.
        if (getIntent().hasExtra("msgFrom")) {
            Log.d("--push--", "from notification back to MainActivity");
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else
            super.onBackPressed();
    }

    /** 
     * 获取新通告数据
    */
    private void getNotificationList(){
        // No progress dialog is shown while the list loads; results arrive in
        // GetNotificationListTask.OnTaskDone.
        tdt.RunWithoutDialog(this, new GetNotificationListTask(), true);
    }
    
    /** 
     * 发送请求异步任务
    */
    private class GetNotificationListTask implements ThreadWithDialogListener {

        @Override
        public boolean TaskMain() {
            // Stores the response in the activity field rather than returning it; OnTaskDone reads
            // the same field afterwards.
            messageGroupModel = interfaces.getSysNotificationList();
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return false;
        }

        @Override
        public boolean OnTaskDone() {
            // 查询数据完成
            if (messageGroupModel != null && messageGroupModel.getStatus().equals("success")) {
                noticePushMessage = messageGroupModel.getData();
                annMsgList = noticePushMessage.getAnnMsgList();
                 Log.d(TAG, "新通告条数：" + annMsgList.size());
                showPushFragment(noticePushMessage);
            } else if(messageGroupModel!= null){
                UiUtil.showToast(getApplicationContext(), messageGroupModel.getMessage() + "");
            } else {
                UiUtil.showToast(getApplicationContext(), "网络异常");
            }
            return true;
        }
    }


    /**
     * 清空确认对话框
     */
    private void showDelDialog(int position) {
        // pos 0 selects the announcement wording and 1 the system wording; any other value leaves
        // the title empty. In this class it is only called with 0.
        final int pos = position;
        StringBuilder titleString = new StringBuilder();
        if (pos == 0) {
            titleString.append("确定要清空新通告推荐吗？");
        } else if(pos == 1){
            titleString.append("确定要清空系统消息吗？");
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete_conv,
                null);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        Button ok = (Button) view.findViewById(R.id.commit_btn);
        Button cancel = (Button) view.findViewById(R.id.cancel_btn);
        title.setText(titleString);
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // XOR with 1 swaps the two codes: pos 0 posts ClearMsgEvent(1) and pos 1 posts
                // ClearMsgEvent(0). The activity then finishes, leaving whoever subscribes to the
                // event to do the clearing.
                EventBus.getDefault().post(new ClearMsgEvent(pos^1));
                dialog.dismiss();
                finish();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The custom view is set after show because showing an AlertDialog installs its default
        // layout, which would replace a view set before.
        dialog.setContentView(view);
    }

    /**
     * 显示带有新通告数据的fragment
     */
    private void showPushFragment(NoticePushMessage noticePushMessage) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("msg", noticePushMessage);
        ChatPushMessageFragment fragment = new ChatPushMessageFragment();
        chatPushMessageFragment = fragment;
        fragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.add(R.id.id_chat_notification_fragment, fragment, "push");
        // Called from the request's completion callback, which may arrive after the activity saved
        // its state; a plain commit would throw then.
        ft.commitAllowingStateLoss();
    }
    
    /** 
     * 系统消息点击监听
    */
    @Override
    public void onClickSysMsg(String content, long sendTime) {
        ChatNotificationDetailFragment notificationDetailFragment = new ChatNotificationDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putLong("sendTime", sendTime);
        notificationDetailFragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replaces the list and records the transaction on the back stack, so a normal back press
        // returns from the detail to the system list.
        ft.replace(R.id.id_chat_notification_fragment,
                notificationDetailFragment, "detail");
        ft.addToBackStack(null);
        ft.commit();
    }
    
    /**
     * 操作菜单
     */
    private void showDelDialog() {
        final PopupWindow popUp;
        View view = LayoutInflater.from(this).inflate(
                R.layout.activity_enlarge_noticegroom, null);
        // Named like the clear dialog but shows the operations menu popup anchored under the top
        // bar's right button.
        popUp = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); // 设置PopupWindow的宽和高
        popUp.setFocusable(true);
        popUp.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup dismiss it, together with
        // outside-touchable.
        popUp.setBackgroundDrawable(new BitmapDrawable());
        // Dims the window while the menu is open; the dismiss listener below restores full opacity
        // however the popup closes.
        backgroundAlpha(0.5f);

        LinearLayout read = (LinearLayout) view.findViewById(R.id.layout_read);
        LinearLayout delete = (LinearLayout) view.findViewById(R.id.layout_dele);
        read.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View arg0) {
                popUp.dismiss();
                //如果新通告为空，则不标记已读
                if(chatPushMessageFragment == null || chatPushMessageFragment.mPushDatas.size()== 0){
                    UiUtil.showToast(getApplicationContext(), "暂无可标记的新通告");
                }else{
                    // Posts the mark-all-read event with code 1 and closes the screen; the list
                    // itself is not changed here.
                    EventBus.getDefault().post(new MakeMsgAllReadEvent(1));
                    popUp.dismiss();
                    finish();
                }
            }
            
        });
        delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popUp.dismiss();
                //如果新通告为空，则不删除新通告
                if(chatPushMessageFragment == null || chatPushMessageFragment.mPushDatas.size()== 0){
                    UiUtil.showToast(getApplicationContext(), "暂无可清理的新通告");
                }else{
                    // Does not clear directly; asks for confirmation first, and the dialog posts
                    // ClearMsgEvent(1).
                    showDelDialog(0);
                }
            }
        });
        int[] location = new int[2];
        topbar.rightButton.getLocationOnScreen(location);
        popUp.showAsDropDown(topbar.rightButton
                ,0,0);
        popUp.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Applies to this activity's whole window: 0.5f dims it behind the popup and 1f makes it
        // fully opaque again.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
