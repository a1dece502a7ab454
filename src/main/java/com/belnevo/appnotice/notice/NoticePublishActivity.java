/*
 * Shows the signed-in user's own published notices in a paged, pull-to-refresh list. onCreate
 * builds the views in init and starts LoadNoticesThread, which fetches one page into the shared
 * noticeModel field. OnTaskDone then appends that page to noticeList, advances pageIndex or sets
 * IsEnd, and shows or hides the empty view. Pulling down, or resuming while IsRefresh is set,
 * resets paging and reloads from page one, while pulling up loads the next page. Tapping a row
 * opens its detail screen, and a later EventBus NoticeBaseModel event copies the new announcement
 * state back into that row.
 */
package com.belnevo.appnotice.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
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
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.belnevo.appnotice.model.NoticeModel;
import com.belnevo.appnotice.notice.adapter.NoticesListAdapter;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.PullToRefreshView;
import com.util.weight.PullToRefreshView.OnFooterRefreshListener;
import com.util.weight.PullToRefreshView.OnHeaderRefreshListener;
import com.util.weight.PullToRefreshView.OnRefreshTouchListener;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * @Description 我的发布
 */
public class NoticePublishActivity extends BaseActivity implements OnClickListener{

	private View view_title;//标题栏布局信息
	private TextView tv_title;//标题栏标题
	private TextView tv_title_left;//左侧按钮
	private TextView tv_title_right;//右侧按钮
	private ImageView iv_title_left;//左侧按钮
	private ImageView iv_title_right;//右侧按钮

	/**
	 * One runner is shared by every page load; each load passes it a new LoadNoticesThread and the
	 * loading message.
	 */
	private ThreadWithDialogTask task;
	private ListView lv_notice;
	private NoticesListAdapter adapter;
	/**
	 * Static, so it can be set while this screen is not in front; when it is true at onResume the
	 * list reloads from page one, and every finished load clears it again.
	 */
	public static boolean IsRefresh=false;

	private NoticeModel noticeModel;
	private ArrayList<NoticeBaseModel> noticeList;
	private PullToRefreshView pullToRefreshView;

	private String serverTime = "";
	/**
	 * Page number of the next page to request, starting at 1; it only advances after a full page
	 * arrives.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * Set once a page shorter than pageSize arrives; while it is true, pulling up shows a toast
	 * instead of loading.
	 */
	private boolean IsEnd = false;
	private TextView tv_show_msg;
	LinearLayout lin_collection_empty;
	private AdvModel advModel = null;
	/**
	 * Row index of the last opened notice, kept so the EventBus handler knows which row to update;
	 * it is -1 until a row is tapped.
	 */
	private int clickPosition = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		task = new ThreadWithDialogTask();
		// Registering here and unregistering in onDestroy ties delivery to onEventMainThread to
		// this activity's lifetime.
		EventBus.getDefault().register(this);

