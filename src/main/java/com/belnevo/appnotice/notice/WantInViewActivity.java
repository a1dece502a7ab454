/*
 * Collects free-text notes and runs a dialog task when the save text is tapped. Blank or
 * whitespace-only input is rejected with a short toast. Otherwise tdt.RunWithMsg receives a
 * listener and the message "加载中…"; the listener's TaskMain constructs an HttpInterfaces bound to
 * this activity and returns true, and its done and dismissed callbacks also return true. The back
 * icon finishes the activity.
 */
package com.belnevo.appnotice.notice;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;

public class WantInViewActivity extends BaseActivity {
	private TextView tv_title_left, tv_title, tv_title_right;
	private View view_title;
	private ImageView iv_title_left, iv_title_right;
	private ThreadWithDialogTask tdt;
	private EditText et_content;
	HttpInterfaces interfaces;
	BaseDataObject object;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delaydeadline);
		// Created before init so the save listener built there can use it.
		tdt = new ThreadWithDialogTask();
		init();
	}

	public void init() {

		view_title = findViewById(R.id.view_title);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView) view_title
				.findViewById(R.id.tv_title_right);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) view_title
				.findViewById(R.id.iv_title_right);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_left.setVisibility(View.GONE);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		tv_title.setText("补充说明");
		et_content = (EditText) findViewById(R.id.et_content);

		tv_title_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming first means input of only spaces counts as empty.
				if (et_content.getText().toString().trim().length() == 0) {
					Toast.makeText(WantInViewActivity.this, "内容不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					// Each TaskMain call builds a new HttpInterfaces for this activity; the
					// interfaces field stays unassigned.
					tdt.RunWithMsg(WantInViewActivity.this,
							new ThreadWithDialogListener() {

								@Override
								public boolean TaskMain() {
									new HttpInterfaces(
											WantInViewActivity.this);
									return true;
								}

								@Override
								public boolean OnTaskDone() {
									return true;
								}

								@Override
								public boolean OnTaskDismissed() {
									return true;
								}
							}, "加载中…");
				}
			}
		});
	}
}
