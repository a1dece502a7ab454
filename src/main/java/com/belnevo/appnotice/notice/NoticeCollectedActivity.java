/*
 * Shows the signed-in user's collected notices as a paged list with pull-to-refresh and lets a
 * long press cancel a collection. Each load goes through ThreadWithDialogTask with a
 * LoadNoticesThread: TaskMain stores the requested page in noticeModel, and OnTaskDone then
 * appends it to noticeList, advances pageIndex or sets IsEnd, and toggles the empty view. Header
 * refresh, onResume with IsRefresh set, and a successful removal all reset IsEnd, pageIndex and
 * noticeList before loading page 1 again. Footer refresh requests the next page until IsEnd is
 * set. noticeList, pageIndex, IsEnd and noticeModel are shared by the listeners and both task
 * classes.
 */
package com.belnevo.appnotice.notice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.AdvModel;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.belnevo.appnotice.model.NoticeModel;
import com.belnevo.appnotice.notice.adapter.NoticesListAdapter;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.MyDialog;
import com.util.weight.MyDialog.MyDialogListener;
import com.util.weight.PullToRefreshView;
import com.util.weight.PullToRefreshView.OnFooterRefreshListener;
import com.util.weight.PullToRefreshView.OnHeaderRefreshListener;
import com.util.weight.PullToRefreshView.OnRefreshTouchListener;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NoticeCollectedActivity extends BaseActivity implements OnClickListener{
	private View view_title;
	private TextView tv_title,tv_title_left,tv_title_right;
	private ImageView iv_title_left,iv_title_right;
	private ListView lv_notice;
	private TextView tv_show_msg;
	private PullToRefreshView pullToRefreshView;
	/**
	 * Backs the adapter. The same instance is handed to the adapter and reassigned to it on each
	 * reset, so clearing it empties the visible rows.
	 */
	private ArrayList<NoticeBaseModel> noticeList;
	private NoticesListAdapter adapter;
	LinearLayout lin_collection_empty;
	/**
	 * Result of the latest page request. It is written by LoadNoticesThread.TaskMain and read by
	 * OnTaskDone; null there counts as a failed request.
	 */
	private NoticeModel noticeModel;
	private String serverTime="";
	/**
	 * One-based page to request next. It only advances when a full page arrives.
	 */
	private int pageIndex=1;
	private int pageSize=10;
	/**
	 * Set once a page returns fewer than pageSize items. While it is true, footer pulls show a
	 * toast instead of requesting more.
	 */
	private boolean IsEnd=false;
	private AdvModel advModel=null;
	private ThreadWithDialogTask task;
	/**
	 * Static and public, so it can be set without this instance. onResume reloads from page 1 when
	 * it is true, and every finished page load clears it.
	 */
	public static boolean IsRefresh=false;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Id of the row last long-pressed. It is copied into the removal task when the user confirms.
	 */
	private String noticeId="";
	HttpInterfaces interfaces;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		task=new ThreadWithDialogTask();
		interfaces=new HttpInterfaces(this);
		init();
		// Must follow init, because OnTaskDone uses the adapter and lin_collection_empty that init
		// creates.
		task.RunWithMsg(this, new LoadNoticesThread(), "加载中…");
	}
	public void init(){
		view_title= findViewById(R.id.view_title);
		tv_title=(TextView)view_title.findViewById(R.id.tv_title);
		tv_title_left=(TextView)view_title.findViewById(R.id.tv_title_left);
		tv_title_right=(TextView)view_title.findViewById(R.id.tv_title_right);
		iv_title_left=(ImageView)view_title.findViewById(R.id.iv_title_left);
		iv_title_right=(ImageView)view_title.findViewById(R.id.iv_title_right);
		tv_title_left.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);
		tv_title_left.setVisibility(View.GONE);
		tv_title_right.setVisibility(View.GONE);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_right.setVisibility(View.GONE);
		tv_title.setText("我的收藏");
		tv_title.setTextColor(getResources().getColor(R.color.white));
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back1);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title_left.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title_right.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				showPopupWindow();
			}
		});
		pullToRefreshView=(PullToRefreshView)findViewById(R.id.pullToRefreshView);
		lv_notice=(ListView)findViewById(R.id.lv_notice);
		lin_collection_empty=(LinearLayout) findViewById(R.id.lin_collection_empty);
		lin_collection_empty.setVisibility(View.GONE);
		noticeList=new ArrayList<NoticeBaseModel>();
		// The adapter receives the same noticeList, so later changes to the list only need
		// notifyDataSetChanged.
		adapter= new NoticesListAdapter(NoticeCollectedActivity.this,noticeList,"collect");
		lv_notice.setAdapter(adapter);

		lv_notice.setDividerHeight(0);
		lv_notice.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (CustomApplication.app.isLogin) {
					noticeId=adapter.noticeList.get(position).getId();
					// Captured as final so the confirm callback removes the row that was pressed.
					// For example, a long press on row 3 passes 3 to the removal task.
					final int positionId=position;
				    final MyDialog dialog = new MyDialog(NoticeCollectedActivity.this);
				    dialog.setTitle("提示");
				    dialog.setMessage("确定取消收藏？");
				    dialog.setOnButtonGroupClick("取消", new MyDialogListener() {
				         @Override
				         public void onClick() {
				        	 dialog.dismiss();
				         }
				     }, "确定", new MyDialogListener() {
				         @Override
				         public void onClick() {
				        	 dialog.dismiss();
				        	 task.RunWithMsg(NoticeCollectedActivity.this,new LoadNoticeCollectedRemovedThread(noticeId,positionId), "正在加载…");
				         }
				     });
				    dialog.show();
				}else{
					Intent intent=new Intent();
					intent.setClass(NoticeCollectedActivity.this, WXEntryActivity.class);
					startActivity(intent);
				}
				// Returning true consumes the long press, so ListView does not also deliver an
				// item click for the same touch.
				return true;
			}
		});
		lv_notice.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (CustomApplication.app.isLogin) {
					Intent intent=new Intent();
					intent.setClass(NoticeCollectedActivity.this, NoticeDetailActivity.class);
					// putExtra with a model object needs NoticeBaseModel to be Serializable or
					// Parcelable.
					intent.putExtra("Notice", adapter.noticeList.get(position));
					// The item is marked read in the local list before the detail screen opens, so
					// the row redraws as read on return without a reload.
					adapter.noticeList.get(position).setIsRead("1");
					adapter.notifyDataSetChanged();
					startActivity(intent);
				}else{
					Intent intent=new Intent();
					intent.setClass(NoticeCollectedActivity.this, WXEntryActivity.class);
					startActivity(intent);
				}
			}
		});
		pullToRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// The pull indicator is closed at once; the task's own loading message covers the
				// request.
				view.onHeaderRefreshComplete();
				IsEnd=false;
    			pageIndex=1;
    			// Clearing the list makes the page-1 load replace the rows instead of appending to
    			// them.
    			noticeList.clear();
    			adapter.noticeList=noticeList;
    			adapter.notifyDataSetChanged();
    			task.RunWithMsg(NoticeCollectedActivity.this, new LoadNoticesThread(), "加载中…");
			}
		});
		pullToRefreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				view.onFooterRefreshComplete();
				// With IsEnd set, no request is made; only the toast appears.
				if(IsEnd){
					UiUtil.showToast(NoticeCollectedActivity.this, "暂无更多数据");
				}else{
					task.RunWithMsg(NoticeCollectedActivity.this, new LoadNoticesThread(), "加载中…");
				}
			}

		});
		pullToRefreshView.setOnRefreshTouchListener(new OnRefreshTouchListener() {
			@Override
			public void onTouchListener(PullToRefreshView view) {
			}
		});
		tv_show_msg=(TextView)findViewById(R.id.tv_show_msg);
		tv_show_msg.setText("暂无收藏");
	}
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}
	
	public class LoadNoticesThread implements ThreadWithDialogListener{
		@Override
		public boolean TaskMain() {
			noticeModel=null;
			// Page number and size are sent as strings, for example "1" and "10".
			noticeModel=interfaces.getNoticesCollected(pageIndex+"", pageSize+"");
			return true;
		}
		@Override
		public boolean OnTaskDone() {
			IsRefresh=false;
			if(noticeModel==null){
				UiUtil.showToast(getApplicationContext(), "请求失败！");
				return false;
			}
			// Only a "success" status appends rows; any other status shows the server's message
			// and leaves the list as it was.
			if(noticeModel.getStatus().equals("success")){
				if(noticeModel.getData()!=null){
					// With pageSize 10, a page of 10 moves pageIndex from 1 to 2 because more may
					// follow. A page of 7 sets IsEnd and leaves pageIndex alone. If the last full
					// page is followed by an empty page, 0 < 10 also sets IsEnd.
					if(noticeModel.getData().size()<pageSize){
						IsEnd=true;
					}else{
						pageIndex++;
					}
					noticeList.addAll(noticeModel.getData());
					adapter.setData(noticeList);
					adapter.notifyDataSetChanged();
				}
			}else{
				UiUtil.showToast(getApplicationContext(), ""+noticeModel.getMessage());
			}
			// This runs after both success and error statuses, but not after the null-result
			// return above, which leaves the empty view unchanged.
			if(noticeList.size()==0){
				lin_collection_empty.setVisibility(View.VISIBLE);
			}else{
				lin_collection_empty.setVisibility(View.GONE);
			}
			return true;
		}
		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		// A new executor is created on every onStart and shut down in onStop, so each visible
		// period has its own. It runs after a 2 second delay and then every 2 seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
			}

		}, 2, 2, TimeUnit.SECONDS);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		scheduledExecutorService.shutdown();
	}
	@Override
	public void onResume(){
		super.onResume();
		// Same reset as a pull-down refresh, triggered by the static flag instead of a gesture.
		if(IsRefresh){
			IsEnd=false;
			pageIndex=1;
			noticeList.clear();
			adapter.noticeList=noticeList;
			adapter.notifyDataSetChanged();
			task.RunWithMsg(NoticeCollectedActivity.this, new LoadNoticesThread(), "加载中…");
		}
	}
	public void showPopupWindow(){
		View view=LayoutInflater.from(this).inflate(R.layout.layout_title_menu, null);
		LinearLayout layout_menu01=(LinearLayout)view.findViewById(R.id.layout_menu01);
		LinearLayout layout_menu02=(LinearLayout)view.findViewById(R.id.layout_menu02);
		LinearLayout layout_menu03=(LinearLayout)view.findViewById(R.id.layout_menu03);
		// The fourth argument makes the popup focusable. Together with the background drawable set
		// below, this lets touches outside the popup dismiss it.
		final PopupWindow popupWindow=new PopupWindow(view,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true);
		layout_menu01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(NoticeCollectedActivity.this, "功能正在建设", Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});
		layout_menu02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(NoticeCollectedActivity.this, "功能正在建设", Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});
		layout_menu03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(NoticeCollectedActivity.this, "功能正在建设", Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("mengdd", "onTouch : ");
				// Returning false leaves touch handling to the popup itself; the interceptor only
				// logs.
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_selector));
		// The menu drops down below iv_title_right, shifted 10 pixels down.
		popupWindow.showAsDropDown(iv_title_right, 0, 10);
	}
	
	public class LoadNoticeCollectedRemovedThread implements ThreadWithDialogListener{
		/**
		 * Index into adapter.noticeList taken at long-press time, so it stays valid only if the
		 * list has not changed since.
		 */
		int positionId=0;
		BaseDataObject dataModel=null;
		String noticeId=null;
		public LoadNoticeCollectedRemovedThread(String noticeId,int positionId){
			this.noticeId=noticeId;
			this.positionId=positionId;
		}
		@Override
		public boolean TaskMain() {
			dataModel=null;
			dataModel=interfaces.getNoticeCollectCancle(noticeId);
			return true;
		}
		@Override
		public boolean OnTaskDone() {
			if(dataModel==null){
				UiUtil.showToast(getApplicationContext(), "请求失败！");
				return false;
			}else{
				if(dataModel.getStatus().equals("success")){
					UiUtil.showToast(NoticeCollectedActivity.this, "取消收藏成功！");
					// The row is removed locally first, so the list updates before any reload.
					adapter.noticeList.remove(positionId);
					adapter.notifyDataSetChanged();
					if(adapter.noticeList.size()==0){
						lin_collection_empty.setVisibility(View.VISIBLE);
					}else{
						lin_collection_empty.setVisibility(View.GONE);
					}
					// Later rows shift by one on the server, so paging restarts from page 1.
					if(!IsEnd){
						pageIndex=1;
						noticeList.clear();
						adapter.noticeList=noticeList;
						adapter.notifyDataSetChanged();
						task.RunWithMsg(NoticeCollectedActivity.this, new LoadNoticesThread(), "加载中…");
					}
				}else{
					UiUtil.showToast(getApplicationContext(), ""+dataModel.getMessage());
				}
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

	}
}