		init();
		// Cleared before the first load so that a flag already set does not make onResume start a
		// second load.
		IsRefresh = false;
		task.RunWithMsg(NoticePublishActivity.this, new LoadNoticesThread(),"加载中…");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void init() {
		view_title = findViewById(R.id.view_title);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
		// Both of these registrations are replaced further down, where the left text button gets a
		// finish listener and the right one gets the popup-menu listener, so the activity's own
		// onClick is not reached through them.
		tv_title_left.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);
		tv_title_left.setVisibility(View.GONE);
		tv_title_right.setVisibility(View.GONE);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_right.setVisibility(View.GONE);
		//左侧按钮
		tv_title_left.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title.setText("我的发布");
		tv_title.setTextColor(getResources().getColor(R.color.white));
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back1);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		//左侧按钮
		iv_title_left.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The right icon starts hidden; when clicked it forwards to the right text button, so both
		// open the same popup menu.
		iv_title_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_title_right.performClick();
			}
		});
		//右侧按钮
		tv_title_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow();
			}
		});

		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		lv_notice = (ListView) findViewById(R.id.lv_notice);
		lin_collection_empty = (LinearLayout) findViewById(R.id.lin_collection_empty);
		lin_collection_empty.setVisibility(View.GONE);
		noticeList = new ArrayList<NoticeBaseModel>();
		// The adapter gets the same noticeList instance that this activity fills; setData is still
		// called after each change, before notifying.
		adapter = new NoticesListAdapter(this, noticeList,"my");
		lv_notice.setAdapter(adapter);
		lv_notice.setDividerHeight(0);
		lv_notice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Guests are sent to WXEntryActivity instead of the detail screen.
				if(CustomApplication.app.isLogin){
					clickPosition = position;

					Intent intent = new Intent();
					intent.setClass(NoticePublishActivity.this, NoticeDetailActivity.class);
					intent.putExtra("Notice", adapter.noticeList.get(position));
					// The row is marked read locally before the detail screen opens, so the list
					// shows it as read without a reload.
					adapter.noticeList.get(position).setIsRead("1");
					adapter.notifyDataSetChanged();
					intent.putExtra("publish_key", "1");//我的发布
					startActivity(intent);	
				}else{
					Intent intent=new Intent();
					intent.setClass(NoticePublishActivity.this, WXEntryActivity.class);
					startActivity(intent);
				}
			}
		});
		pullToRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {				
				// The pull animation is ended at once, before the reload starts.
				view.onHeaderRefreshComplete();
				IsEnd = false;
				pageIndex = 1;
				// Clearing the list and resetting pageIndex and IsEnd first makes the reload start
				// from page 1, so OnTaskDone's addAll does not append page 1 after the old rows.
				noticeList.clear();				
				adapter.setData(noticeList);
				adapter.notifyDataSetChanged();
				task.RunWithMsg(NoticePublishActivity.this, new LoadNoticesThread(),"加载中…");
			}
		});
		pullToRefreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				view.onFooterRefreshComplete();
				if(IsEnd){
					UiUtil.showToast(NoticePublishActivity.this, "暂无更多数据"); 
				}else{
					task.RunWithMsg(NoticePublishActivity.this, new LoadNoticesThread(),"加载中…");
				}
			}
		});
		pullToRefreshView.setOnRefreshTouchListener(new OnRefreshTouchListener() {
			@Override
			public void onTouchListener(PullToRefreshView view) {

			}
		});

		tv_show_msg = (TextView) findViewById(R.id.tv_show_msg);
		tv_show_msg.setText("暂无发布");
	}

	@Override
	public void onClick(View v) {
		// No view ids are handled here, so clicks routed to this listener do nothing.
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * The load runs in two steps: TaskMain fetches a page and stores it in noticeModel, then
	 * OnTaskDone reads that field to update the list, so OnTaskDone must run after TaskMain.
	 */
	public class LoadNoticesThread implements ThreadWithDialogListener{
		@Override
		public boolean TaskMain() {
			// Reset first, so a fetch that yields nothing leaves null and OnTaskDone adds no rows.
			noticeModel = null;
			HttpInterfaces httpInterfaces = new HttpInterfaces(NoticePublishActivity.this);
			// Page index and page size are sent as strings.
			noticeModel = httpInterfaces.getNoticesPublished(pageIndex+"",pageSize+"");
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			IsRefresh = false;
			// A null result, or a status other than "success", leaves the list unchanged, but the
			// empty view below is still updated.
			if(null != noticeModel && noticeModel.getStatus().equals("success")){
				if(null != noticeModel.getData()){

					// With pageSize 10, a page of 10 rows moves pageIndex from 1 to 2 for the next
					// pull-up, while a page of 4 rows sets IsEnd and keeps pageIndex at 1.
					if(noticeModel.getData().size() < pageSize)
						IsEnd = true;
					else
						pageIndex++;

					// New rows are appended, so each later page lands after the earlier ones.
					noticeList.addAll(noticeModel.getData());					
					adapter.setData(noticeList);
					adapter.notifyDataSetChanged();
				}


			}
			// Runs after every load, whether or not it succeeded, so the empty view shows whenever
			// no rows are held.
			if(noticeList.size() == 0){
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
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Same reset as a header pull, run only when IsRefresh is true on return to this screen.
		if(IsRefresh){
			IsEnd = false;
			pageIndex = 1;
			noticeList.clear();				
			adapter.setData(noticeList);
			adapter.notifyDataSetChanged();
			task.RunWithMsg(NoticePublishActivity.this, new LoadNoticesThread(),"加载中…");
		}
	}

	/**
	 * @Description 创建菜单
	 */
	public void showPopupWindow() { 
		// 一个自定义的布局，作为显示的内容 
		View contentView = LayoutInflater.from(this).inflate(R.layout.layout_title_menu, null); 
		LinearLayout layout_menu01 = (LinearLayout)contentView.findViewById(R.id.layout_menu01);
		LinearLayout layout_menu02 = (LinearLayout)contentView.findViewById(R.id.layout_menu02);
		LinearLayout layout_menu03 = (LinearLayout)contentView.findViewById(R.id.layout_menu03);
		// 创建一个PopuWidow对象 
		final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true); 
		// Each of the three menu entries shows the same toast and then dismisses the popup.
		layout_menu01.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				Toast.makeText(NoticePublishActivity.this, "功能正在建设", Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});
		layout_menu02.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				Toast.makeText(NoticePublishActivity.this, "功能正在建设", Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});
		layout_menu03.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				Toast.makeText(NoticePublishActivity.this, "功能正在建设", Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});
		popupWindow.setTouchable(true); 
		popupWindow.setTouchInterceptor(new OnTouchListener() { 
			@Override
			public boolean onTouch(View v, MotionEvent event) { 
				// 这里如果返回true的话，touch事件将被拦截 
				// 拦截后 PoppWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss 
				return false; 
			}
		}); 
		// 设置background，这样子才能让点击外部区域让其dismiss 
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_selector));
		// Anchored below the right title icon and shifted 10 pixels down.
		popupWindow.showAsDropDown(iv_title_right, 0, 10);
	} 

	/**
	 * Under the greenrobot EventBus naming convention, this method receives posted NoticeBaseModel
	 * events on the main thread.
	 */
	public void onEventMainThread(NoticeBaseModel noticeBaseModel){
		if(null != noticeBaseModel){
			// Only the announcement state is copied into the row at clickPosition, the row last
			// opened from this list; its other fields keep their values.
			noticeList.get(clickPosition).setAnnState(noticeBaseModel.getAnnState());
			adapter.setData(noticeList);
			adapter.notifyDataSetChanged();
		}
	}
}
