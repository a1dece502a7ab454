/*
 * Shows the certification status for the individual and the organization, and opens the matching
 * form when a row is tapped. onResume reads the member's state code from
 * CustomApplication.app.loginBaseModel, writes a label for each row and keeps the code in the
 * state field. The click listener checks that field and, for "7" or "8", shows an under-review
 * toast instead of opening a form. Forms open with startActivityForResult, and because the state
 * is read again in onResume, returning from a form refreshes the labels.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.util.tool.UiUtil;

public class MyIdentificationActivity extends BaseActivity {
	private String TAG = "==MyIdentificationActivity==";
	private Context context;
	private TextView tv_title;
	private TextView tv_title_left;
	private ImageView iv_title_left;

	private ImageView iv_title_right;
	private TextView tv_title_right;

	private View view_title;

	private RelativeLayout rel_inentification_personal; // 个人认证
	private RelativeLayout rel_inentification_orgization;// 机构认证
	private TextView personal_state;// 个人认证状态
	private TextView orgization_state;// 机构认证状态
	private LoginBaseModel loginBaseModel = null;
	private MemberInfoModel memberInfo = null;
	/**
	 * Last state code read by checkIdentificationState. It is empty until onResume runs, and it
	 * keeps its value when no login or member data exists.
	 */
	private String state = "";// 状态码

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.rel_inentification_personal:// 个人认证
				
				// "7" and "8" are the two under-review codes in checkIdentificationState; any
				// other code, including the empty default, opens the form.
				if ("7".equals(state) || "8".equals(state)) {
					UiUtil.showToast(MyIdentificationActivity.this.getApplicationContext(), "正在审核中，请耐心等待");
				} else {
					MyIdentificationActivity.this.startActivityForResult(new Intent(MyIdentificationActivity.this,
							MyIdentificationPersonalActivity.class), 0);
				}
				break;
			case R.id.rel_inentification_orgization:// 机构认证
				
				if ("7".equals(state) || "8".equals(state)) {
					UiUtil.showToast(MyIdentificationActivity.this.getApplicationContext(), "正在审核中，请耐心等待");
				} else {
					// The same request code 0 is used for both forms.
					MyIdentificationActivity.this.startActivityForResult(new Intent(
							MyIdentificationActivity.this, MyIdentificationOrganizationActivity.class), 0);
				}
				break;
			case R.id.iv_title_left:// 返回
				finish();
				break;
			default:
				break;
			}

		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_identification);
		context = MyIdentificationActivity.this;
		init();
		CustomApplication.app.addActivity(this);
	}

	/**
	 * Only wires the views; the labels are filled later by checkIdentificationState from onResume.
	 */
	public void init() {
		setTitle(View.GONE, View.VISIBLE, "我的认证", View.GONE);
		rel_inentification_personal = (RelativeLayout) findViewById(R.id.rel_inentification_personal);
		rel_inentification_orgization = (RelativeLayout) findViewById(R.id.rel_inentification_orgization);

		rel_inentification_personal.setOnClickListener(onClickListener);
		rel_inentification_orgization.setOnClickListener(onClickListener);

		personal_state = (TextView) findViewById(R.id.text_inentification_personal_state);
		orgization_state = (TextView) findViewById(R.id.text_inentification_orgization_state);
	}

	/**
	 * Maps the state code to two labels. Codes 0 to 2 show both rows uncertified. Codes 3 and 4
	 * mark one side successful, 5 and 6 mark one side failed, and 7 and 8 mark one side under
	 * review. For example, "4" shows the personal row uncertified and the organization row
	 * successful. An unknown code leaves both labels unchanged.
	 */
	private void checkIdentificationState() {
		loginBaseModel = CustomApplication.app.loginBaseModel;
		if (loginBaseModel == null) {
			Log.e(TAG, "loginBaseModel == null登录信息为空");
		} else {
			memberInfo = loginBaseModel.getAnnMember();
			if (memberInfo != null) {
				state = memberInfo.getState();
				if ("0".equals(state)) {
					personal_state.setText("未认证");
					orgization_state.setText("未认证");
					// setEnable(false) enables both rows. Codes 7 and 8 skip it and leave the
					// rows' enabled flags untouched, relying on the click check to block them.
					setEnable(false);
				} else if ("1".equals(state)) {
					personal_state.setText("未认证");
					orgization_state.setText("未认证");
					setEnable(false);
				} else if ("2".equals(state)) {
					personal_state.setText("未认证");
					orgization_state.setText("未认证");
					setEnable(false);
				} else if ("3".equals(state)) {
					personal_state.setText("认证成功");
					orgization_state.setText("未认证");
					setEnable(false);
				} else if ("4".equals(state)) {
					personal_state.setText("未认证");
					orgization_state.setText("认证成功");
					setEnable(false);
				} else if ("5".equals(state)) {
					personal_state.setText("认证失败");
					orgization_state.setText("未认证");
					setEnable(false);
				} else if ("6".equals(state)) {
					personal_state.setText("未认证");
					orgization_state.setText("认证失败");
					setEnable(false);
				} else if ("7".equals(state)) {
					personal_state.setText("正在审核");
					orgization_state.setText("未认证");
				} else if ("8".equals(state)) {
					personal_state.setText("未认证");
					orgization_state.setText("正在审核");
				}
			}
		}
	}

	/**
	 * The flag is inverted: true disables both rows and false enables them.
	 */
	private void setEnable(boolean isChecking) {
		if (isChecking) {
			rel_inentification_personal.setEnabled(false);
			rel_inentification_orgization.setEnabled(false);
		} else {
			rel_inentification_personal.setEnabled(true);
			rel_inentification_orgization.setEnabled(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the labels follow whatever member is stored at that time,
		// including after returning from a form.
		checkIdentificationState();
		// 不让输入法自动弹出
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/*** 公共标题栏设置 */
	public void setTitle(int textLeft, int imgLeft, String title, int right) {
		// Looks up the bar and its children on each call; the right image is found but left
		// unchanged.
		view_title = findViewById(R.id.title_view);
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

		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
	}

}
