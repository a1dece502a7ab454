/*
 * Shows a screen where the user types a supplementary note. The back icon finishes the activity,
 * and the right title text acts as the submit action: it rejects blank input with a toast and
 * otherwise runs a ThreadWithDialogTask behind a loading message.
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

/**
 * 信息补充说明界面
 */
public class NoticeConfirmActivity extends BaseActivity{
	private View view_title;
	private ImageView iv_title_left,iv_title_right;
	private TextView tv_title,tv_title_left,tv_title_right;
	private EditText et_content;
	private ThreadWithDialogTask tdt;
	BaseDataObject object;
	HttpInterfaces interfaces;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delaydeadline);
		// Created before init because the submit listener registered there runs tasks through it.
		tdt=new ThreadWithDialogTask();
		init();
	}

	public void init(){
		view_title=findViewById(R.id.view_title);
		tv_title=(TextView)view_title.findViewById(R.id.tv_title);
		tv_title_left=(TextView)view_title.findViewById(R.id.tv_title_left);
		tv_title_right=(TextView)view_title.findViewById(R.id.tv_title_right);
		iv_title_left=(ImageView)view_title.findViewById(R.id.iv_title_left);
		iv_title_right=(ImageView)view_title.findViewById(R.id.iv_title_right);
		// The right title text is made visible because it serves as the submit button.
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_left.setVisibility(View.GONE);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title.setText("补充说明");
		et_content=(EditText)findViewById(R.id.et_content);
		tv_title_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The check trims the text, so input of only spaces, such as "   ", has length 0
				// and is rejected with the toast; no task runs.
				if(et_content.getText().toString().trim().length()==0){
					Toast.makeText(NoticeConfirmActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
				}else{
					tdt.RunWithMsg(NoticeConfirmActivity.this, new ThreadWithDialogListener(){  
			  	        @SuppressWarnings("deprecation")
						public boolean OnTaskDone(){  
			  	        	return true;  
			  	        }  
			  	        public boolean TaskMain(){ 
			  	        	HttpInterfaces interface2=new HttpInterfaces(NoticeConfirmActivity.this);
			  	            return true;  
			  	        }
						@Override
						public boolean OnTaskDismissed() {
							return true;
						}  
			  	      },"加载中…");

				}
			}
		});
	}
}
