/*
 * Opens a screen for changing an existing notice: it reads the "noticeModel" extra, passes it to a
 * new ReportFragment as an argument and adds that fragment to the container, or finishes right
 * away when the extra is missing.
 */
package com.belnevo.appnotice.report.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.model.NoticeBaseModel;

/**
 * 修改报单
 */
public class ModifyReportNoticeActivity extends BaseActivity {
	
	private NoticeBaseModel noticeModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_report);
		init();
	}
	
	private void init(){
		noticeModel = (NoticeBaseModel)getIntent().getSerializableExtra("noticeModel");
		if(noticeModel!=null){
			// When a fragment already sits in the container, for example after the activity is
			// recreated, no second one is added.
			if(getSupportFragmentManager().findFragmentById(R.id.container)!=null){
				return;
			}
			ReportFragment reportFragment = new ReportFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("noticeModel",noticeModel);
			reportFragment.setArguments(bundle);
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.add(R.id.container, reportFragment);
			ft.addToBackStack(null);
			ft.commitAllowingStateLoss();
		}else{
			finish();
		}
	}
}
