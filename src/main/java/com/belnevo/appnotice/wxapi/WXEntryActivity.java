/*
 * Runs the app's login screen and is also the activity the WeChat SDK calls back into. Account
 * login validates the fields and runs LoginTask through a ThreadWithDialogTask. The WeChat button
 * sends a SendAuth request, and the SDK's reply reaches onResp through handleIntent in onCreate or
 * onNewIntent; onResp then runs GetWeChatInfoTask with the returned code. Both tasks write the
 * result into shared CustomApplication.app state, set the push alias, start the chat user-info
 * service and run LoginValidateTask before moving on. The static AppConstants.isShare flag decides
 * whether an OK reply ends a share or continues a login, so it must be cleared before a login
 * request is sent.
 */
package com.belnevo.appnotice.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.activity.MainWebActivity;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.LoginModel;
import com.belnevo.appnotice.notice.fragment.NoticeFragment;
import com.belnevo.appnotice.self.AfterRegisterActivity;
import com.belnevo.appnotice.self.RegisterActivity;
import com.belnevo.appnotice.self.task.LoginValidateTask;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.LogUtils;
import com.util.tool.MD5;
import com.util.tool.UiUtil;

import java.util.Map;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	/**
	 * Created in onCreate. onNewIntent, loginWithWeixin and onResume all use it, so they depend on
	 * onCreate having run first.
	 */
	private IWXAPI mWeixinAPI;
	private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	private static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
	LoginModel loginModelWeChat; // 微信用户登录Model
	/**
	 * Authorization code taken from the SendAuth reply in onResp and read by
	 * GetWeChatInfoTask.TaskMain; it is set before that task starts.
	 */
	private String code;

	Context context;
	View contentView;
	private String TAG = "=LoginActivity=";
	private EditText et_username;
	private EditText et_pwd;
	private LinearLayout btn_forget_pwd;
	private LinearLayout btn_register;
	private LinearLayout btn_login_wx;
	private CheckBox ck_save_pwd;
	private TextView btn_login;
	private Button btn_clear;
	private String username = "";
	private String password = "";
	/**
	 * Sent unchanged as the third argument of every account login request.
	 */
	private String type = "ANDROID";

	/**
	 * 标题按钮
	 */
	private View title_view;
	private TextView tv_title, tv_title_left, tv_title_right;
	private ImageView iv_title_left, iv_title_right;
	private LinearLayout layout_bottom_btn;

	/**
	 * Created in init and used to run both login tasks behind a progress dialog.
	 */
	private ThreadWithDialogTask tdt;
	/**
	 * Read from the "login" int extra, defaulting to 0. After a completed login, 0 means stay in
	 * the current flow, and any other value reopens MainActivity. It is also passed to
	 * LoginValidateTask.
	 */
	private int loginFrom = 0;
	// 判断是否有注销意图
	private boolean isLogoutIntent = false;
	/**
	 * Starts at 0, so the first back press always shows the exit toast: the current time minus 0
	 * is far above 2000.
	 */
	long mExitTime = 0;

	HttpInterfaces interfaces;

	private LoginModel loginModel;
	/**
	 * Filled by LoginTask.TaskMain and read by its OnTaskDone; the login click resets it to null
	 * before each attempt.
	 */
	private BaseDataObject dataObject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		contentView = LayoutInflater.from(context).inflate(
				R.layout.activity_login, null);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(contentView);

		// The "logout" extra must be read before init(), because init uses isLogoutIntent to hide
		// the back arrow.
		Bundle bunde = getIntent().getExtras();
		if (bunde != null && bunde.containsKey("logout")) {
			isLogoutIntent = bunde.getBoolean("logout");
		}

		// init binds et_username and et_pwd, so it must run before they are filled below.
		init();

		// Prefills the last saved account. The saved password is empty unless "save password" was
		// checked at the last successful account login.
		et_username.setText(CustomApplication.app.preferencesUtil.getValue(
				"Login_Username", ""));
		et_pwd.setText(CustomApplication.app.preferencesUtil.getValue(
				"Login_Pwd", ""));

		// 微信初始化
		mWeixinAPI = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID, false);
		// Hands the launch intent to the SDK, which calls onReq or onResp when the intent carries
		// a WeChat message.
		mWeixinAPI.handleIntent(getIntent(), this);
		
		// 添加Activity
		CustomApplication.app.addActivity(this);
	}

	@Override
	protected void onNewIntent(Intent intent) { // 父类方法
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the redelivered one.
		setIntent(intent);
		mWeixinAPI.handleIntent(intent, this); // 必须调用此句话
	}

	/******************************************************************************************
	 * 微信登录
	 ******************************************************************************************/
	private void loginWithWeixin() {
		// If WeChat is missing, the button is hidden and no request is sent.
		if (!mWeixinAPI.isWXAppInstalled()) {
			btn_login_wx.setVisibility(View.GONE);
		} else {
			btn_login_wx.setVisibility(View.VISIBLE);
			// The app is registered before sendReq. The reply does not come back here; it arrives
			// later as a new intent that leads to onResp.
			mWeixinAPI.registerApp(WEIXIN_APP_ID);
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "123";
			mWeixinAPI.sendReq(req);
		}
	}

	@Override
	public void onReq(BaseReq req) {
		// Requests from WeChat are only logged; no command changes any state.
		LogUtils.d("aijie", "req--" + req);
		switch (req.getType()) {
		case 3: // ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX
			LogUtils.d("aijie", "ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX");
			break;
		case 4: // ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX
			LogUtils.d("aijie", "ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX");
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		String result;
		// Any code other than ERR_OK finishes the activity. Under ERR_OK the cast to SendAuth.Resp
		// is made only on the non-share path, which isShare selects.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// 非分享则不结束Activity
			result = "发送成功";
			if (AppConstants.isShare) {
				AppConstants.isShare = false;
				// 发送分享成功后，结束Activity
				finish();
			} else {
				// 获取微信的Code
				code = ((SendAuth.Resp) resp).code;

				// The code is exchanged for user data by the server inside GetWeChatInfoTask; tdt
				// has existed since init.
				tdt.RunWithMsg(this, new GetWeChatInfoTask(), "正在获取微信信息…");
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "发送取消";
			finish();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "发送被拒绝";
			finish();
			break;
		default:
			result = "发送返回";
			finish();
			break;
		}
		LogUtils.d("aijie", "result--" + result);
	}

	public void init() {
		tdt = new ThreadWithDialogTask();
		interfaces = new HttpInterfaces(this);

		loginFrom = getIntent().getIntExtra("login", 0);

		// 获取标题按钮
		title_view = findViewById(R.id.title_view);

		// 标题
		tv_title = (TextView) title_view.findViewById(R.id.tv_title);
		tv_title.setText("登录");

		// 左边文字
		tv_title_left = (TextView) title_view
				.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(View.GONE);

		// 右边文字
		tv_title_right = (TextView) title_view
				.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(View.GONE);

		// 左边返回
		iv_title_left = (ImageView) title_view
				.findViewById(R.id.iv_title_left);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		// 判断是否有注销意图
		if (isLogoutIntent) {
			iv_title_left.setVisibility(View.GONE);
		} else {
			iv_title_left.setVisibility(View.VISIBLE);
		}

		// 左边按钮点击事件
		iv_title_left.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// The keyboard is hidden while the window still exists, then the screen closes.
				closeWindowSoftInput();
				finish();
			}
		});

		// 登录账号
		et_username = (EditText) findViewById(R.id.txt_username);
		btn_clear = (Button) findViewById(R.id.btn_clear);
		btn_clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				et_username.setText("");
			}
		});

		// 登录密码
		et_pwd = (EditText) findViewById(R.id.txt_pwd);

		// 登录按钮
		btn_login = (TextView) findViewById(R.id.btn_login);
		// 微信登录
		btn_login_wx = (LinearLayout) findViewById(R.id.btn_login_wx);

		// 保存密码
		ck_save_pwd = (CheckBox) findViewById(R.id.ck_save_pwd);
		// 注册按钮
		btn_register = (LinearLayout) findViewById(R.id.btn_register);

		// 忘记密码
		btn_forget_pwd = (LinearLayout) findViewById(R.id.btn_forget_pwd);
		btn_forget_pwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				String url = AppConstants.URL_FORGOET_PSW;
				intent.putExtra("url", url);
				intent.putExtra("title", "验证手机");

				Log.d(TAG, "忘记密码URL:" + url);

				intent.setClass(WXEntryActivity.this, MainWebActivity.class);
				startActivity(intent);
			}
		});

		// 为登录按钮设置事件
		btn_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Clears any earlier result before a new attempt; LoginTask.TaskMain assigns it
				// again.
				dataObject = null;

				username = et_username.getText().toString();
				password = et_pwd.getText().toString();
				// Checks run in this order: empty account, then empty password (text of only
				// spaces counts as empty), then a length of 4 to 20 counted on the untrimmed field
				// text. For example, "abc" gets the 4-20 toast, while four spaces get the
				// empty-password toast.
				if (username.trim().length() == 0) {
					UiUtil.showToast(WXEntryActivity.this, "请输入账号");
				} else {
					if (password.trim().length() == 0) {
						UiUtil.showToast(WXEntryActivity.this, "请输入密码");
					} else {

						if (et_pwd.length() < 4 || et_pwd.length() > 20) {
							UiUtil.showToast(WXEntryActivity.this, "请输入4-20位密码");
						} else {
							// 开启线程，进行登录验证
							tdt.RunWithMsg(WXEntryActivity.this,
									new LoginTask(), "正在登录…");
						}
					}
				}

			}
		});

		btn_login_wx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the flag makes onResp treat the coming OK reply as a login and not a
				// share.
				AppConstants.isShare = false;// 使用微信登录

				// Disabled so repeated taps cannot send several auth requests; onResume enables it
				// again when the screen comes back.
				btn_login_wx.setEnabled(false);

				loginWithWeixin();
			}
		});

		// 跳转到注册页面
		btn_register.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WXEntryActivity.this,
						RegisterActivity.class);
				intent.putExtra("from", "WXEntryActivity");
				startActivity(intent);
			}
		});
	}

	/*----------------------------------------------------------
	 * 判断微信是否安装。 
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		btn_login_wx.setEnabled(true);
		
		closeWindowSoftInput();

		// A login completed elsewhere closes every activity registered through addActivity,
		// including this one, unless a share is in progress.
		if (CustomApplication.app.isLogin && !AppConstants.isShare) {
			CustomApplication.app.finishAllActivity();
		}
		// Visibility is reset on each resume, so installing or removing WeChat shows up without
		// restarting the screen.
		btn_login_wx.setVisibility(View.VISIBLE);
		if (!mWeixinAPI.isWXAppInstalled()) {
			btn_login_wx.setVisibility(View.GONE);
		}
	}

	/*----------------------------------------------------------
	 * 返回键处理 
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		boolean isKeyDown = false;
		// Only the first key-down of Back is handled here. On a logout screen, a second press
		// within 2000 ms exits; for example, a press at 10000 shows the toast and stores 10000,
		// and a press at 11500 (1500 ms later) closes all activities. Otherwise the screen
		// finishes and the event still goes to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			// 判断是否有注销意图
			if (isLogoutIntent) {
				
				if ((System.currentTimeMillis() - mExitTime) > 2000) {
					UiUtil.showToast(this, "再按一次退出程序");
					
					mExitTime = System.currentTimeMillis();
				} else {
					CustomApplication.app.finishAllActivity();
				}
				return true;
			} else {
				finish();
			}
		}
		isKeyDown = super.dispatchKeyEvent(event);

		return isKeyDown;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		closeWindowSoftInput();
	}

	private void closeWindowSoftInput() {
		InputMethodManager imm = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the input manager reports it active. It uses contentView's
		// window token, so contentView must already be set.
		boolean isSoftActive = imm.isActive();

		Log.d("-WXEntryActivity-", "isSoftActive：" + isSoftActive);
		if (isSoftActive) {
			imm.hideSoftInputFromWindow(contentView.getApplicationWindowToken(),
					0);
			Log.d(TAG, "强制隐藏键盘");
		}
	}

	/**
	 * 获取微信用户信息
	 * 
	 */
	private class GetWeChatInfoTask implements ThreadWithDialogListener {

		/**
		 * Always returns true; failure is signalled by a null model, which OnTaskDone checks.
		 */
		public boolean TaskMain() {
			loginModelWeChat = interfaces.getWeChatInfo(code);
			return true;
		}

		public boolean OnTaskDone() {

			if (loginModelWeChat == null) {
				UiUtil.showToast(getApplicationContext(), "获取失败");

				return false;
			}

			// "login" means the WeChat account is already linked and completes the login.
			// "success" means the user is known but not yet linked and opens the binding screen.
			// Any other status shows the server message.
			if (loginModelWeChat.getStatus().equals("login")) {
				// 登录成功
				CustomApplication.app.isLogin = true;
				CustomApplication.app.loginModel = loginModelWeChat;
				// 用户基本信息
				CustomApplication.app.loginBaseModel = loginModelWeChat
						.getData();

				if (MainActivity.mainActivity != null) {
					MainActivity.mainActivity.getSettings();
				}

				// The push alias is the device IMEI when that is non-empty, otherwise the account
				// from the returned data.
				if (CustomApplication.app.IMEI != null
						&& !"".equals(CustomApplication.app.IMEI)) {
					JPushInterface.setAlias(WXEntryActivity.this,
							CustomApplication.app.IMEI, null);
				} else {
					JPushInterface.setAlias(WXEntryActivity.this,
							CustomApplication.app.loginBaseModel.getAccount(), null);
				}

				// 开启融云数据连接信息设置
				Intent intent = new Intent();
				intent.setAction("com.belnevo.appnotice.chat.service.setUserInfo");
				// Setting the package limits the action to this app's own service, which
				// startService requires for implicit intents on newer Android versions.
				intent.setPackage(getApplicationInfo().packageName);
				startService(intent);

				// 登录后的验证
				ThreadWithDialogTask tdt = new ThreadWithDialogTask();
				tdt.RunWithoutDialog(WXEntryActivity.this, new LoginValidateTask(
						WXEntryActivity.this, loginFrom), false);

				/**
				 * 完成的状态，0：待完成
				 */
				String state = loginModelWeChat.getData().getAnnMember()
						.getState();

				Log.d(TAG, "state:" + state);
				Log.d(TAG, "loginFrom:" + loginFrom);

				// "0" marks an unfinished profile, which opens AfterRegisterActivity with the
				// stored WeChat nickname. Otherwise loginFrom 0 only flags the notice list for
				// refresh.
				if ("0".equals(state)) {
					// 未完成
					Intent intent2 = new Intent();
					intent2.setClass(WXEntryActivity.this,
							AfterRegisterActivity.class);
					intent2.putExtra("weChatNickName",
							CustomApplication.app.weChatNickName);
					
					WXEntryActivity.this.startActivity(intent2);
				} else {
					if (loginFrom == 0) {
						NoticeFragment.IsRefresh = true;
					} else {
						Intent intent2 = new Intent();
						intent2.setClass(WXEntryActivity.this,
								MainActivity.class);
						intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent2);
					}
				}

				// Runs after the next activity is started, closing every registered activity, this
				// one included.
				CustomApplication.app.finishAllActivity();

			} else if (loginModelWeChat.getStatus().equals("success")) {

				// 跳转到绑定页面
				Map<String, String> map = loginModelWeChat.getMap_android();

				// Each value is copied into app state only when its key is present. The head image
				// is stored under the MD5 of its URL, and the download starts right away; an empty
				// URL stores an empty file name.
				if (map != null) {
					if (map.containsKey("openId")) {
						CustomApplication.app.openId = map.get("openId");
					}
					if (map.containsKey("name")) {
						CustomApplication.app.weChatNickName = map.get("name");
					}
					if (map.containsKey("headimgurl")) {
						String headImgUrl = map.get("headimgurl");

						if (headImgUrl != null && headImgUrl.length() > 0) {
							CustomApplication.app.weChatHeadImgFileName = MD5
									.digest(headImgUrl);

							UiUtil.downLoadWxHeadImg(headImgUrl);
						} else {
							CustomApplication.app.weChatHeadImgFileName = "";
						}
					}
				}

				Intent intent = new Intent(WXEntryActivity.this,
						LoginBundleWeChatActivity.class);

				// Concatenating with "" always yields a String, so a null value is passed as the
				// text "null".
				intent.putExtra("openId", CustomApplication.app.openId + "");
				intent.putExtra("name",
						CustomApplication.app.weChatNickName + "");

				WXEntryActivity.this.startActivity(intent);
				CustomApplication.app.finishAllActivity();
			} else {
				UiUtil.showToast(getApplicationContext(), loginModelWeChat.getMessage()
						+ "");
			}

			return true;
		}

		public boolean OnTaskDismissed() {
			// Runs when the dialog closes, whatever the result was.
			btn_login.setEnabled(true);

			return true;
		}
	}

	private class LoginTask implements ThreadWithDialogListener {

		public boolean TaskMain() {
			dataObject = interfaces.login(username, password, type);

			return true;
		}

		public boolean OnTaskDone() {

			if (dataObject != null) {
				// On "success" the returned object is cast to LoginModel; the "Login_Pwd"
				// preference stores the password only when the checkbox is checked and is cleared
				// otherwise.
				if (dataObject.getStatus().equals("success")) {
					loginModel = (LoginModel) dataObject;

					CustomApplication.app.isLogin = true;
					CustomApplication.app.loginModel = loginModel;

					// 用户基本信息
					CustomApplication.app.loginBaseModel = CustomApplication.app.loginModel
							.getData();

					CustomApplication.app.preferencesUtil.setValue(
							"Login_Username", username);
					CustomApplication.app.preferencesUtil.setValue(
							"Login_Pwd", ck_save_pwd.isChecked() ? password : "");

					UiUtil.showToast(getApplicationContext(), "登录成功！");

					if (CustomApplication.app.IMEI != null
							&& !"".equals(CustomApplication.app.IMEI)) {
						JPushInterface.setAlias(WXEntryActivity.this,
								CustomApplication.app.IMEI, null);
					} else {
						JPushInterface.setAlias(WXEntryActivity.this,
								username, null);
					}

					// 开启融云数据连接信息设置
					Intent intent = new Intent();
					intent.setAction("com.belnevo.appnotice.chat.service.setUserInfo");
					intent.setPackage(getApplicationInfo().packageName);
					startService(intent);

					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.getSettings();
					}

					// 登录后的验证
					ThreadWithDialogTask tdt = new ThreadWithDialogTask();
					tdt.RunWithoutDialog(WXEntryActivity.this, new LoginValidateTask(
							WXEntryActivity.this, loginFrom), false);

					/**
					 * 完成的状态，0：待完成
					 */
					String state = CustomApplication.app.loginBaseModel
							.getState();

					if ("0".equals(state)) {
						// 未完成
						Intent intent2 = new Intent();
						intent2.setClass(WXEntryActivity.this,
								AfterRegisterActivity.class);
						WXEntryActivity.this.startActivity(intent2);
					} else {
						// With 0, only this screen closes and the notice list is flagged for
						// refresh. Any other value opens MainActivity with CLEAR_TOP and then
						// closes all registered activities.
						switch (loginFrom) {
						case 0:
							NoticeFragment.IsRefresh = true;
							WXEntryActivity.this.finish();

							break;
						default:
							Intent intent2 = new Intent();
							intent2.setClass(WXEntryActivity.this,
									MainActivity.class);
							intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent2);

							CustomApplication.app.finishAllActivity();
							break;
						}
					}
				} else {

					// Shows the server message with every "!" removed, so "Wrong password!" is
					// shown as "Wrong password".
					UiUtil.showToast(WXEntryActivity.this, dataObject.getMessage()
							.replace("!", "") + "");
				}
			} else {
				// A null result means the request returned no object at all.
				UiUtil.showToast(WXEntryActivity.this, "登录失败");
			}

			return true;
		}

		public boolean OnTaskDismissed() {

			return true;
		}
	}
}
