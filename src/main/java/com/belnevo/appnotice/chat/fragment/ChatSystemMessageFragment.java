/*
 * Shows the signed-in user's system messages as a paged list inside a pull-to-refresh container,
 * and lets the user open, copy or delete them. Each load runs as a GetSystemNotificationTask
 * through tdt: TaskMain fetches page pageIndex on a worker thread, and OnTaskDone appends it to
 * mSysDatas, moves the paging state on and builds the adapter on the first success. A header pull
 * resets paging and reloads, and a footer pull fetches the next page unless isEnd is set. Tapping
 * a row marks it read through UpdateMsgStateTask and opens the detail screen. A long press or a
 * slide delete posts a DeleteMsgEvent and removes the row from mSysDatas, which the adapter
 * shares.
 */
package com.belnevo.appnotice.chat.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.chat.activity.ChatSysMessageDetialActivity;
import com.belnevo.appnotice.chat.event.DeleteMsgEvent;
import com.belnevo.appnotice.chat.event.RefreshMsgEvent;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.MessageGroup;
import com.belnevo.appnotice.model.NoticeMessageGroupModel;
import com.belnevo.appnotice.model.NoticePushMessage;
import com.belnevo.appnotice.model.PushNoticeModel;
import com.util.dellistView.ActionSheet;
import com.util.dellistView.DelSlideListView;
import com.util.dellistView.ListViewonSingleTapUpListenner;
import com.util.dellistView.MyAssisantAdapter;
import com.util.dellistView.OnDeleteListioner;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.CustomTopBarNew;
import com.util.weight.PullToRefreshView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChatSystemMessageFragment extends ChatBaseFragment implements CustomTopBarNew.OnTopbarNewLeftLayoutListener,
                OnDeleteListioner, ListViewonSingleTapUpListenner, DialogInterface.OnCancelListener, ActionSheet.OnActionSheetSelected{

	private LinearLayout emptyView;
	private DelSlideListView mDelSlideListView;
	private MyAssisantAdapter mMyAdapter;
	/**
	 * The single list handed to the adapter; every change is made in place (clear, addAll, remove)
	 * and followed by notifyDataSetChanged, so the adapter and the popup positions index the same
	 * items.
	 */
	private List<MessageGroup> mSysDatas = new ArrayList<MessageGroup>();
	private PullToRefreshView pullToRefreshView;
	/**
	 * Created in onCreate, so it exists before onCreateView starts the first load.
	 */
	private ThreadWithDialogTask tdt;
	private HttpInterfaces interfaces;
	private BaseDataObject baseDataObject;
	private NoticeMessageGroupModel messageGroupModel; 
	private NoticePushMessage noticePushMessage;
	/**
	 * Row position saved by onDelete and read later in onClick, because the action sheet callback
	 * receives only the button index.
	 */
	private int delID = 0;
	private boolean isFromNotification = false;
    /**
     * Kept up to date by mOnScrollListener and read only by showDelDialog to choose where the
     * popup goes.
     */
    private boolean isFullScreen = false;
	
	/**
	 * Written on the worker thread in TaskMain and read afterwards in OnTaskDone.
	 */
	private PushNoticeModel mPushNoticeModel = null;
	/**
	 * Paging state: with pageSize 40, a page of 40 items moves pageIndex from 1 to 2, while a page
	 * of 15 sets isEnd and leaves pageIndex unchanged.
	 */
	private boolean isEnd = false;
	private int pageIndex = 1;
	private int pageSize = 40;
	private String msgType = "0";
	private TextView tv_empty_content;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tdt = new ThreadWithDialogTask();
		interfaces = new HttpInterfaces(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chat_notificationsecondlist, null);
		pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pullToRefreshView);
		mDelSlideListView = (DelSlideListView)view.findViewById(R.id.id_chat_notification_second_list);
		emptyView = (LinearLayout)view.findViewById(R.id.id_chat_notification_empty);
		tv_empty_content = (TextView)view.findViewById(R.id.tv_empty_content);
		tv_empty_content.setText("暂无系统消息");
		mDelSlideListView.setEmptyView(emptyView);
		// The first load starts at once; mMyAdapter stays null until it succeeds.
		tdt.RunWithMsg(getActivity(), new GetSystemNotificationTask(), "加载中...");
		pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // The header spinner is closed at once, not when the reload finishes.
                view.onHeaderRefreshComplete();
                isEnd = false;
                pageIndex = 1;
                // Cleared before the reload so that page 1 is not appended after the old rows.
                mSysDatas.clear();
                // the adapter only exists after the first successful load
                if (mMyAdapter != null) {
                    mMyAdapter.notifyDataSetChanged();
                }
                tdt.RunWithMsg(getActivity(), new GetSystemNotificationTask(), "加载中...");
            }
        });
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                view.onFooterRefreshComplete();
                if(isEnd){
                    UiUtil.showToast(getActivity(), "暂无更多数据");
                }else{
                    tdt.RunWithMsg(getActivity(), new GetSystemNotificationTask(), "加载中...");
                }
            }
        });
		
		return view;
	}
	
	/**
	 * Each call creates a new adapter over mSysDatas and registers every list listener;
	 * GetSystemNotificationTask calls it only while mMyAdapter is null.
	 */
	private void initdata(){
		mMyAdapter = new MyAssisantAdapter(getActivity(), mSysDatas);
        mMyAdapter.setOnDeleteListioner(this);
        mDelSlideListView.setAdapter(mMyAdapter);
        mDelSlideListView.setDeleteListioner(this);
        mDelSlideListView.setSingleTapUpListenner(this);
        mDelSlideListView.setOnItemClickListener(mitemClickListener);
        mDelSlideListView.setOnItemLongClickListener(mItemLongClickListener);
        mDelSlideListView.setOnScrollListener(mOnScrollListener);
        
    }
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("msg", noticePushMessage);
	}
	
	private AdapterView.OnItemClickListener mitemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	// The unread marker on the tapped row is hidden at once, without waiting for the
        	// server.
        	view.findViewById(R.id.id_item_chatsysmsg_unread).setVisibility(View.INVISIBLE);
        	MessageGroup messageGroup = mMyAdapter.getItem(position);
        	
        	//更新消息状态，实现更新状态的回调方法
        	String msgId = messageGroup.getId();
        	// The read-state request runs with no dialog, and the local state is updated on the
        	// next line whatever the server returns.
        	tdt.RunWithoutDialog(getActivity(), new UpdateMsgStateTask(msgId), true);
        	mMyAdapter.setItemMsgState(msgId);
        	
        	//跳转到系统消息详情页
        	Intent intent = new Intent(getActivity(),ChatSysMessageDetialActivity.class);
    		intent.putExtra("detials", messageGroup);
    		startActivity(intent);
        }
    };
    
    private AdapterView.OnItemLongClickListener mItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
        	showDelDialog(arg1, index);
            // Returning true consumes the long press, so no item click follows it.
            return true;
        }
    };
    
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView arg0, int arg1) {
			
		}

		@Override
		public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
			// Example: 40 loaded rows with 10 visible gives true; 5 rows that all fit on screen
			// gives false.
			if (totalItemCount > visibleItemCount) {
	            isFullScreen = true;
	        } else {
	            isFullScreen = false;
	        }
		}
	};
	
	//删除消息的pop窗口
	private void showDelDialog(View itemView,final int position){
		// The position comes from the long press and indexes mSysDatas directly; it is captured
		// once, when the popup opens.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete_horizonal, null);
		final View rootView = view.findViewById(R.id.dialog_delete_root);
		final PopupWindow popUp = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		popUp.setFocusable(true);
		popUp.setOutsideTouchable(true);
		// A background drawable lets outside touches dismiss the popup.
		popUp.setBackgroundDrawable(new BitmapDrawable());
		
		final Button copy = (Button) view.findViewById(R.id.dialog_copy);
		final Button delete = (Button) view.findViewById(R.id.dialog_delete);
		
		copy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				popUp.dismiss();
				
				MessageGroup messageGroup = mSysDatas.get(position);
				String msg = messageGroup.getLastContent();
				// Copies the group's last-content text, not the full message.
				copy(msg);
			}
		});
		
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popUp.dismiss();
				
				MessageGroup messageGroup = mSysDatas.get(position);
				String messageid = messageGroup.getId();
				// The id is taken before the row is removed; this method removes the row only from
				// the local list.
				EventBus.getDefault().post(new DeleteMsgEvent(messageid));
				
				mSysDatas.remove(position);
 				mMyAdapter.notifyDataSetChanged();
			}
		});
		
		
		int[] location = new int[2];
        itemView.getLocationOnScreen(location);
        
		// If the pressed row is the first visible one and the list overflows the screen, the popup
		// opens below the row with an up arrow; otherwise it opens above it.
		if(mDelSlideListView.getFirstVisiblePosition() == position && isFullScreen){
			rootView.setBackgroundResource(R.drawable.ic_arrow_up);
			// The y offset is relative to the anchor's bottom edge: a row at screen y 400 gives an
			// offset of -200.
			popUp.showAsDropDown(itemView, location[0] + 200, -location[1]/2);
		}else{
			// getHeight returns the height given to the constructor, WRAP_CONTENT (-2), so for a
			// row at y 400 the popup is placed at x location[0] + 200 and y 400 + 2 - 50 = 352.
			popUp.showAtLocation(itemView, Gravity.NO_GRAVITY, location[0] + 200, location[1] - popUp.getHeight() - 50);
		}
	}
	
	@Override
	protected void onLazyLoad() {
		
	}
	
	@Override
	public void onCancel(DialogInterface arg0) {
		
	}
	
	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
        case 0:
            // Action sheet button 0 confirms deletion of the row saved in delID; any other button
            // does nothing.
            mDelSlideListView.deleteItem();
            MessageGroup messageGroup = mSysDatas.get(delID);
            String thisMgsId = messageGroup.getId();
            EventBus.getDefault().post(new DeleteMsgEvent(thisMgsId));
            mSysDatas.remove(delID);
            mMyAdapter.notifyDataSetChanged();
            break;
        default:
            break;
		}
		
	}

	@Override
	public void onBack() {
		
	}

	@Override
	public void onTopbarLeftLayoutSelected() {
		
		
	}
	
	@Override
	public void onSingleTapUp() {
		
	}
	
	@Override
	public boolean isCandelete(int position) {
		// Every row may be slid for deletion.
		return true;
	}

	@Override
	public void onDelete(int position) {
		delID = position;
		// Stores the row and opens the confirmation sheet, whose choice comes back through
		// onClick.
		ActionSheet.showSheet(getActivity(), this, this);
	}
	
	 /**    
	 * 获取系统消息列表
	 */
	private class GetNotificationListTask implements ThreadWithDialogListener {
		
		/**
	     * 工作线程执行体
	     */
		@Override
		public boolean TaskMain() {
			// Loads the whole system list in one request, with no paging.
			messageGroupModel = interfaces.getSysNotificationList();
			return true;
		}
		
		/**
	     * 当线程被中断时执行的工作
	     */
		@Override
		public boolean OnTaskDismissed() {
			return false;
		}
		
	    /**
	     * 工作线程执行完毕后所执行的工作
	     */
		@Override
		public boolean OnTaskDone() {
			// Returning false when no response arrived; a response whose status is not "success"
			// still returns true.
			if(messageGroupModel == null){
				return false;
			}
			if(messageGroupModel.getStatus().equals("success")){
				noticePushMessage = messageGroupModel.getData();
				mSysDatas.clear();
				// Replaces the list contents and then calls initdata, which builds a new adapter
				// on each call.
				mSysDatas.addAll(noticePushMessage.getSysMsgList());
				initdata();
			}
			return true;
		}
	}
	
	 /**    
	 * 获取消息列表
	 */
	private class GetSystemNotificationTask implements ThreadWithDialogListener {
		
		/**
	     * 工作线程执行体
	     */
		@Override
		public boolean TaskMain() {
			// When not logged in, no request is made and mPushNoticeModel is cleared, so nothing
			// is added.
			if( CustomApplication.app.isLogin){
				// Uses pageIndex and pageSize as they stand when the worker runs; both are
				// advanced only in OnTaskDone.
				mPushNoticeModel = interfaces.getPushNotificationList(msgType, pageIndex, pageSize);
			}else{
				mPushNoticeModel = null;
			}
			
			
			return true;
		}
		
		/**
	     * 当线程被中断时执行的工作
	     */
		@Override
		public boolean OnTaskDismissed() {
			return false;
		}
		
	    /**
	     * 工作线程执行完毕后所执行的工作
	     */
		@Override
		public boolean OnTaskDone() {
			if(mPushNoticeModel != null){
	            // A 404, 500 or 502 shows a toast, but the status check below still runs.
	            if("404".equals(mPushNoticeModel.getStatusCode())
                        ||"500".equals(mPushNoticeModel.getStatusCode())
                        ||"502".equals(mPushNoticeModel.getStatusCode())){
                    UiUtil.showToast(getActivity(), "服务器异常");
                }
				if(mPushNoticeModel.getStatus().equals("success") && mPushNoticeModel.getData() != null ){
                    // A short page marks the end; a full page moves pageIndex on, so an exact
                    // final page of 40 needs one more, empty, request before isEnd is set.
                    if(mPushNoticeModel.getData().size() < pageSize){
                        isEnd = true;
                    }else{
                        pageIndex++;
                    }
                    // New rows are appended, so rows already loaded stay in place while paging.
                    mSysDatas.addAll(mPushNoticeModel.getData());
					// The first successful load builds the adapter over mSysDatas and registers the
					// list listeners; later loads only refresh it.
					if (mMyAdapter == null) {
						initdata();
					} else {
						mMyAdapter.notifyDataSetChanged();
					}
				}
				
			}
			return true;
		}
	}
	
	private class UpdateMsgStateTask implements ThreadWithDialogListener {
	    
	    /**
	     * Each tap builds its own task, so the id stays bound to that tap's message.
	     */
	    String id;
	    
	    public UpdateMsgStateTask(String id){
	        this.id = id;
	    }
        
        /**
         * 工作线程执行体
         */
        @Override
        public boolean TaskMain() {
            // The result goes into the fragment field baseDataObject, which OnTaskDone reads.
            baseDataObject = interfaces.updateSysNotificationState(id);
            return true;
        }
        
        /**
         * 当线程被中断时执行的工作
         */
        @Override
        public boolean OnTaskDismissed() {
            return false;
        }
        
        /**
         * 工作线程执行完毕后所执行的工作
         */
        @Override
        public boolean OnTaskDone() {
            if(baseDataObject == null){
                return false;
            }
            if("success".equals(baseDataObject.getStatus())){
                // RefreshMsgEvent is posted only on success; on failure the row keeps the read
                // state set locally.
                EventBus.getDefault().post(new RefreshMsgEvent());
            }
            return true;
        }
    }
	
	/**
	 * Declares a callback that receives a message's id and a long time value.
	 */
	public interface OnClickSysMsgListener {
		public void onClickSysMsg(String msgId, long time);
	}
}
