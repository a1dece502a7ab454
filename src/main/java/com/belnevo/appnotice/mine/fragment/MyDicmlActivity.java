/*
 * Shows the user's two albums as cover images with item counts, and opens MyDicmShowActivity with
 * type "public" or "personal" when a cover is tapped. A GetDicmTask runs on create and again on
 * every resume. Its TaskMain fetches through HttpInterfaces into the shared dataObject field, and
 * its OnTaskDone checks the status, stores the data in CustomApplication.app.dicmData and calls
 * setDefaultImg. setDefaultImg reads only that application-wide copy, so a failed fetch leaves the
 * covers and counts from the last successful one.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.ImageBaseModel;
import com.belnevo.appnotice.model.ImageListModel;
import com.belnevo.appnotice.model.ImageModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

import java.util.ArrayList;

/**
 * 我的相册
 *
 */
public class MyDicmlActivity extends BaseActivity {
	
	private String TAG="==MyDicmlActivity==";
	private Context context;
	private ThreadWithDialogTask tdt;
	private HttpInterfaces interfaces=null;
	/**
	 * Written by GetDicmTask.TaskMain and read by OnTaskDone; holds the raw response of the latest
	 * fetch.
	 */
	ImageModel dataObject;
	
	private ImageView img_public;// 公开相册
	private ImageView img_personal;// 个人相册
	private TextView tv_title;
	private TextView tv_title_left;
	private ImageView iv_title_left;
	private ImageView iv_title_right;
	private TextView tv_title_right;
	private View title_view;
	
