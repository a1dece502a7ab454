/*
 * Lets the user edit their height and save it to the server. init fills the field from the member
 * stored in CustomApplication.app.loginBaseModel. The right title text is relabelled as a save
 * button and starts PostHeightTask with a progress message. TaskMain sends the entered text
 * through HttpInterfaces into memberInfoEditModel, and OnTaskDone checks that field, replaces the
 * stored member with the returned one and closes the screen on success. The back image hides the
 * keyboard before finishing.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.MemberInfoEditModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

public class MyHeightActivity extends BaseActivity{
	
	private String TAG = "==MyHeightActivity==";
	
	
	private Context context;
	private ThreadWithDialogTask tdt;

	private EditText edit_height;
	private View view_title;
	private TextView tv_title;
	private TextView tv_title_left;
	private ImageView iv_title_left;
	private ImageView iv_title_right;
	private TextView tv_title_right;
	/**
	 * Response of the latest save, shared between TaskMain and OnTaskDone.
	 */
	private MemberInfoEditModel memberInfoEditModel;
	HttpInterfaces interfaces =null;
	/**
	 * Holds the stored height after init, then the entered text once a save starts.
	 */
	private String userHeight = "";
	private LoginBaseModel loginBaseModel = null;
	/**
	 * Member captured at init. OnTaskDone reads its state, so that state is the one from before
	 * this save.
	 */
	private MemberInfoModel memberInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_height);
		context = this;
		init();
		CustomApplication.app.addActivity(this);
	}
	/** 初始化 */
	private void init() {
		if (tdt == null) {
			tdt = new ThreadWithDialogTask();
		}
		if (interfaces == null) {
			interfaces = new HttpInterfaces(this);
		}
		// Shows the back image and the right text; the left text is hidden.
		setTitle(View.GONE, View.VISIBLE, "身高", View.VISIBLE);

		edit_height = (EditText) findViewById(R.id.edit_height);
		
		loginBaseModel = CustomApplication.app.loginBaseModel;
		// Without login data the field keeps its layout content and memberInfo stays null, so a
		// later successful save shows the plain success toast.
		if (loginBaseModel == null) {
			Log.e(TAG,"loginBaseModel == null登录信息为空");
		} else {
			memberInfo = loginBaseModel.getAnnMember();
			userHeight = memberInfo.getHeight();
			// A null height becomes an empty field.
			if (userHeight==null) {
				edit_height.setText("");
			} else {
				edit_height.setText(""+userHeight);
			}
		}
	}
	
	/***公共标题栏设置*/
	public void setTitle(int textLeft, int imgLeft, String title, int right) {
		view_title = findViewById(R.id.view_title);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title.setText(title);
		
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(textLeft);

		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(imgLeft);
		iv_title_left.setOnClickListener(onClickListener);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);

		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(right);
		tv_title_right.setOnClickListener(onClickListener);
		// The right text becomes the save trigger handled in onClickListener.
		tv_title_right.setText("保存");

		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);

	}
	/**点击事件*/
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.iv_title_left:
				closeWindowSoftInput();
				finish();
				break;
			case R.id.tv_title_right:
				tdt.RunWithMsg(MyHeightActivity.this, new PostHeightTask(), "正在为您保存…");
				break;

			default:
				break;
			}
		}
	};
	
	
	private class PostHeightTask implements ThreadWithDialogListener {
		
		@Override
		public boolean TaskMain() {
			// The text is sent as it is, with no trimming or number check; only an exactly empty
			// field is refused.
			userHeight = edit_height.getText().toString();
			if ("".equals(userHeight)) {
				UiUtil.showToast(context, "请输入您的身高");
				return false;
			} else {
				memberInfoEditModel = interfaces.postHeight(userHeight);
				return true;
			}
		}
		
		@Override
		public boolean OnTaskDone() {
			if (memberInfoEditModel == null) {
				UiUtil.showToast(context, "保存失败");
				return false;
			} else {
				// The success toast depends on the state read at init: with "3" it says the change
				// calls for certification again.
				if (memberInfoEditModel.getStatus().equals("success")) {
					String state = "";
					if (memberInfo != null) {
						state = memberInfo.getState();
					}
					
					if ("3".equals(state)) {
						UiUtil.showToast(context, "保存成功,需重新认证");
					} else {
						UiUtil.showToast(context, "保存成功！");
					}
					//保存成功后，更改数据
					MemberInfoModel memberInfoModel =  memberInfoEditModel.getData();
					if (CustomApplication.app.loginBaseModel != null) {
						CustomApplication.app.loginBaseModel.setAnnMember(memberInfoModel);
					}
					
					finish();
				} else {
					// On a non-success status the screen stays open and shows the server's
					// message.
					UiUtil.showToast(context, memberInfoEditModel.getMessage());
				}
			}
			return true;
		}
		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
	
	
	/**
	 * Hides the keyboard from edit_height's window when the input method reports it is active,
	 * then sets the window to keep it hidden.
	 */
	private void closeWindowSoftInput() {
		//创建输入法管理器  
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); 
		//判断键盘是否弹出状态
		boolean isSoftActive = imm.isActive(); 
		Log.d(TAG,"isSoftActive："+isSoftActive);
		if (isSoftActive) { 
			//强制隐藏键盘  
			imm.hideSoftInputFromWindow(edit_height.getWindowToken(), 0);
			Log.d(TAG,"强制隐藏键盘");
		} 
		//不让输入法自动弹出
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);  
	} 
	
}
