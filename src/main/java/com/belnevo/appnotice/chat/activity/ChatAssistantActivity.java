/*
 * Shows a paged list of pushed notice message groups, fetched through HttpInterfaces by
 * GetChatAssistantListTask and appended to AssDatas, which MyAssisantAdapter displays. A header
 * pull resets to page 1 and clears the list. A footer pull requests the next page until a page
 * shorter than pageSize sets isEnd. Tapping an item either opens the new-application screen or
 * marks the message read on the server and opens its detail. A swipe-delete shows an action sheet;
 * its first button removes the entry through a server call for new-application groups, or through
 * a posted DeleteMsgEvent otherwise. EventBus events either flag a reload for the next onResume or
 * mark an item read.
 */
package com.belnevo.appnotice.chat.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.chat.event.ClearMsgEvent;
import com.belnevo.appnotice.chat.event.DeleteMsgEvent;
import com.belnevo.appnotice.chat.event.MakeMsgAllReadEvent;
import com.belnevo.appnotice.chat.event.RefreshMsgEvent;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.MessageGroup;
import com.belnevo.appnotice.model.NoticeMessageGroupModel;
import com.belnevo.appnotice.model.NoticePushMessage;
import com.belnevo.appnotice.model.PushNoticeModel;
import com.belnevo.appnotice.model.UpdateNewApplyStateModel;
import com.belnevo.appnotice.self.task.LoginTask;
import com.util.dellistView.ActionSheet;
import com.util.dellistView.DelSlideListView;
import com.util.dellistView.ListViewonSingleTapUpListenner;
import com.util.dellistView.MyAssisantAdapter;
import com.util.dellistView.OnDeleteListioner;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.LogUtils;
import com.util.tool.SharedPreferencesUtil;
import com.util.tool.UiUtil;
import com.util.weight.CustomTopBarNew;
import com.util.weight.PullToRefreshView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @describtion 通告小助手  
 *
 */
