/*
 * Shows a paged list of notices under an auto-scrolling ad carousel and handles refresh, paging,
 * opening, favouriting and click reporting. On the first onStart the ad task runs, and when it
 * finishes startLoad either runs a login task or the notice task. Each network job is a
 * ThreadWithDialogListener run by the shared task runner: TaskMain fetches into a fragment field,
 * and OnTaskDone reads that field and updates the views. Pull-down, onResume with IsRefresh set,
 * and foreRefresh all clear noticeList and restart paging from page 1. A single-thread scheduler,
 * started in onStart and shut down in onStop, advances the carousel through the handler.
 */
package com.belnevo.appnotice.notice.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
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
import com.belnevo.appnotice.base.fragment.BaseFragment;
import com.belnevo.appnotice.chat.event.StatisClickEvent;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.AdvBaseModel;
import com.belnevo.appnotice.model.AdvModel;
import com.belnevo.appnotice.model.BaseDataListObject;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.JsonSycExceptionModel;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.belnevo.appnotice.model.NoticeModel;
import com.belnevo.appnotice.model.SimpleModel;
import com.belnevo.appnotice.model.VersionModel;
import com.belnevo.appnotice.notice.NoticeDetailActivity;
import com.belnevo.appnotice.notice.ShowOptionActivity;
import com.belnevo.appnotice.notice.adapter.AdvViewPagerAdapter;
import com.belnevo.appnotice.notice.adapter.NoticesListAdapter;
import com.belnevo.appnotice.self.task.GetCheckTask;
import com.belnevo.appnotice.self.task.LoginTask;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.DisplayUtil;
import com.util.tool.LogUtils;
import com.util.tool.UiUtil;
import com.util.weight.MyDialog;
import com.util.weight.PullToRefreshView;
import com.util.weight.PullToRefreshView.OnFooterRefreshListener;
import com.util.weight.PullToRefreshView.OnHeaderRefreshListener;
import com.util.weight.PullToRefreshView.OnRefreshTouchListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 通告界面
 */
@SuppressLint("NewApi")
public class NoticeFragment extends BaseFragment implements OnClickListener {

	/**
	 * Root view inflated in onCreateView; init looks up every widget from it, so init must run
	 * after inflation.
	 */
	private View contentView;
	private View view_title;
	private TextView tv_title;
	private TextView tv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_left;
	private ImageView iv_title_right;
	private ListView lv_notice;
	private LinearLayout layout_dots;
	private NoticesListAdapter adapter;
	
