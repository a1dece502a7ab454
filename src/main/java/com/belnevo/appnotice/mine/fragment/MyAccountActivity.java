/*
 * Shows the signed-in member's account screen: onCreate inflates the layout, calls init, and
 * registers the activity with the application object. init reads the login model held on
 * CustomApplication.app and fills the account and mobile fields from it, leaving a field blank
 * when its value is null or empty; when no login model exists it only logs an error. One shared
 * click listener handles the back arrow, which finishes the activity, and the change-password row,
 * which opens MainWebActivity on a fixed URL. PostRemarkTask turns whatever is held in
 * memberInfoEditModel into a toast and, on success, copies the returned member into the
 * application's login model.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.activity.MainWebActivity;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.MemberInfoEditModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

public class MyAccountActivity extends BaseActivity{
	View contentView;
	private Context context;
	private String TAG="==MyAccountActivity==";
	HttpInterfaces interfaces=null;
	private TextView tv_title,tv_title_left,tv_title_right;
	private ImageView iv_title_left;
	private LoginBaseModel loginBaseModel = null ;
	private MemberInfoModel memberInfo = null ;
	/**
	 * Filled from the member in init, and stays empty when there is no login model.
	 */
	private String memberId = "";
	private RelativeLayout rel_motify_psw;
	private ThreadWithDialogTask tdt;
	private TextView text_account, text_mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		contentView = LayoutInflater.from(context).inflate(R.layout.activity_my_account, null);
		setContentView(contentView);
		init();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// Registers this activity with the application object through addActivity.
		CustomApplication.app.addActivity(this);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		
	}

	/**
	 * Dispatches on the clicked view's id; any id other than the password row or back arrow is
	 * ignored.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.rel_motify_psw:
					Intent webInviteIntent = new Intent();
					String url = AppConstants.URL_MODIFY_PSW ;
					// The target address and a page title travel to MainWebActivity as the "url"
					// and "title" extras.
					webInviteIntent.putExtra("url", url);
					webInviteIntent.putExtra("title", "修改密码");
					Log.d(TAG,"修改密码URL:"+url);
					webInviteIntent.setClass(MyAccountActivity.this, MainWebActivity.class);
					startActivity(webInviteIntent);
					break;
				case R.id.iv_title_left:
					finish();
					break ;
				default :
			}
			
		}
	} ;
	
	/**
	 * Must run after setContentView, because every findViewById here looks in the content view;
	 * the task and the HTTP interface are created only when still null, so a repeated call reuses
	 * them.
	 */
	public void init() {
		if(tdt == null ){
			tdt = new ThreadWithDialogTask();
		}
		if (interfaces == null) {
			interfaces=new HttpInterfaces(this);
		}
		
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title_left = (TextView)findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(View.GONE); 
		tv_title_right = (TextView)findViewById(R.id.tv_title_right);
		tv_title.setText("帐号");
		iv_title_left = (ImageView)findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(onClickListener);
		// The right-hand title text is labelled but hidden, and the left-hand text is hidden too,
		// leaving only the back arrow active.
		tv_title_right.setText("保存");
		tv_title_right.setVisibility(View.GONE);
		
		text_account = (TextView) findViewById(R.id.text_account);
		text_mobile = (TextView) findViewById(R.id.text_mobile);
		rel_motify_psw = (RelativeLayout) findViewById(R.id.rel_motify_psw);
		rel_motify_psw.setOnClickListener(onClickListener);
		loginBaseModel = CustomApplication.app.loginBaseModel ;
		
		// A null login model means no member data is available, so the fields keep their layout
		// defaults.
		if(loginBaseModel == null ){
			Log.e(TAG,"loginBaseModel == null登录信息为空");
		}else{
			memberInfo = loginBaseModel.getAnnMember();
			String ytgId = loginBaseModel.getYtgId();
			memberId = memberInfo.getId() ;
			String userMobile = memberInfo.getMobile();
			
			// "".equals runs first and is null-safe, so both a null and an empty id end up as
			// blank text.
			if(!"".equals(ytgId) && ytgId != null ){
				text_account.setText(""+ytgId);
			}else{
				text_account.setText("");
			}
			
			if(!"".equals(userMobile) && userMobile != null ){
				text_mobile.setText(""+userMobile);
			}else{
				text_mobile.setText("");
			}
		}
	};
	
	//修改个人资料
	private MemberInfoEditModel memberInfoEditModel;
	/**
	 * OnTaskDone has three outcomes: a null model shows a failure toast and returns false; status
	 * "success" shows a toast, stores the returned member and finishes the activity; any other
	 * status shows the server's message and keeps the screen open.
	 */
	private class PostRemarkTask implements ThreadWithDialogListener{

		@Override
		public boolean TaskMain() {
			// Does no work, so OnTaskDone reports whatever memberInfoEditModel already holds.
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if(memberInfoEditModel == null){
				UiUtil.showToast(context, "保存失败");
				return false;
			}else if(memberInfoEditModel.getStatus().equals("success")){
				UiUtil.showToast(context, "保存成功！");
				MemberInfoModel memberInfoModel = memberInfoEditModel.getData() ;
				CustomApplication.app.loginModel.getData().setAnnMember(memberInfoModel); //更新本地member
				finish();
			}else{
				UiUtil.showToast(context, memberInfoEditModel.getMessage());
				return true;
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
		
	}

}
