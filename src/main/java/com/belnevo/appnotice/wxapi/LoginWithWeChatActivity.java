/*
 * Handles username and password login. The fields are validated on the UI thread, then
 * ThreadWithDialogTask runs the request while showing a progress message. LoginTask.TaskMain reads
 * the fields, calls HttpInterfaces.login and stores the reply in the shared dataObject field.
 * OnTaskDone reads that same field, so it relies on TaskMain having run first. On a "success"
 * status the login is stored on the application, the credentials are saved to preferences, the
 * main screen is refreshed if it exists, and all tracked activities are finished. Otherwise a
 * toast shows the server message or a generic failure.
 */
package com.belnevo.appnotice.wxapi;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.LoginModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

public class LoginWithWeChatActivity extends BaseActivity {

	private String TAG = "=LoginWithWeChatActivity=";

	private View title_view;
	private TextView tv_title;
	private TextView tv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_left;
	private ImageView iv_title_right;

	private EditText et_username;
	private EditText et_pwd;
	private TextView btn_login;
	
	private LinearLayout layout_bottom_btn;

	private String username = "";
	private String password = "";
	private String type = "ANDROID";
	private String code;

	private LoginModel loginModel;
	private BaseDataObject dataObject;
	private ThreadWithDialogTask tdt;
	HttpInterfaces interfaces;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_login_with_we_chat);
		init();
		CustomApplication.app.addActivity(this);
	}

	public void init() {
		// Both helpers are created before the click listeners are attached, since the login
		// button's handler and LoginTask use them.
		tdt = new ThreadWithDialogTask();
		interfaces = new HttpInterfaces(this);
		
		title_view = findViewById(R.id.title_view);
		tv_title = (TextView) title_view.findViewById(R.id.tv_title);
		tv_title.setText("登录");
		tv_title_left = (TextView) title_view.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(View.GONE);
		tv_title_right = (TextView) title_view
				.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(View.GONE);
		iv_title_left = (ImageView) title_view.findViewById(R.id.iv_title_left);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginWithWeChatActivity.this.finish();
			}
		});

		et_username = (EditText) findViewById(R.id.txt_username);
		et_pwd = (EditText) findViewById(R.id.txt_pwd);
		btn_login = (TextView) findViewById(R.id.btn_login);

		btn_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming rejects whitespace-only input: "   " trims to length 0 and shows the
				// empty-username toast. TaskMain still sends the untrimmed text.
				if(et_username.getText().toString().trim().length() == 0){
					UiUtil.showToast(LoginWithWeChatActivity.this,"用户名不能为空");
				}else if(et_pwd.getText().toString().trim().length() == 0){
					UiUtil.showToast(LoginWithWeChatActivity.this,"密码不能为空");
				}else{
					// Clears any reply left over from an earlier attempt. If login does not
					// complete, OnTaskDone then sees null and shows the failure toast instead of
					// reusing the old result.
					dataObject = null;
					tdt.RunWithMsg(LoginWithWeChatActivity.this,new LoginTask(), "正在登录…");
				}
			}
		});
	}

	private class LoginTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			username = et_username.getText().toString();
			password = et_pwd.getText().toString();
			// The platform type sent with every login is the fixed value "ANDROID".
			dataObject = interfaces.login(username, password, type);
			// Returns true whatever the server answered; success or failure is decided only in
			// OnTaskDone by inspecting dataObject.
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataObject != null) {
				if (dataObject.getStatus().equals("success")) {
					// The cast assumes that a reply with status "success" is a LoginModel; other
					// reply types would not fit here.
					loginModel = (LoginModel) dataObject;
					CustomApplication.app.isLogin = true;
					CustomApplication.app.loginModel = loginModel;
					// The application keeps both the full login reply and its data part, taken
					// from the reply just stored.
					CustomApplication.app.loginBaseModel = CustomApplication.app.loginModel.getData();
					// 将帐号密码保存到缓存中
					CustomApplication.app.preferencesUtil.setValue("Login_Username",username);
					CustomApplication.app.preferencesUtil.setValue("Login_Pwd",password);
					UiUtil.showToast(LoginWithWeChatActivity.this, "登录成功！");
					// MainActivity.mainActivity is a static reference that can be null when no
					// main screen exists, so the settings refresh is skipped in that case.
					if(MainActivity.mainActivity != null){
						MainActivity.mainActivity.getSettings();
					}
					// This also closes this screen, which onCreate registered through addActivity.
					CustomApplication.app.finishAllActivity();
				} else {
					UiUtil.showToast(LoginWithWeChatActivity.this,dataObject.getMessage());
				}
			} else {
				UiUtil.showToast(LoginWithWeChatActivity.this, "登录失败");
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			// Dismissal needs no extra handling, because all result processing happens in
			// OnTaskDone.
			return true;
		}
		
	}
}