	/**
	 * One runner shared by every network job in this fragment; created in onCreateView just before
	 * init wires listeners that use it.
	 */
	private ThreadWithDialogTask task;
	private AdvViewPagerAdapter pagerAdapter;
	/**
	 * Ad entries that back both the carousel pages and the indicator dots; refilled in place by
	 * LoadAdvPicThread and cleared by pull-down only when it is empty.
	 */
	private ArrayList<AdvBaseModel> pic_ids;
	private ArrayList<View> dot_view;
	private View layout_adv;
	/**
	 * Shared by the page-change listener and the auto-scroll handler, so auto-scroll continues
	 * from a page the user swiped to by hand.
	 */
	private int currentItem = 0; // 当前图片的索引号
	/**
	 * Only ever set to the empty string here, and sent with every notice request.
	 */
	private String serverTime="";
	private ArrayList<NoticeBaseModel> noticeList;
	private NoticeModel noticeModel;
	private PullToRefreshView pullToRefreshView;
	private ViewPager viewPager;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Next page to request, starting at 1; LoadNoticesThread advances it only when a full page
	 * comes back.
	 */
	private int pageIndex=1;
	private int pageSize=10;
	/**
	 * Set once a page returns fewer than pageSize items; the footer refresh then shows a toast
	 * instead of loading.
	 */
	private boolean IsEnd=false;
	/**
	 * Stays null if the last ad fetch returned nothing, which initDatasWhenNetReConnect uses to
	 * decide whether to retry.
	 */
	private AdvModel advModel=null;
	/**
	 * Makes the ad load and update check in onStart run once for this instance, while the scroll
	 * scheduler still restarts on every onStart.
	 */
	private boolean IsFirst=true;
	/**
	 * Favourite state of the long-pressed notice, captured when the dialog opens and passed to
	 * LoadNoticeCollectThread on confirm.
	 */
	private boolean IsCollect = false;
	SimpleModel simpleModel;// 发送IMEI的结果
	BaseDataListObject basedata;
	/**
	 * Becomes true after the first notice load finishes; until then a network reconnect reloads
	 * nothing.
	 */
	private boolean islocked = false;
	/**
	 * Static so other screens can request a reload; onResume acts on it, and
	 * LoadNoticesThread.OnTaskDone clears it.
	 */
	public static boolean IsRefresh=false;
	/**
	 * Static handle to the latest created instance, set in onCreate.
	 */
	public static NoticeFragment fragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragment = this;
		// Registers so onEventMainThread receives StatisClickEvent; onDestroy unregisters it.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView=inflater.inflate(R.layout.fragment_notice, null);
		task=new ThreadWithDialogTask();
		// init must run before pic_ids is assigned below, so the pager adapter starts with a null
		// list; initAdv later gives it the real one.
		init();
		pic_ids=new ArrayList<AdvBaseModel>();
		return contentView;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		case R.id.tv_title_left:
			break;
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 网络重连后加载尚未获取的数据
	 */
	public void initDatasWhenNetReConnect() {
		// Both models are nulled at the start of their TaskMain, so a null here after a finished
		// load means that fetch produced nothing and is retried.
		if (islocked) {
			if(advModel == null){
				task.RunWithoutDialog(getActivity(), new LoadAdvPicThread(),true);
			}
			if(noticeModel == null){
				 task.RunWithoutDialog(getActivity(), new LoadNoticesThread(),true);
				 Log.d("==getNotice==", "网络重连，加载数据 +");
				 }
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if(IsFirst){
		IsFirst=false;
		task.RunWithoutDialog(getActivity(), new LoadAdvPicThread(),true);
		new GetCheckTask(getActivity()).execute("");// 获取更新配置信息
		}
		// A new executor is needed on each onStart because onStop shuts the previous one down and
		// a shut-down executor accepts no new tasks.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// First carousel step after 2 seconds, then one every 4 seconds.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 4,
				TimeUnit.SECONDS);
	}

	@Override
	public void onStop() {
		super.onStop();
		scheduledExecutorService.shutdown();
	}
	
	/**
	 * 加载重置
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Same reset as pull-down: page 1, IsEnd cleared, list emptied and redrawn before the
		// reload so old rows do not remain.
		if(IsRefresh){
			IsEnd = false;
			pageIndex=1;
			noticeList.clear();
			adapter.noticeList=noticeList;
			adapter.notifyDataSetChanged();
			task.RunWithMsg(getActivity(), new LoadNoticesThread(), "加载中…");
			 Log.d("==getNotice==", "onResume +");
		}
	}
	
	private void startLoad()
	{
		// With saved credentials and no session, a LoginTask runs and this method starts no notice
		// load itself; otherwise notices load directly.
		if (!CustomApplication.app.isLogin) {
			String username = CustomApplication.app.preferencesUtil.getValue("Login_Username", "");
			String password = CustomApplication.app.preferencesUtil.getValue("Login_Pwd", "");
			if (username.length() > 0 && password.length() > 0) {
				// 登录
				task.RunWithoutDialog(getActivity(), new LoginTask(getActivity(),username, password,0), true);
			} else {
				// 未登录时直接加载通告
			    task.RunWithMsg(getActivity(), new LoadNoticesThread(), "加载中…");
			    Log.d("==getNotice==", "startLoad1 +");
			}
		} else {
			task.RunWithMsg(getActivity(), new LoadNoticesThread(), "加载中…");
			Log.d("==getNotice==", "startLoad2 +");
		}
	}

	public void foreRefresh(){
		// Checks the static instance and then resets this instance's own paging state and list.
		if(fragment!=null){
			IsEnd = false;
			pageIndex=1;
			noticeList.clear();
			adapter.noticeList=noticeList;
			adapter.notifyDataSetChanged();
			task.RunWithMsg(getActivity(), new LoadNoticesThread(), "正在加载…");
			Log.d("==getNotice==", "foreRefresh +");
		}
	}
	
	/**
	 * 初始化控件
	 */
	public void init() {

		view_title=contentView.findViewById(R.id.view_title);
		tv_title=(TextView)view_title.findViewById(R.id.tv_title);
		tv_title_left=(TextView)view_title.findViewById(R.id.tv_title_left);
		tv_title_right=(TextView)view_title.findViewById(R.id.tv_title_right);
		iv_title_left=(ImageView)view_title.findViewById(R.id.iv_title_left);
		iv_title_right=(ImageView)view_title.findViewById(R.id.iv_title_right);
		tv_title_left.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);
		// Only the left text button ("筛选") is shown; it opens the option screen, and the other
		// title controls are hidden.
		tv_title_left.setVisibility(View.VISIBLE);
		tv_title_right.setVisibility(View.GONE);
		iv_title_left.setVisibility(View.GONE);
		iv_title_right.setVisibility(View.GONE);
		
