/*
 * Offers two routes out of this screen: linking an existing account or registering a new one.
 * onCreate reads an optional "openId" extra, then init builds the title bar and wires the buttons.
 * The activity is then registered with the application object. onClick routes each tap: the
 * existing-user button opens LoginWithWeChatActivity, the new-user button opens RegisterActivity
 * with a "from" extra, and the title bar's back image finishes this screen.
 */
package com.belnevo.appnotice.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.self.RegisterActivity;

public class LoginBundleWeChatActivity extends BaseActivity implements OnClickListener {
	
	
	private String TAG = "=LoginBundleWeChatActivity=";
	
	private View title_view;
	private TextView tv_title;
	private TextView tv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_left;
	private ImageView iv_title_right;
	
	private EditText et_username;
	private EditText et_pwd;
	private TextView btn_old_user_bundle;
	private TextView btn_new_user_regiester;
	
	private String username = "";
	private String password = "";
	private String type = "ANDROID";
	private String openId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard closed when the screen first appears, even though the layout has
		// text fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_login_bundle_we_chat);
		
		Bundle bundle = getIntent().getExtras();
		// When the extra is absent or there are no extras at all, openId keeps its empty-string
		// default.
		if(bundle != null && bundle.containsKey("openId")){
			openId = bundle.getString("openId");
		}
		// init has to run after setContentView, because every findViewById call in it searches the
		// layout inflated there and would otherwise return null.
		init();
		CustomApplication.app.addActivity(this);
	}
	
	public void init(){
		title_view = findViewById(R.id.title_view);
		// Title widgets are looked up inside title_view rather than the whole window, so the ids
		// resolve within the title bar.
		tv_title = (TextView)title_view.findViewById(R.id.tv_title);
		tv_title.setText("绑定账号");
		tv_title_left = (TextView)title_view.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(View.GONE);
		tv_title_right = (TextView)title_view.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(View.GONE);
		iv_title_left = (ImageView)title_view.findViewById(R.id.iv_title_left);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setOnClickListener(this);
		
		btn_old_user_bundle = (TextView) findViewById(R.id.btn_old_user_bundle);
		btn_new_user_regiester = (TextView) findViewById(R.id.btn_new_user_regiester);
		
		btn_old_user_bundle.setOnClickListener(this);
		btn_new_user_regiester.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_old_user_bundle:
			Intent intent = new Intent(LoginBundleWeChatActivity.this, LoginWithWeChatActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_new_user_regiester:
			Intent registerIntent = new Intent(LoginBundleWeChatActivity.this, RegisterActivity.class);
			// Tags the intent with this screen's name so the registration screen can tell which
			// screen opened it.
			registerIntent.putExtra("from", "LoginBundleWeChatActivity");
			startActivity(registerIntent);
			break;
		case R.id.iv_title_left:
			finish();
			break;
		}
	}
	
}