public class ChatAssistantActivity extends BaseActivity implements CustomTopBarNew.OnTopbarNewLeftLayoutListener, CustomTopBarNew.OnTopbarNewRightButtonListener,
		OnDeleteListioner,ListViewonSingleTapUpListenner,ActionSheet.OnActionSheetSelected,DialogInterface.OnCancelListener{

	private HttpInterfaces interfaces;
	private CustomTopBarNew topbar;
	private DelSlideListView mDelSlideListView;
	/**
	 * The same list instance is given to the adapter, so every change made here needs a
	 * notifyDataSetChanged before it appears on screen.
	 */
	private List<MessageGroup> AssDatas= new ArrayList<MessageGroup>();
	private Activity act;
	/**
	 * Holds the "ass" intent extra: "2" selects the login-check path in onCreate, and any other
	 * value, null included, reads the bundled push message.
	 */
	private String ass="";
	private MyAssisantAdapter mMyAdapter;
	/**
	 * Position reported by onDelete. onClick and DeleteNewApplyGroup later use it as an index into
	 * AssDatas.
	 */
	private int delID = 0;
	/**
	 * Result of the latest list request. It stays null when the user is not logged in.
	 */
	private PushNoticeModel mPushNoticeModel=null;
    private boolean isEnd=false;
    /**
     * Next page to request, counting from 1. It advances only after a full page arrives, and
     * header refresh and onResume reset it to 1.
     */
    private int pageIndex=1;
    private int pageSize=40;
    private String msgType="2";
    /**
     * Set by a NoticeMessageGroupModel event so that the next onResume reloads the list from page
     * 1.
     */
    private boolean isRefresh=false;
    private boolean isUpdate=false;
	private PullToRefreshView pullToRefreshView;
	private LinearLayout emptyView;
	private ThreadWithDialogTask tdt;
	private NoticePushMessage noticePushMessage;
	private BaseDataObject baseDataObject;
	/**
	 * Id of the item opened as a new application; it is marked read when an
	 * UpdateNewApplyStateModel event arrives.
	 */
	private String newApplyPosition="";
	/**
	 * Written by DeleteNewApplyGroup.TaskMain and read back in its OnTaskDone.
	 */
	private NoticeMessageGroupModel messageGroupModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which is why it comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chat_assistant);
		
		act=this;
		tdt=new ThreadWithDialogTask();
		interfaces=new HttpInterfaces(ChatAssistantActivity.this);
		EventBus.getDefault().register(this);
		init();
		
		ass   = this.getIntent().getStringExtra("ass");	
		if(!"2".equals(ass)){//ass=1,正常从通知页面进入
			//调用联网，得到数据，并展示
			Log.d("--push--", "login state is 1");
			// The message is read from key "msg" inside the "bundle" extra. Here it only decides
			// whether the adapter is bound before the first load.
			noticePushMessage = (NoticePushMessage) getIntent().getBundleExtra("bundle").getSerializable("msg");
			// A fetch is started in both cases; with a message present the adapter is bound to
			// the still-empty list first.
			if(noticePushMessage == null){
				tdt.RunWithMsg(ChatAssistantActivity.this,new GetChatAssistantListTask(),"加载中...");
			}else{
				initdata();
				tdt.RunWithMsg(ChatAssistantActivity.this,new GetChatAssistantListTask(),"加载中...");
			}
		}else{//ass=2,从主页面进入
			// Loads at once when the application object exists and reports a login. Otherwise it
			// tries an auto-login with stored credentials, and the load starts from that login's
			// success callback.
			if(CustomApplication.getIntance()!=null&&(CustomApplication.getIntance()==null||CustomApplication.getIntance().isLogin)){//app in background,but not logout
				tdt.RunWithMsg(ChatAssistantActivity.this,new GetChatAssistantListTask(),"加载中...");
			}else{
				//not logged in, should connect to the server again
				Log.d("--push--", "login state is 2");
				connectAssServer();
			}
		}
		
	}
	
	private void init() {
		initTopbar();
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		mDelSlideListView=(DelSlideListView)findViewById(R.id.assisant_listview);
		emptyView = (LinearLayout) findViewById(R.id.id_chat_notification_empty);
		mDelSlideListView.setDeleteListioner(this);
		mDelSlideListView.setSingleTapUpListenner(this);
		
		// One OnViewRefresh object handles both the header (reload) and the footer (next page)
		// gestures.
		OnViewRefresh mOnViewRefresh = new OnViewRefresh();
		pullToRefreshView.setOnHeaderRefreshListener(mOnViewRefresh);
		pullToRefreshView.setOnFooterRefreshListener(mOnViewRefresh);
	}
	/**
	 * The adapter is created and bound on the first call; each later successful page load only
	 * notifies it that the list changed.
	 */
	private void initdata() {
		// The list view shows emptyView whenever the adapter has no rows, including while the
		// first request is still running.
		mDelSlideListView.setEmptyView(emptyView);
		if(mMyAdapter==null){
			mMyAdapter=new MyAssisantAdapter(ChatAssistantActivity.this, AssDatas);
			mMyAdapter.setOnDeleteListioner(this);
			mDelSlideListView.setAdapter(mMyAdapter);
		}else{
			mMyAdapter.notifyDataSetChanged();
		}
		mDelSlideListView.setOnItemClickListener(mitemClickListener);
	}
	private AdapterView.OnItemClickListener mitemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {
			// The adapter and AssDatas share one list, so the same position picks the same group
			// from either.
			MessageGroup messageGroup = mMyAdapter.getItem(position);
			String id=messageGroup.getId();
			// A group whose bak1 is "6" is a new application: it opens NewApplyNoticeActivity. Its
			// read mark is applied only later, through the UpdateNewApplyStateModel event and the
			// id kept in newApplyPosition.
			if("6".equalsIgnoreCase(AssDatas.get(position).getBak1())){//新申请
				newApplyPosition = id;
				Intent intent =new Intent(act,NewApplyNoticeActivity.class);
				intent.putExtra("businessId", messageGroup.getBusinessId());
				startActivity(intent);
			} else {
				// The unread dot is hidden and the adapter's state is updated at once, without
				// waiting for the server reply from UpdateMsgStateTask.
				view.findViewById(R.id.id_item_chatsysmsg_unread).setVisibility(View.INVISIBLE);
				tdt.RunWithoutDialog(ChatAssistantActivity.this, new UpdateMsgStateTask(id), true);
				
				mMyAdapter.setItemMsgState(id);
				Intent intent=new Intent(ChatAssistantActivity.this, ChatSysMessageDetialActivity.class);
				intent.putExtra("detials", messageGroup);
				startActivity(intent);
			}
		}
	};

	
	/**
	 * 联网加载推送消息列表
	 */
	private class GetChatAssistantListTask implements ThreadWithDialogListener {
		@Override
		public boolean TaskMain() {
			// When not logged in, no request is made and mPushNoticeModel stays null.
			mPushNoticeModel=null;
			// TaskMain makes the request into the shared field, and OnTaskDone reads that field
			// back to update the list.
			if(CustomApplication.app.isLogin){
				mPushNoticeModel=interfaces.getPushNotificationList(msgType, pageIndex, pageSize);
			}
			return true;
		}
		
		@Override
		public boolean OnTaskDismissed() {
			return false;
		}
	
		@Override
		public boolean OnTaskDone() {
			
			if(mPushNoticeModel != null) {
				// A 404, 500 or 502 status code only shows a toast; the success check below still
				// runs.
				if("404".equals(mPushNoticeModel.getStatusCode())||"500".equals(mPushNoticeModel.getStatusCode())||"502".equals(mPushNoticeModel.getStatusCode())){
					UiUtil.showToast(ChatAssistantActivity.this, "服务器异常");
				}
				// Rows are added only when status is "success". If only the map is present,
				// initdata still runs but no items are added.
				if(mPushNoticeModel.getStatus().equals("success")&&(mPushNoticeModel.getData()!=null||mPushNoticeModel.getMap()!=null)){
					if(mPushNoticeModel.getData()!=null){
						// Example with pageSize 40: a 40-item page moves pageIndex from 1 to 2,
						// while a 25-item page sets isEnd and leaves pageIndex unchanged.
						if(mPushNoticeModel.getData().size()<pageSize){
							isEnd=true;
						}else{
							pageIndex=pageIndex+1;
						}
						AssDatas.addAll(mPushNoticeModel.getData());
					}

					initdata();
				}
				
			}
			return true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The old rows are cleared and the adapter notified before the new request, so stale items
		// are not shown during the load.
		if(isRefresh){
			isRefresh=false;
			isEnd=false;
			pageIndex=1;
			AssDatas.clear();
			if(mMyAdapter!=null) mMyAdapter.notifyDataSetChanged();
			tdt.RunWithMsg(ChatAssistantActivity.this,new GetChatAssistantListTask(),"加载中...");
		}
	}

	private class OnViewRefresh implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener
    {
		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			// The footer animation is completed at once and does not wait for the request. With
			// isEnd set, only a toast is shown.
			view.onFooterRefreshComplete();
			if(isEnd){
				UiUtil.showToast(ChatAssistantActivity.this, "暂无更多数据");
			} else {
				tdt.RunWithMsg(ChatAssistantActivity.this,new GetChatAssistantListTask(),"加载中...");
			}
		}
		
		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			view.onHeaderRefreshComplete();
			// Resets the paging state the same way onResume does, then loads page 1 again.
			isEnd=false;
			pageIndex=1;
			AssDatas.clear();
			if(mMyAdapter!=null) mMyAdapter.notifyDataSetChanged();
			tdt.RunWithMsg(ChatAssistantActivity.this,new GetChatAssistantListTask(),"加载中...");
		}
    }

	@Override
	public void onSingleTapUp() {
	}
	
	@Override
	public boolean isCandelete(int position) {
		return true;
	}

	@Override
	public void onDelete(int ID) {
		// Stores the position first because the action sheet reports back later through onClick.
		delID = ID;
		ActionSheet.showSheet(this, this, this);
		
	}

	

	@Override
	public void onBack() {
		
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		
	}


	@Override
	public void onClick(int whichButton) {
		
		// Only button 0, delete, is handled; any other button does nothing.
		switch (whichButton) {
		case 0://删除条目
			mDelSlideListView.deleteItem();
			String groupId = AssDatas.get(delID).getId();//获取消息id 向服务器发送请求
			// New-application groups leave AssDatas only after the server confirms in
			// DeleteNewApplyGroup. Other groups post DeleteMsgEvent with their id and are removed
			// locally at once.
			if("6".equals(AssDatas.get(delID).getBak1())){//新申请，bak1=6
				tdt.RunWithMsg(act, new DeleteNewApplyGroup(AssDatas.get(delID).getBusinessId(), "2", "6"), "删除中...");
			} else {
				EventBus.getDefault().post(new DeleteMsgEvent(groupId));
				AssDatas.remove(delID);
				mMyAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Starts MainActivity before finishing, so leaving by back always ends on the main screen.
		Intent mmintent = new Intent(ChatAssistantActivity.this, MainActivity.class);
		startActivity(mmintent);
		super.onBackPressed();
		finish();
	}
	
	/**
	 * construct topbar
	 */
	private void initTopbar() {
		topbar = (CustomTopBarNew) findViewById(R.id.id_attention_contacts_topbar);
		topbar.setonTopbarNewLeftLayoutListener(this);
		topbar.setTopbarTitle("通告小助手");
	}
	/**
	 * callback click back of topbar
	 */
	@Override
	public void onTopbarLeftLayoutSelected() {
		Intent mmintent = new Intent(ChatAssistantActivity.this, MainActivity.class);
		startActivity(mmintent);
		finish();
	}
	/**
	 * callback click right button of topbar
	 */
	@Override
	public void onTopbarRightButtonSelected() {
	}
	
	/**
	 * 两阶提示框，悬浮在topbar右侧按钮下方
	 */
	@SuppressWarnings("unused")
	private void showDelDialog() {
		View pop = LayoutInflater.from(ChatAssistantActivity.this).inflate(R.layout.activity_enlarge_noticegroom, null);
		final PopupWindow popUp = new PopupWindow(pop, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popUp.setFocusable(true);
		popUp.setOutsideTouchable(true);
		// On older Android versions a background drawable is needed for outside touches and the
		// back key to dismiss the popup.
		popUp.setBackgroundDrawable(new BitmapDrawable());
		//背景变灰
		backgroundAlpha(0.5f);
	
		LinearLayout read = (LinearLayout) pop.findViewById(R.id.layout_read);
		LinearLayout delete = (LinearLayout) pop.findViewById(R.id.layout_dele);
		
		read.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popUp.dismiss();
				// With no rows it only shows a toast. Otherwise it posts MakeMsgAllReadEvent and
				// closes the activity without changing the list here.
				if(AssDatas.size()==0){
					UiUtil.showToast(getApplicationContext(), "暂无可标记的新通告");
				}else{
					EventBus.getDefault().post(new MakeMsgAllReadEvent(2));// 2：通告小助手
					popUp.dismiss();
					finish();
				}
			}
		});
		
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popUp.dismiss();
				if(AssDatas.size()==0){
					UiUtil.showToast(getApplicationContext(), "暂无可清理的新通告");
				}else{
					 // Type 0 gives the "clear" confirmation wording.
					 showDelDialog(0);
				}
			}
		});
		//显示PopupWindow
		int[] position = new int[2];
		topbar.rightButton.getLocationOnScreen(position);
		popUp.showAsDropDown(topbar.rightButton, 0, 0);
		
		//添加pop窗口关闭事件
		popUp.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Every dismissal, whichever button caused it, restores full opacity after the 0.5
				// dimming.
				backgroundAlpha(1f);
			}
		});
	}
	
	/**
	 * 清空确认框
	 * @param type 0 清空，1 清空所有消息
	 */
	private void showDelDialog(int type) {
		StringBuilder titleString=new StringBuilder();
		// A type other than 0 or 1 leaves the title empty.
		if(type==0){
			titleString.append("确定要清空吗？");
		}else if(type==1){
			titleString.append("确定要清空所有消息吗？");
		}
		final AlertDialog dialog = new AlertDialog.Builder(ChatAssistantActivity.this).create();
		
		View view = LayoutInflater.from(ChatAssistantActivity.this).inflate(R.layout.dialog_delete_conv, null);
		
		TextView title = (TextView) view.findViewById(R.id.dialog_title);
		Button ok = (Button) view.findViewById(R.id.commit_btn);
		Button cancel = (Button) view.findViewById(R.id.cancel_btn);
		
		title.setText(titleString);
		
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only posts ClearMsgEvent and finishes; this activity does not change AssDatas
				// itself.
				EventBus.getDefault().post(new ClearMsgEvent(2));// 2：通告小助手
				dialog.dismiss();
				finish();
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.show();
		// The custom view is set after show() so that it replaces the content the AlertDialog puts
		// in place when first shown.
		dialog.setContentView(view);
	}

	/**
	 * ispop 设置背景半透明
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Changes the alpha of the whole activity window, not just its background.
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}
	/**
	 * @explain 重新连接需要的内容；
	 */
	private void connectAssServer(){
		// autologin
		final SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance(this);
		String login_username = preferencesUtil.getValue("Login_Username", "");
		String login_pwd = preferencesUtil.getValue("Login_Pwd", "");
		
		// Runs only when both the stored username and password are non-empty. Otherwise no request
		// starts and the list stays empty.
		if (login_username.length() > 0 && login_pwd.length() > 0) {
			
			LoginTask autoLoginTask = new LoginTask(ChatAssistantActivity.this, login_username, login_pwd,
					1, new LoginTask.LoginCallBack() {
						@Override
						public void onSuccess() {
							Log.d("--push--", "auto login success,go to ChatAssistantActivity");
							
							// After a successful auto-login the list load starts, just as it does
							// in the logged-in path.
							tdt.RunWithMsg(ChatAssistantActivity.this, new GetChatAssistantListTask(), "加载中...");
						}
						
						@Override
						public void onFail() {
							Log.e("--push--", "auto login fail");
						}
			});
			
			tdt.RunWithMsg(ChatAssistantActivity.this, autoLoginTask, "重新连接中...");
		}
	}
	
	private class UpdateMsgStateTask implements ThreadWithDialogListener {

		String id;
		public UpdateMsgStateTask(String id){
			this.id = id;
		}
		
		@Override
		public boolean TaskMain() {
			// The reply goes into the shared field baseDataObject, which OnTaskDone checks.
			baseDataObject = interfaces.updateSysNotificationState(id);
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return false;
		}

		@Override
		public boolean OnTaskDone() {
			// A null reply returns false. Otherwise true is returned, and RefreshMsgEvent is
			// posted only when the status is "success".
			if(baseDataObject==null){
				return false;
			}else{
				if("success".equals(baseDataObject.getStatus())){
					EventBus.getDefault().post(new RefreshMsgEvent());
					return true;
				}
				return true;
			}
			
		}
		
	}
	
	public void onEventMainThread(NoticeMessageGroupModel messageGroupModel) {
		// Only sets a flag; the reload waits for onResume, so it runs when the user comes back to
		// this screen.
		isRefresh=true;
	}
	
	public void onEventMainThread(UpdateNewApplyStateModel model){
		// Expects the adapter to exist already, which happens after initdata has run.
		mMyAdapter.setItemMsgState(newApplyPosition);
		mMyAdapter.notifyDataSetChanged();
	}

	public void setNewApplyState(){
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the register call in onCreate so the bus no longer delivers events to a
		// destroyed activity.
		EventBus.getDefault().unregister(this);
	}
	
	public class DeleteNewApplyGroup implements ThreadWithDialogListener {

		String	businessId;
		String	msgType;
		String  messageState;
		
		/**
		 * onClick passes the group's businessId, msgType "2" and messageState "6".
		 */
		public DeleteNewApplyGroup(String businessId,String msgType,String messageState){
			this.businessId=businessId;
			this.msgType =msgType;
			this.messageState = messageState;
		}
		@Override
		public boolean TaskMain() {
			messageGroupModel = interfaces.deleteNewApplyGroup(businessId, msgType, messageState);
			return true;
		}
		
		@Override
		public boolean OnTaskDismissed() {
			return false;
		}
		
		@Override
		public boolean OnTaskDone() {
			if (messageGroupModel != null) {
				if ("404".equals(messageGroupModel.getStatusCode()) || "500".equals(messageGroupModel.getStatusCode())||"502".equals(messageGroupModel.getStatusCode())) {
					UiUtil.showToast(act, "服务器异常");
				}
				// On success it removes the row at delID and stores the returned data in
				// noticePushMessage. On failure it only logs.
				if (messageGroupModel.getStatus().equals("success")) {
					AssDatas.remove(delID);
					mMyAdapter.notifyDataSetChanged();
					UiUtil.showToast(act, "已删除");
					noticePushMessage = messageGroupModel.getData();
				} else {
					LogUtils.i("delete group: error");
				}
			}
			return true;
		}
	}
}