		tv_title_left.setText("筛选");
		tv_title_left.setTextColor(getActivity().getResources().getColor(R.color.white));
		tv_title_left.setBackgroundResource(R.drawable.btn_title_selector6);
		tv_title.setText("通告");
		tv_title.setTextColor(getActivity().getResources().getColor(R.color.white));
		iv_title_left.setPadding(DisplayUtil.dip2px(getActivity(), 15), 0, 0 , 0);
		
		
		tv_title_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					Intent intent=new Intent();
					intent.setClass(getActivity(), ShowOptionActivity.class);
					startActivity(intent);
				
			}
		});
		
		iv_title_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPopupWindow();
			}
		});

		pullToRefreshView=(PullToRefreshView)contentView.findViewById(R.id.pullToRefreshView);
		lv_notice=(ListView)contentView.findViewById(R.id.lv_notice);
	
		
		layout_adv=LayoutInflater.from(getActivity()).inflate(R.layout.layout_notice_adv, null);
		layout_dots=(LinearLayout)layout_adv.findViewById(R.id.layout_dots);
		viewPager = (ViewPager) layout_adv.findViewById(R.id.viewPager);
		pagerAdapter = new AdvViewPagerAdapter(pic_ids, getActivity());
		viewPager.setAdapter(pagerAdapter);
		
		lv_notice.addHeaderView(layout_adv);
		
		noticeList=new ArrayList<NoticeBaseModel>();
		adapter=new NoticesListAdapter(getActivity(), noticeList,"home");
		lv_notice.setAdapter(adapter);
		lv_notice.setDividerHeight(0);
		
		lv_notice.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), NoticeDetailActivity.class);
				// Position 0 is the ad header added with addHeaderView, so list rows are offset by
				// one: position 3 maps to noticeList index 2.
				if (position < 1)
					return;
				intent.putExtra("Notice", (NoticeBaseModel)adapter.noticeList.get(position-1));
				// Marks the notice read locally before opening it, so the row redraws as read
				// without a reload.
				adapter.noticeList.get(position-1).setIsRead("1");
				adapter.notifyDataSetChanged();
				startActivity(intent);
			}

		});
		
		lv_notice.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (position < 1)
					return false;
				if (CustomApplication.app.isLogin) {
					// Converted to a list index and made final so the confirm listener can use it
					// later.
					final int positionId = position - 1;
					String msgTitle;
					// An isCollect of 0 means not yet favourited, so the dialog offers to
					// favourite; any other value offers to cancel.
					if (adapter.noticeList.get(position - 1).getIsCollect() == 0) {
						msgTitle = "收藏通告";
						IsCollect = false;
					} else {
						msgTitle = "取消收藏";
						IsCollect = true;
					}
					final MyDialog dialog = new MyDialog(getActivity());
					dialog.setTitle("提示");
					dialog.setMessage("确定" + msgTitle + "？");
					dialog.setOnButtonGroupClick("取消",
							new MyDialog.MyDialogListener() {
								@Override
								public void onClick() {
									dialog.dismiss();
								}
							}, "确定",
							new MyDialog.MyDialogListener() {
								@Override
								public void onClick() {
									dialog.dismiss();
									 task.RunWithMsg(getActivity(),new LoadNoticeCollectThread(positionId,IsCollect), "正在加载…");
								}
							});
					dialog.show();
				}else
				{
					// Favouriting needs a login, so a logged-out user is sent to WXEntryActivity
					// instead.
					Intent intent=new Intent();
					intent.setClass(getActivity(), WXEntryActivity.class);
					startActivity(intent);
				}
				return true;
			}
		});
		
		//下拉刷新
		pullToRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// The pull indicator closes at once; the progress message of the load task takes
				// over.
				view.onHeaderRefreshComplete();
				IsEnd = false;
				pageIndex=1;
				noticeList.clear();
				adapter.noticeList=noticeList;
				adapter.notifyDataSetChanged();
                // Ads are refetched only when none have been loaded yet. The ad task starts the
                // notice load itself when it finishes.
                if(pic_ids==null||pic_ids.size()==0)
                {
                	pic_ids.clear();
                	task.RunWithoutDialog(getActivity(), new LoadAdvPicThread(),true);
                }
                else
                {
				task.RunWithMsg(getActivity(), new LoadNoticesThread(), "加载中…");
				Log.d("==getNotice==", "setOnHeaderRefreshListener +");
                }
                
			}
		});
		
		//加载更多
		pullToRefreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// Closed at once whether or not another page is loaded.
				view.onFooterRefreshComplete();
				if (IsEnd) {
					UiUtil.showToast(getActivity(), "暂无更多数据");
				} else {
					task.RunWithMsg(getActivity(), new LoadNoticesThread(), "加载中…");
					LogUtils.d("==getNotice==", "setOnFooterRefreshListener +");
				}
			}
		});	
		
		//pullToRefreshView的触摸监听
		pullToRefreshView.setOnRefreshTouchListener(new OnRefreshTouchListener() {
			
			@Override
			public void onTouchListener(PullToRefreshView view) {
			}
		});
	}
	
	/**
	 * 初始化广告内容
	 */		
	public void initAdv(){
		try 
		{
			// Points the adapter at the current list, replacing the null it may have been built
			// with.
			pagerAdapter.pic_ids=pic_ids;
			pagerAdapter.notifyDataSetChanged();
			viewPager.setCurrentItem(0);
			
			dot_view = new ArrayList<View>();
			layout_dots.removeAllViews();
			// One dot per ad, sized and spaced in raw pixels (13 wide and high, 4 on each side),
			// all grey at first.
			for (int i = 0; i < pic_ids.size(); i++)
			{
				View view=LayoutInflater.from(getActivity()).inflate(R.layout.adv_dot, null);
				view.setBackgroundResource(R.drawable.dot_grey_n);
				layout_dots.addView(view);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
				lp.width = 13;
				lp.height = 13;
				lp.leftMargin = 4;
				lp.rightMargin = 4;
				view.setLayoutParams(lp);
				dot_view.add(view);
			}
			// Highlights the first dot to match setCurrentItem(0) above.
			dot_view.get(0).setBackgroundResource(R.drawable.dot_white_n);
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				/**
				 * 切换页面时更新指示点
				 */
				@Override
				public void onPageSelected(int arg0) {
					// Greys every dot and then whitens the selected one, so exactly one dot is
					// lit.
					for (int i = 0; i < dot_view.size(); i++) {
						dot_view.get(i).setBackground(getActivity().getResources().getDrawable(R.drawable.dot_grey_n));
					}
					dot_view.get(arg0).setBackground(getActivity().getResources().getDrawable(R.drawable.dot_white_n));
					currentItem = arg0;
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
		} catch (IllegalStateException e) 
		{
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs on the scheduler thread and only posts a message, so the ViewPager itself is changed on
	 * the handler's thread.
	 */
	private class ScrollTask implements Runnable {
		public void run() {
			synchronized (viewPager) {
				if(pic_ids!=null&&pic_ids.size()>0)
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * Created with the no-argument constructor, so it handles messages on the Looper of the thread
	 * that constructed the fragment.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (pic_ids.size() > 0) 
			{
					pagerAdapter.notifyDataSetChanged();
					// Wraps around: with 3 ads, currentItem 2 becomes 3, which is not less than 3,
					// so it resets to 0.
					currentItem++;
					if (currentItem >= pic_ids.size())
						currentItem = 0;
					if(viewPager!=null)
						viewPager.setCurrentItem(currentItem);
			}
		}
	};
	
	/**
	 * Drop-down menu whose three entries each show the same toast and close the popup.
	 */
	public void showPopupWindow(){
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_title_menu, null);
		LinearLayout layout_menu01=(LinearLayout)view.findViewById(R.id.layout_menu01);
		LinearLayout layout_menu02=(LinearLayout)view.findViewById(R.id.layout_menu02);
		LinearLayout layout_menu03=(LinearLayout)view.findViewById(R.id.layout_menu03);
		// The last argument makes the popup focusable.
		final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		layout_menu01.setOnClickListener(new OnClickListener() {
	
			@Override
			public void onClick(View v) {
				Toast.makeText(getActivity(), "功能正在建设", Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});
		
		layout_menu02.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(getActivity(), "功能正在建设", Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});
		
		layout_menu03.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(getActivity(), "功能正在建设", Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("PopupTouch", "onTouch : " );
				return false;
			// 这里如果返回true的话，touch事件将被拦截
			// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss

			}

		});
		// 如果不设置PopupWindow的背景，有些版本弹出窗口后，点击外部区域无法关闭。
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_selector));
		// Anchored under the right title icon, 10 pixels lower.
		popupWindow.showAsDropDown(iv_title_right,0,10);
	}
	
	/**
	 * Reports a click for the message id carried by the event, with no progress dialog.
	 */
	public void onEventMainThread(StatisClickEvent event) { 
		task.RunWithoutDialog(getActivity(), new GetStatisClick(event.getMsgid()), true);
	}

	
	/**
	 * 上报点击统计
	 */
	public class GetStatisClick implements ThreadWithDialogListener{

		String adv_id = "";
		public GetStatisClick(String id) {
			adv_id =id;
		}
		
		@Override
		public boolean TaskMain() {
			
			// Cleared before the request so OnTaskDone does not read a result left by an earlier
			// report.
			basedata = null;
			HttpInterfaces httpInterfaces=new HttpInterfaces(getActivity());
			basedata=httpInterfaces.getStatisticsClick(adv_id);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (basedata != null) {
				if(basedata.getStatus().equals("success")){
				}
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Loads the carousel ads and then starts the notice load, forming the first step of the load
	 * chain.
	 */
	public class LoadAdvPicThread implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			advModel=null;
			HttpInterfaces httpInterfaces=new HttpInterfaces(getActivity());
			advModel=httpInterfaces.getAdvPics();
			return true;
		}
		@Override
		public boolean OnTaskDone() {
			if(advModel!=null)
			{

				// Server error codes only raise a toast; processing continues below.
				if ("404".equals(advModel.getStatusCode())
						|| "500".equals(advModel.getStatusCode())
						|| "502".equals(advModel.getStatusCode())) {
					UiUtil.showToast(getActivity(), "服务器异常");
				}

				// Replaces the ads only on a successful response with data, so a failed reload
				// keeps the current carousel.
				if (advModel.getStatus().equals("success") && advModel.getData() != null) {
					pic_ids.clear();
					pic_ids.addAll(advModel.getData());
					initAdv();
				}
			}
			// Runs on every completion, even when ads failed, so notices still load.
			startLoad();
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
	
	boolean hasPostIMEI = false;
	public class LoadNoticesThread implements ThreadWithDialogListener {
		
		@Override
		public boolean TaskMain() {
			
			noticeModel=null;
			HttpInterfaces httpInterfaces=new HttpInterfaces(getActivity());
			// Filter names and values are copied from preferences into static AppConstants fields
			// before each request.
			AppConstants.OptionNames=CustomApplication.app.preferencesUtil.getValue(AppConstants.OPTIONNAMES,"");
			AppConstants.OptionValues=CustomApplication.app.preferencesUtil.getValue(AppConstants.OPTIONVALUES,"");
			// A logged-in user, or one with no saved filter, gets the plain list; otherwise the
			// filtered request sends the saved names and values.
			if(CustomApplication.app.isLogin || (AppConstants.OptionNames.length()==0&&AppConstants.OptionValues.length()==0))
			{
				noticeModel=httpInterfaces.getNotices(serverTime,pageIndex+"",pageSize+"");
			}else
			{
				noticeModel=httpInterfaces.getNotices2(serverTime,pageIndex+"",pageSize+"",AppConstants.OptionNames,AppConstants.OptionValues);
			}

			return true;
		}
		
		@Override
		public boolean OnTaskDone() {
			// Cleared on every completion, success or not, so one flag triggers one reload.
			IsRefresh=false;
			islocked = true;
			if (noticeModel != null) {

				if ("404".equals(noticeModel.getStatusCode())
						|| "500".equals(noticeModel.getStatusCode())
						|| "502".equals(noticeModel.getStatusCode())) {
					UiUtil.showToast(getActivity(), "服务器异常，请联系客服");
				}

				if (noticeModel.getStatus().equals("success")) {
					if(noticeModel.getData()!=null)
					{
						// With pageSize 10, a full page of 10 moves pageIndex from 1 to 2; a page
						// of 7 sets IsEnd and leaves pageIndex unchanged.
						if(noticeModel.getData().size()<pageSize)
						{
							IsEnd=true;
						}else {
							pageIndex=pageIndex+1;
						}
						noticeList.addAll(noticeModel.getData());
						adapter.noticeList=noticeList;
						adapter.notifyDataSetChanged();
                       
					}
				}else{
					UiUtil.showToast(getActivity(), "网络异常，请稍后再试");
				}
				// The device id is posted after each notice load that returns a model, until one
				// post succeeds.
				if (!hasPostIMEI) {// 发送IMEI
					task.RunWithMsg(getActivity(), new PostImeiTask(), "");
				}
			}else {
				// A null model is reported by posting JsonSycExceptionModel on the EventBus.
				EventBus.getDefault().post(new JsonSycExceptionModel());
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
	
	/**
	 * Favourites or un-favourites one notice; noticeId is an index into adapter.noticeList, not
	 * the server id, which is read in TaskMain.
	 */
	public class LoadNoticeCollectThread implements ThreadWithDialogListener {

		BaseDataObject dataModel=null;
		private int noticeId=0;
		private boolean IsCollect=false;
		
		public LoadNoticeCollectThread(int noticeId,boolean IsCollect) {
			this.noticeId=noticeId;
			this.IsCollect=IsCollect;
		}
		
		@Override
		public boolean TaskMain() {

			dataModel=null;
			HttpInterfaces httpInterfaces=new HttpInterfaces(getActivity());
			String noticeID = adapter.noticeList.get(noticeId).getId();
			// A true flag means the notice is already favourited, so the cancel request is sent.
			if(IsCollect)// 取消收藏
			{
				dataModel=httpInterfaces.getNoticeCollectCancle(noticeID);
			}else {
				dataModel=httpInterfaces.getNoticeCollect(noticeID);
			}
			return true;
		}
		
		@Override
		public boolean OnTaskDone() {
			
			if (dataModel != null) {

				if ("404".equals(dataModel.getStatusCode())
						|| "500".equals(dataModel.getStatusCode())
						|| "502".equals(dataModel.getStatusCode())) {
					UiUtil.showToast(getActivity(), "服务器异常");
				}

				if (dataModel.getStatus().equals("success")) {
					// Flips to the new state: false (not favourited) becomes true, so the row gets
					// isCollect 1 and the success toast.
					IsCollect = !IsCollect;
					if(IsCollect)
					{
						adapter.noticeList.get(noticeId).setIsCollect(1);
						UiUtil.showToast(getActivity(), "收藏成功");
					}else {
						adapter.noticeList.get(noticeId).setIsCollect(0);
						UiUtil.showToast(getActivity(), "已取消收藏");
					}
					adapter.notifyDataSetChanged();
				}else {
					UiUtil.showToast(getActivity(), dataModel.getMessage());
				}
			}else {
				EventBus.getDefault().post(new JsonSycExceptionModel());
			}
			return true;
		}
		
		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
	
	class LoadVersionUpdateThread implements ThreadWithDialogListener {

		/**
		 * Written by TaskMain and read by OnTaskDone.
		 */
		VersionModel dataObj = null;

		public LoadVersionUpdateThread() {
		}

		@Override
		public boolean TaskMain() {

			dataObj = null;
			HttpInterfaces httpInterfaces = new HttpInterfaces(getActivity());
			// Sends the running app's version name to the update service.
			dataObj = httpInterfaces.getVersionUpdate(CustomApplication.app.getVersionName());
			return true;
		}

		@Override
		public boolean OnTaskDone() {

			if (dataObj != null && dataObj.getData() != null) {
				new GetCheckTask(getActivity());
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
	
	//发送IMEI
	public class PostImeiTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			HttpInterfaces Interfaces = new HttpInterfaces(getActivity());
			simpleModel = Interfaces.postIMEI();
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (simpleModel != null) {
				if (simpleModel.getStatus().equals("success")) {
					// Only a success response sets the flag; a null model leaves it unchanged, so
					// the next notice load posts again.
					hasPostIMEI = true;
					Log.d("NoticeFragment-", "发送IMEI成功！");
				}else {
					hasPostIMEI = false;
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
