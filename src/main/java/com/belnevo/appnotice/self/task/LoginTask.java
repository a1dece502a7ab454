/*
 * Performs a username and password login for the ThreadWithDialogTask runner and applies the
 * result. TaskMain sends the request with client type ANDROID and keeps the response. OnTaskDone
 * must run after it: on a success status it fires the callback, stores the login in the
 * application object, starts the chat user-info service, binds the push alias and starts a
 * LoginValidateTask. loginFrom then decides whether the main page refreshes, nothing happens, or
 * MainActivity is reopened.
 */
package com.belnevo.appnotice.self.task;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.chat.activity.ChatAssistantActivity;
import com.belnevo.appnotice.chat.activity.ChatNotificationActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.LoginModel;
import com.belnevo.appnotice.self.AfterRegisterActivity;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;

public class LoginTask implements ThreadWithDialogListener {
	
	/**
	 * 系统所在的上下文
	 */
	private Activity context = null;
	
	/**
	 * 用户名
	 */
	private String username = null;
	
	/**
	 * 密码
	 */
	private String password = null;
	
	private LoginModel dataObject;

	private final String TAG = "LoginTask";
	
	/**
	 * 登录来源
	 */
	private int loginFrom = 0;
	
	/**
	 * 客户端类型
	 */
	private String type = "ANDROID";
	
	/**
	 * 登录回调
	 */
	private LoginCallBack mLoginCallBack;
	
	public interface LoginCallBack {
		/**
		 * 登录成功的回调
		 */
		void onSuccess();
		
		/**
		 * 登录失败的回调
		 */
		void onFail();
	}
	
	/**
	 * Without a callback, success and failure only change global state and navigation.
	 */
	public LoginTask(Activity context, String username, String password, int loginFrom) {
		super();
		this.context = context;
		this.username = username;
		this.password = password;
		this.loginFrom = loginFrom;
	}
	
	public LoginTask(Activity context, String username, String password,
			int loginFrom, LoginCallBack callBack) {
		super();
		this.context = context;
		this.username = username;
		this.password = password;
		this.loginFrom = loginFrom;
		this.mLoginCallBack = callBack;
	}
	
	@Override
	public boolean TaskMain() {
		HttpInterfaces myInterface = new HttpInterfaces(context);
		// Always returns true; a failed request shows up only as a null dataObject in OnTaskDone.
		dataObject = myInterface.login(username,password,type);
		return true;
	}

	@Override
	public boolean OnTaskDone() {
		if (null != dataObject) {
			if (dataObject.getStatus().equals("success")) {// 登录成功
				if (null != mLoginCallBack) {
					// The callback runs before isLogin and the login models are set, so it sees
					// the previous login state.
					mLoginCallBack.onSuccess();
				}
				
				LoginModel itemobj = dataObject;
				CustomApplication.app.isLogin = true;
				CustomApplication.app.loginModel = itemobj;
				if (CustomApplication.app.loginModel != null) {
					CustomApplication.app.loginBaseModel = CustomApplication.app.loginModel.getData();
				}else {
					Log.e(TAG, "CustomApplication.app.loginModel == null，登录返回信息为null");
				}
				
				//通知到融云服务（进行融云登录）
				Intent intent =  new Intent();
				// Starts the chat service by action, limited to this app's package.
				intent.setAction("com.belnevo.appnotice.chat.service.setUserInfo");
				intent.setPackage(context.getApplicationInfo().packageName);
				context.startService(intent);
				
				//设置系统设置
				if (context instanceof ChatNotificationActivity 
						||context instanceof ChatAssistantActivity) {
					
				}else if (MainActivity.mainActivity != null) {
					MainActivity.mainActivity.getSettings();
				}
				
				// 将用户Id和推送Id进行绑定
				if (CustomApplication.app.IMEI != null && !"".equals(CustomApplication.app.IMEI)) {
					// The push alias is the IMEI when it is non-empty, otherwise the username.
					JPushInterface.setAlias(context, CustomApplication.app.IMEI, null); // 设置别名为IMEI
				}else {
					JPushInterface.setAlias(context, username, null);
				}
				
				String state = CustomApplication.app.loginBaseModel.getState();
				// State "0" sends the user on to AfterRegisterActivity.
				if ("0".equals(state)) {
					Intent intent2 = new Intent();
					intent2.setClass(context, AfterRegisterActivity.class);
					context.startActivity(intent2);
					}
				
				// 登录后验证
				ThreadWithDialogTask threadWithDialogTask = new ThreadWithDialogTask();
				threadWithDialogTask.RunWithoutDialog(context, new LoginValidateTask(context, loginFrom), true);
			}else {
				if (null != mLoginCallBack) {
					mLoginCallBack.onFail();
				}
				
			}
		}else {
			if (null != mLoginCallBack) {
				mLoginCallBack.onFail();
			}
		}
		
		// This runs after a failure too; for other loginFrom values the redirect still depends on
		// isLogin, which may be true from an earlier login.
		switch (loginFrom) {
		case 0:
			//主页
			((MainActivity)context).noticeFragment.foreRefresh();
			break;
		case 1:
			break;

		default:
			if (CustomApplication.app.isLogin) {
				Intent intent = new Intent();
				intent.setClass(context, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
				context.finish();
			}
			break;
		}
		return true;
	}

	@Override
	public boolean OnTaskDismissed() {
		return true;
	}
}
