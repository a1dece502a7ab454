/*
 * Lists the current user's applications page by page and lets each one be deleted after a
 * confirmation sheet. onCreate builds the views, binds an adapter over noticeList and runs
 * GetMyApply, which fetches page pageIndex of pageSize items and appends it to the list. Pulling
 * down resets paging and reloads from page one; pulling up fetches the next page unless isEnd is
 * set. A swipe delete records the row position in delID, the sheet's first button runs
 * DeleteApplyPosition, and a successful delete removes the row and, while more pages remain,
 * reloads the list from page one. Tapping a row marks it read and opens its detail screen.
 */
package com.belnevo.appnotice.mine.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.belnevo.appnotice.model.NoticeModel;
import com.belnevo.appnotice.notice.NoticeDetailActivity;
import com.belnevo.appnotice.notice.adapter.NoticesListAdapter;
import com.util.dellistView.ActionSheet;
import com.util.dellistView.DelSlideListView;
import com.util.dellistView.ListViewonSingleTapUpListenner;
import com.util.dellistView.OnDeleteListioner;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.PullToRefreshView;

import java.util.ArrayList;

/**
 * 我的报名界面
 * 
 */
public class MyApplyPositionActivity extends BaseActivity implements View.OnClickListener, OnDeleteListioner, ListViewonSingleTapUpListenner,
	ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener{

	/**
	 * Used as the context for tasks, toasts and intents.
	 */
	private Activity act; // activity的本身
	/** 接口 */
	private HttpInterfaces interfaces;
	/**
	 * Result of the latest page fetch: written in GetMyApply.TaskMain and read in its OnTaskDone.
	 */
	private NoticeModel noticeModel ;
	/**
	 * Result of the latest delete call, read in DeleteApplyPosition.OnTaskDone.
	 */
	private BaseDataObject delBaseObj;
	
	/** 报名公告列表数据数组 */
	private ArrayList<NoticeBaseModel> noticeList;
	/**
	 * Holds the same list object as noticeList, so appends and clears show up after
	 * notifyDataSetChanged.
	 */
	private NoticesListAdapter adapter;
	//异步任务类
	private ThreadWithDialogTask task;
	
	//标题view
	private View view_title;
	//标题
	private TextView tv_title,tv_title_left,tv_title_right;
	private ImageView iv_title_right,iv_title_left;
	//上下拉刷新
	private PullToRefreshView pullToRefreshView;
	private DelSlideListView myapply_listview; // 可删除的公告ListView

	private LinearLayout emptyView; // 没有公告时显示的界面
	/**
	 * Set once a page returns fewer than pageSize items; cleared only by a pull-down refresh.
	 */
	private boolean isEnd = false ; //是否到了尾页
	/**
	 * One-based number of the next page to request.
	 */
	private int pageIndex = 1 ;
	private int pageSize = 10 ;
	/**
	 * List position of the row picked for deletion, used later as an index into noticeList.
	 */
	private int delID ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_apply);
		act = this;
		interfaces = new HttpInterfaces(this);
		task = new ThreadWithDialogTask();
		// Runs after init, because GetMyApply.OnTaskDone appends to the list and notifies the
		// adapter that initData creates.
		init();
		task.RunWithMsg(act, new GetMyApply(), "加载中...");
	}
	
	/** 初始化控件 */
	private void init() {
		view_title = findViewById(R.id.view_title);
		tv_title = (TextView)view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView)view_title.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView)view_title.findViewById(R.id.tv_title_right);
		iv_title_left = (ImageView)view_title.findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView)view_title.findViewById(R.id.iv_title_right);
		tv_title_left.setVisibility(View.GONE);
		tv_title_right.setVisibility(View.GONE);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_right.setVisibility(View.GONE);
		
		tv_title_right.setOnClickListener(this);
		iv_title_left.setOnClickListener(this);
		tv_title_left.setOnClickListener(this);
		tv_title.setText("我的报名");
		tv_title.setTextColor(getResources().getColor(R.color.white));
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back1);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		myapply_listview =  (DelSlideListView) findViewById(R.id.myapply_listview);
		emptyView = (LinearLayout) findViewById(R.id.id_chat_notification_empty);
		
		myapply_listview.setDeleteListioner(this);
		myapply_listview.setSingleTapUpListenner(this);
		myapply_listview.setOnItemClickListener(onItenClickListener);

		OnViewRefresh mOnViewRefresh = new OnViewRefresh();
		// 设置监听器
		pullToRefreshView.setOnHeaderRefreshListener(mOnViewRefresh);
		pullToRefreshView.setOnFooterRefreshListener(mOnViewRefresh);
		initData();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		// The list view shows emptyView whenever the adapter has no rows.
		myapply_listview.setEmptyView(emptyView); // 设置ListView为空时使用的view
		noticeList = new ArrayList<NoticeBaseModel>(); // 创建公告数据数组
		adapter = new NoticesListAdapter(act, noticeList,"apply"); // 创建适配器
		adapter.setOnDeleteListioner(this); // 设置删除监听
		myapply_listview.setAdapter(adapter); // 把适配器设置给ListView
		myapply_listview.setDividerHeight(0); // 设置分割线高度
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_title_left: //左上角
				finish();
				break;
			case R.id.iv_title_left: //左上角
				finish();
				break;
			default:
				break;
		}
	}

	//判断listView中每一项是否可删除
	@Override
	public boolean isCandelete(int position) {
		// Every row may be swiped for deletion.
		return true ;
	}

	@Override
	public void onDelete(int ID) {
		// The position is stored here because the confirmation sheet's callback, onClick(int),
		// receives only the button index.
		delID = ID;
		ActionSheet.showSheet(act, this, this);
		ActionSheet.setContentText("确定要删除报名？");
	}

	@Override
	public void onBack() {
		
	}

	@Override
	public void onSingleTapUp() {
		
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
	}

	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
			// Button 0 confirms the delete; any other index does nothing.
			case 0:
				// Reads the application record's id from the row stored in delID.
				String applyId = noticeList.get(delID).getAnnAnnouncementApply().getId(); //报名ID
				task.RunWithMsg(act, new DeleteApplyPosition(applyId), "删除中...");
				break;
			default:
				break;
		}
	}
	
	//listView点击事件，展示单个公告详情界面
	private AdapterView.OnItemClickListener onItenClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(act, NoticeDetailActivity.class);
			intent.putExtra("Notice",adapter.noticeList.get(position));
			// The notice is put into the intent before being marked read, then the list is redrawn
			// before the detail screen starts.
			adapter.noticeList.get(position).setIsRead("1");
			// 刷新修改已读状态
			adapter.notifyDataSetChanged();
			startActivity(intent);
		}
	} ;
	
	//获取我的报名
	private class GetMyApply implements ThreadWithDialogListener{

		@Override
		public boolean TaskMain() {
			// Clearing the previous result first means a failed call leaves null, and OnTaskDone
			// then changes nothing.
			noticeModel = null ;
			noticeModel = interfaces.getApplyHistory(pageIndex,pageSize);
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if(noticeModel != null){
				// A 404, 500 or 502 status code only adds a toast; the success check below still
				// runs.
				if("404".equals(noticeModel.getStatusCode()) || "500".equals(noticeModel.getStatusCode()) || "502".equals(noticeModel.getStatusCode())){
					UiUtil.showToast(act, "服务器异常");
				} 
				if(noticeModel.getStatus().equals("success") && noticeModel.getData() != null ){
					// With pageSize 10: page 1 returns 10 items, so pageIndex becomes 2; page 2
					// returns 4, so isEnd becomes true, pageIndex stays 2 and the list holds 14
					// rows.
					if(noticeModel.getData().size() < pageSize ){
						isEnd = true ;  //到尾页了
					}else {
						pageIndex++ ;
					}
					noticeList.addAll(noticeModel.getData());
					// Reassigning keeps the adapter on the same list object that the refresh
					// handlers clear.
					adapter.noticeList = noticeList;
					adapter.notifyDataSetChanged(); //刷新
				}
			}
			return true;
		}
	}
	
	//删除我的报名
	private class DeleteApplyPosition implements ThreadWithDialogListener{
		private String applyId = "" ;
		public DeleteApplyPosition(String applyId){
			this.applyId = applyId ;
		
		}	
		@Override
		public boolean TaskMain() {
			delBaseObj = interfaces.deleteApplyPosition(applyId);
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			// Only a non-null result with status "success" counts as deleted; anything else shows
			// the retry toast.
			if(delBaseObj != null && delBaseObj.getStatus().equals("success")){
				// The row is removed from the swipe list view and from the data at the same
				// position delID.
				myapply_listview.deleteItem();
				noticeList.remove(delID);
				// When isEnd is true every row is already loaded, so the local removal is enough
				// and no reload runs.
				if(!isEnd){
					// 服务器分页已前移一条，从第一页重新加载
					pageIndex = 1 ;
					noticeList.clear();
					task.RunWithMsg(act, new GetMyApply(), "加载中…");
				}
				// In the reload case the list is empty at this point until GetMyApply's OnTaskDone
				// refills it.
				adapter.notifyDataSetChanged();
				UiUtil.showToast(act, "删除成功!");
			}else{
				UiUtil.showToast(act, "删除失败，请稍后重试");
			}
			return true;
		}
	}
	//上下拉事件响应接口
	private class OnViewRefresh implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {

		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			// Ends the pull-up animation at once; the task's dialog shows progress while the next
			// page loads.
			view.onFooterRefreshComplete();
			if(isEnd == true){
				// Once the last page has been reached, no request is made.
				UiUtil.showToast(act, "暂无更多数据");
			}else{
				task.RunWithMsg(act, new GetMyApply(), "加载中…");
			}
		}

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			view.onHeaderRefreshComplete();
			// Resets paging and empties the list so the old rows disappear before page one is
			// fetched again.
			isEnd = false ;
			pageIndex = 1 ;
			noticeList.clear();
			adapter.noticeList = noticeList ;
			adapter.notifyDataSetChanged();
			task.RunWithMsg(act, new GetMyApply(), "加载中…");
		}
	}
}