	/**
	 * Shared by both cover images and the title bar's back image: init attaches it to the covers
	 * and setTitle to the title views. Any other view id falls to default and does nothing.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.img_public:
				Intent intentPublic=new Intent(MyDicmlActivity.this,MyDicmShowActivity.class);
				intentPublic.putExtra("type", "public");
				startActivity(intentPublic);
				break;
			case R.id.img_personal:
				Intent intentPersonal=new Intent(MyDicmlActivity.this,MyDicmShowActivity.class);
				intentPersonal.putExtra("type", "personal");
				startActivity(intentPersonal);
				break;
			case R.id.iv_title_left:
				finish();
				break;
			default:
				break;
			}

		}
	};
	
	// 相册数据
	ArrayList<ImageBaseModel> dicmPublic = new ArrayList<ImageBaseModel>(); // 公开相册
	/**
	 * Both lists are replaced wholesale by setDefaultImg with the lists from dicmData, so these
	 * empty initial lists only matter before the first successful fetch.
	 */
	ArrayList<ImageBaseModel> dicmPersonal = new ArrayList<ImageBaseModel>();// 个人相册

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_dicm);
		context = MyDicmlActivity.this;
		// init must run first because it creates tdt and interfaces, which the task started below
		// uses.
		init();
		/**获取相册信息*/
		tdt.RunWithoutDialog(this.getParent(), new GetDicmTask(), true);
		CustomApplication.app.addActivity(this);
	}
	

	@Override
	protected void onResume() {
		// Android calls onResume right after onCreate, so the first display sends the album
		// request twice. Later resumes, such as returning from MyDicmShowActivity, refresh the
		// covers and counts.
		super.onResume();
		//重新刷新界面
		tdt.RunWithoutDialog(this.getParent(), new GetDicmTask(), true);
	}

	/**
	 * The null checks keep the existing task runner and HTTP wrapper if init is called again.
	 */
	public void init() {
		if (tdt == null) {
			tdt = new ThreadWithDialogTask();
		}
		if (interfaces == null) {
			interfaces = new HttpInterfaces(this);
		}
		// Shows only the back image; the left text and right text are hidden.
		setTitle(View.GONE, View.VISIBLE, "相册", View.GONE);
		img_public = (ImageView) findViewById(R.id.img_public);
		img_personal = (ImageView) findViewById(R.id.img_personal);
		img_public.setOnClickListener(onClickListener);
		img_personal.setOnClickListener(onClickListener);
	}

	/*** 公共标题栏设置 */
	public void setTitle(int textLeft, int imgLeft, String title, int right) {
		// Looks up the bar and its children on each call; the right image is found but left
		// unchanged.
		title_view = findViewById(R.id.title_view);
		tv_title = (TextView) title_view.findViewById(R.id.tv_title);
		tv_title.setText(title);

		tv_title_left = (TextView) title_view.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(textLeft);

		iv_title_left = (ImageView) title_view.findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(imgLeft);
		iv_title_left.setOnClickListener(onClickListener);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);

		tv_title_right = (TextView) title_view.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(right);
		tv_title_right.setOnClickListener(onClickListener);

		iv_title_right = (ImageView) title_view.findViewById(R.id.iv_title_right);

	}
	
	/**相册*/
	private class GetDicmTask implements ThreadWithDialogListener {
		
		@Override
		public boolean TaskMain() {
			// Runs inside ThreadWithDialogTask and only stores the response; all view work waits
			// for OnTaskDone.
			dataObject = interfaces.getDicm();
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			// A null response shows a server-error toast. A non-null one with any status other
			// than "success" shows the server's message instead.
			if (dataObject == null) {
				UiUtil.showToast(MyDicmlActivity.this, "服务器异常");
				return false;
			} else {
				if (dataObject.getStatus().equals("success")) {
					// Stored application-wide, so setDefaultImg and any other reader of dicmData
					// see the same album data.
					CustomApplication.app.dicmData=dataObject.getData();
					setDefaultImg();
				} else {
					UiUtil.showToast(MyDicmlActivity.this, "" + dataObject.getMessage());
				}
			}

			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	/***设置封面数据*/
	private void setDefaultImg() {
		// When no data has been stored, nothing on the screen changes.
		if (CustomApplication.app.dicmData!=null) {
			
			ImageListModel model = CustomApplication.app.dicmData;
			// getPHOTO feeds the public album and getANN the personal one; a null list becomes an
			// empty one so the size calls below work.
			dicmPublic = model.getPHOTO();
			dicmPersonal = model.getANN();
			if (dicmPublic == null) {
				dicmPublic = new ArrayList<ImageBaseModel>();
			}
			if (dicmPersonal == null) {
				dicmPersonal = new ArrayList<ImageBaseModel>();
			}

			// An empty album shows the placeholder image instead of a cover.
			if (dicmPublic == null || dicmPublic.size() == 0) {
				img_public.setImageDrawable(context.getResources().getDrawable(R.drawable.img_load_pic));
			} 
			
			if (dicmPersonal == null || dicmPersonal.size() == 0) {
				img_personal.setImageDrawable(context.getResources().getDrawable(R.drawable.img_load_pic));
			}
			//公开相册，获取第一个非空路径
			for(int i=0;i<dicmPublic.size();i++){
				// The public loop skips null items and items with a null or empty URL, and breaks
				// at the first usable one; for [null, "", "/a.jpg"] the cover comes from "/a.jpg".
				ImageBaseModel modelPublic = dicmPublic.get(i);
				if (modelPublic!=null) {
					String firstImgUrl = modelPublic.getImgUrl();
					if (firstImgUrl!=null && !"".equals(firstImgUrl)) {
						// The relative path is appended to a fixed server prefix and set as the
						// view's tag before UiUtil.async is called with that view.
						img_public.setTag("http://www.notice-app.example/files" + firstImgUrl);//第一张图片
						Log.d(TAG,"公开相册第一张图片地址:"+"http://www.notice-app.example/files" + firstImgUrl);
						UiUtil.async(context, img_public, true, 5, false, 0, true, R.drawable.dicm_bg);
						break;
					}
				}
			}
			//个人相册，只取第一个非空项的路径
			for(int i=0;i<dicmPersonal.size();i++){
				ImageBaseModel modelPersonal = dicmPersonal.get(i);
				if (modelPersonal!=null) {
					String firstImgUrl = modelPersonal.getImgUrl();
					if (firstImgUrl!=null && !"".equals(firstImgUrl)) {
						img_personal.setTag("http://www.notice-app.example/files" + firstImgUrl);//第一张图片
						Log.d(TAG,"私人相册第一张图片地址:"+"http://www.notice-app.example/files" + firstImgUrl);
						UiUtil.async(context, img_personal, true, 5, false, 0, false, 0);
					}
					// This break sits outside the URL check, so the personal loop stops at the
					// first non-null item whether or not it has a URL: for [null, "", "/b.jpg"] no
					// cover is set.
					break;
				}
			}
			
			/**设置数量*/
			TextView text_public_num = (TextView) findViewById(R.id.text_public_num);//公共
			// The counts come straight from the list sizes, so they include null and URL-less
			// items.
			text_public_num.setText(dicmPublic.size()+"");
			TextView text_personal_num = (TextView) findViewById(R.id.text_personal_num);//个人
			text_personal_num.setText(dicmPersonal.size()+"");
		} 
	}
		


}
