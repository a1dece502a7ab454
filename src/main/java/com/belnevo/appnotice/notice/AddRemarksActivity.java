/*
 * Edits a text remark in one of two modes, chosen by the "from" extra. In "report" mode it fills
 * the box from the "remark" extra and, on confirm, returns the trimmed text to the caller with
 * result code 100. Otherwise it reads a NoticeBaseModel from the "NoticeModel" extra. Confirm then
 * sends the non-empty text with getNoticeAddRemark inside a ThreadWithDialogTask, and on success
 * it sets NoticeDetailActivity.IsRefresh and finishes. onCreate must set the layout before
 * initFrom, because initFrom looks up views that the layout provides.
 */
package com.belnevo.appnotice.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

public class AddRemarksActivity extends BaseActivity {
	HttpInterfaces interfaces;

	private Activity act;
	private View view_title;
	private TextView tv_title;
	private TextView tv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_left;
	private ImageView iv_title_right;
	private EditText et_content;

	private LinearLayout ll_add_remark;
	private EditText et_add_remark;
	
	private ThreadWithDialogTask tdt;
	/**
	 * Written in TaskMain and read in OnTaskDone, so it carries the request result from one
	 * callback to the other.
	 */
	BaseDataObject object;
	
	private NoticeBaseModel noticeModel;
	/**
	 * Copied from the box before the task starts, so TaskMain sends the text as it was at the
	 * moment of the tap.
	 */
	private String remark = "";
	/**
	 * Starts as "", so a missing extra selects the non-report mode.
	 */
	private String from = "";
	
	private Intent fromIntent;
	private String reportRemark = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addremark);
		
		tdt = new ThreadWithDialogTask();
		act = this;
		initFrom();
	}
	/*
	 * 初始化
	 */

	private void initFrom() {
		view_title = findViewById(R.id.view_title);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
		
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setTextColor(getResources().getColor(R.color.white));
		tv_title_right.setBackgroundResource(R.drawable.btn_title_selector);
		
		tv_title_left.setVisibility(View.GONE);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back1);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);

		iv_title_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSoftKeyboard();
				finish();
			}
		});
		
		ll_add_remark = (LinearLayout) findViewById(R.id.ll_add_remark);
		et_add_remark = (EditText) findViewById(R.id.et_add_remark);
		et_content = (EditText)findViewById(R.id.et_content);
		
		fromIntent = getIntent();
		// If the extra is present but null, from becomes null. The literal-first equalsIgnoreCase
		// below then returns false instead of throwing, so init() runs.
		if(fromIntent.hasExtra("from")){
			from = fromIntent.getStringExtra("from");
		}
		
		// The match ignores case, so "REPORT" also selects report mode.
		if("report".equalsIgnoreCase(from)){
			init1();
		}else{
			init();
		}
	}
	
	
	private void init1(){
		ll_add_remark.setVisibility(View.VISIBLE);
		et_content.setVisibility(View.GONE);
		
		tv_title.setText("备注");
		tv_title_right.setText("确认");
		
		if(fromIntent.hasExtra("remark")){
			reportRemark = fromIntent.getStringExtra("remark");
			if(!TextUtils.isEmpty(reportRemark)){
				et_add_remark.setText(reportRemark);
				//将光标移到文字末尾
				Editable editable = et_add_remark.getText();
				// Putting the selection at the end of the text places the cursor there, so typing
				// adds to the existing remark instead of starting at the front.
				if(editable instanceof Spannable){
					Spannable spanText = (Spannable)editable;
					Selection.setSelection(spanText, editable.length());
				}
			}
		}
		tv_title_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A blank or whitespace-only entry is returned as "", so the caller never receives
				// null.
				reportRemark = et_add_remark.getText().toString().trim();
				if(TextUtils.isEmpty(reportRemark)){
					reportRemark = "";
				}
				Intent intent = new Intent();
				intent.putExtra("remark", reportRemark);
				// The caller must check for code 100, not RESULT_OK, to pick up the remark.
				setResult(100, intent);
				hideSoftKeyboard();
				finish();
			}
		});
	}

	public void init() {
		ll_add_remark.setVisibility(View.GONE);
		et_content.setVisibility(View.VISIBLE);
		
		// TaskMain calls noticeModel.getId(), so the caller must supply this extra in this mode.
		noticeModel = (NoticeBaseModel) getIntent().getSerializableExtra(
				"NoticeModel");
		
		tv_title.setText("补充说明");
		tv_title_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the emptiness check trims the text; the text actually sent is untrimmed.
				// For example, "  hi " passes the check and is sent as "  hi ".
				if(et_content.getText().toString().trim().length()==0){
					UiUtil.showToast(AddRemarksActivity.this, "内容不能为空");
					return;
				}
				remark = et_content.getText().toString();
				tdt.RunWithMsg(AddRemarksActivity.this, new ThreadWithDialogListener() {
					
					@Override
					public boolean TaskMain() {
						HttpInterfaces interfaces = new HttpInterfaces(AddRemarksActivity.this);
						object = interfaces.getNoticeAddRemark(noticeModel.getId(), remark);
						return true;
					}
					
					@SuppressWarnings("deprecation")
					@Override
					public boolean OnTaskDone() {
						// There are three outcomes. A "success" status shows a toast, sets the
						// static refresh flag and closes the screen. Any other status shows the
						// server's message and keeps the screen open. A null result shows a
						// generic failure toast.
						if(object != null &&
				        			object.getStatus().equals("success")){
							UiUtil.showToast(AddRemarksActivity.this, "提交成功！");
							NoticeDetailActivity.IsRefresh = true;
							finish();
			        	}else if(object != null){
			        		UiUtil.showToast(AddRemarksActivity.this, object.getMessage());
			        	}else{
			        		UiUtil.showToast(AddRemarksActivity.this, "提交失败！");
			        	}
						return true;
					}
					
					@Override
					public boolean OnTaskDismissed() {
						return true;
					}
				}, "加载中…");
			}
		});
	}
	
	/**
	 * Uses the window token of ll_add_remark, which belongs to this screen's window in both modes,
	 * even while that view is hidden.
	 */
	private void hideSoftKeyboard(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		//隐藏软键盘
		imm.hideSoftInputFromWindow(ll_add_remark.getWindowToken(), 0);
	}
}
