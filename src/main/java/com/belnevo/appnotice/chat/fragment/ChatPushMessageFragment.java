/*
 * Shows a paged list of push notice message groups in a swipe-to-delete list with pull-to-refresh.
 * GetPushMessageListTask fetches a page on a background worker, and its done step appends to
 * mPushDatas, the same list the adapter was built with, then either advances pageIndex or sets
 * isEnd. A header pull resets paging and clears the list before loading page one, and a footer
 * pull loads the next page unless isEnd is set. Tapping a row marks it read on screen and on the
 * server and opens the notice detail. Deleting a row, from the action sheet or the popup built by
 * showDelDialog, posts a DeleteMsgEvent with the group id and then removes the row.
 */
package com.belnevo.appnotice.chat.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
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
import com.belnevo.appnotice.chat.adapter.ChatPushMsgAdapter;
import com.belnevo.appnotice.chat.event.DeleteMsgEvent;
import com.belnevo.appnotice.chat.event.RefreshMsgEvent;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.MessageGroup;
import com.belnevo.appnotice.model.NoticeMessageGroupModel;
import com.belnevo.appnotice.model.NoticePushMessage;
import com.belnevo.appnotice.model.PushNoticeModel;
import com.belnevo.appnotice.notice.NoticeDetailActivity;
import com.util.dellistView.ActionSheet;
import com.util.dellistView.DelSlideListView;
import com.util.dellistView.ListViewonSingleTapUpListenner;
import com.util.dellistView.OnDeleteListioner;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.CustomTopBarNew;
import com.util.weight.PullToRefreshView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChatPushMessageFragment extends ChatBaseFragment implements CustomTopBarNew.OnTopbarNewLeftLayoutListener, OnDeleteListioner, ListViewonSingleTapUpListenner, ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener
{
	/**
	 * The adapter holds this same list from onCreateView, so the paging task's addAll shows up
	 * without setData; GetNotificationListTask instead replaces the reference and passes the new
	 * list to the adapter.
	 */
	public List<MessageGroup> mPushDatas = new ArrayList<MessageGroup>();
	public ChatPushMsgAdapter mPushMsgAdapter;
	private String TAG = "ChatPushMessageFragment";
    private PullToRefreshView pullToRefreshView;
	private DelSlideListView mDelSlideListView;
	private LinearLayout emptyView;
	private ThreadWithDialogTask tdt;
	private HttpInterfaces interfaces;
	private NoticeMessageGroupModel messageGroupModel;
	/**
	 * Row position saved by onDelete and read by onClick when the action sheet's first button is
	 * chosen.
	 */
	private int delID = 0;
	private TextView tv_empty_content;
	private NoticePushMessage noticePushMessage;
	private PushNoticeModel mPushNoticeModel = null;
	private BaseDataObject baseDataObject;
	
	/**
	 * Paging state: with pageSize 40, a reply of 40 items moves pageIndex from 1 to 2, while a
	 * reply of 25 sets isEnd and leaves pageIndex unchanged.
	 */
	private boolean isEnd = false;
	private int pageIndex = 1;
	private int pageSize = 40;
	private String msgType = "1";
	
	/**
	 * True when the list holds more rows than fit on screen; set by the scroll listener and read
	 * by showDelDialog to place the popup.
	 */
	private boolean isFullScreen;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_chat_notificationsecondlist, null);
		pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pullToRefreshView);
		mDelSlideListView = (DelSlideListView) view.findViewById(R.id.id_chat_notification_second_list);
		emptyView = (LinearLayout) view.findViewById(R.id.id_chat_notification_empty);
		tv_empty_content = (TextView) view.findViewById(R.id.tv_empty_content);
		tv_empty_content.setText("暂无新通告");
		// The empty view shows whenever the adapter has no rows, including while the first page is
		// still loading.
		mDelSlideListView.setEmptyView(emptyView);
		mPushMsgAdapter =new ChatPushMsgAdapter(getActivity(), mPushDatas);
		mPushMsgAdapter.setOnDeleteListioner(this);
		mDelSlideListView.setAdapter(mPushMsgAdapter);
		mDelSlideListView.setDeleteListioner(this);
		mDelSlideListView.setSingleTapUpListenner(this);
		mDelSlideListView.setOnItemClickListener(mOnItemClickListener);
		mDelSlideListView.setOnScrollListener(mOnScrollListener);
		tdt = new ThreadWithDialogTask();
		interfaces = new HttpInterfaces(getActivity());
		// isEnd belongs to the fragment instance, so if the view is recreated after the last page
		// was reached, the first load is skipped.
		if (!isEnd)
		{
			tdt.RunWithMsg(getActivity(), new GetPushMessageListTask(), "正在加载中");
		}
		pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener()
		{
			@Override
			public void onHeaderRefresh(PullToRefreshView view)
			{
				 // The pull indicator is closed at once; the task's dialog shows progress instead.
				 view.onHeaderRefreshComplete();
				 // Paging is reset and the list cleared before the task starts, so it requests
				 // page 1 and appends to an empty list.
				 isEnd = false;
				 pageIndex = 1;
				 mPushDatas.clear();
				 mPushMsgAdapter.notifyDataSetChanged();
				 tdt.RunWithMsg(getActivity(), new GetPushMessageListTask(), "加载中...");
			}
		});
		pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener()
		{
			@Override
			public void onFooterRefresh(PullToRefreshView view)
			{
				view.onFooterRefreshComplete();
				if (isEnd)
				{
					UiUtil.showToast(getActivity(), "暂无更多数据");
				}
				else
				{
					tdt.RunWithMsg(getActivity(), new GetPushMessageListTask(), "加载中...");
					Log.d("==getNotice==", "setOnFooterRefreshListener +");
				}
			}
		});
		pullToRefreshView.setOnRefreshTouchListener(new PullToRefreshView.OnRefreshTouchListener()
		{
			@Override
			public void onTouchListener(PullToRefreshView view)
			{
			}
		});
		return view;
	}
	
	@Override
	public void onStart(){
		super.onStart();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// Only GetNotificationListTask sets noticePushMessage, so this may store null.
		outState.putSerializable("msg", noticePushMessage);
	}
	
	/**
	 * Shows a copy/delete popup for the row at position, 200 px right of the row; when that row is
	 * the first visible one and the list overflows, the popup drops below it with an up arrow,
	 * otherwise it sits above the row, offset by the popup's reported height and 65.
	 */
	private void showDelDialog(final View itemView, final int position)
	{
		View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete_horizonal, null);
		final View  rootView = view1.findViewById(R.id.dialog_delete_root);
		final PopupWindow popUp = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popUp.setFocusable(true);
		popUp.setOutsideTouchable(true);
		// A background drawable is needed for outside touches to dismiss the popup.
		popUp.setBackgroundDrawable(new BitmapDrawable());
		Button  copy = (Button) view1.findViewById(R.id.dialog_copy);
		Button  delete = (Button) view1.findViewById(R.id.dialog_delete);
		copy.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				popUp.dismiss();
				String content = mPushDatas.get(position).getLastContent();
				copy(content);
			}
		});
		delete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				popUp.dismiss();
				// The id is read before removal, because removal shifts later rows down one
				// position.
				String groupId =mPushDatas.get(position).getId();
				EventBus.getDefault().post(new DeleteMsgEvent(groupId));
				mPushDatas.remove(position);
				mPushMsgAdapter.notifyDataSetChanged();
			}
		});
		int[] location = new int[2];
		itemView.getLocationOnScreen(location);
		if (mDelSlideListView.getFirstVisiblePosition() == position && isFullScreen) 
		{
			rootView.setBackgroundResource(R.drawable.ic_arrow_up);
			popUp.showAsDropDown(itemView, location[0] + 200, -location[1]/2);
		}
		else 
		{
			popUp.showAtLocation(itemView, Gravity.NO_GRAVITY, location[0] + 200, location[1] - popUp.getHeight() - 65);
		}
	}
	
	/**
	 * Fetches the system notification list; on success it swaps mPushDatas for the reply's
	 * announcement list.
	 */
	private class GetNotificationListTask implements ThreadWithDialogListener
	{
		@Override
		public boolean TaskMain()
		{
			// Runs on the worker thread; the result passes to OnTaskDone through the shared field.
			messageGroupModel = interfaces.getSysNotificationList();
			return true;
		}
		@Override
		public boolean OnTaskDismissed()
		{
			return false;
		}
		@Override
		public boolean OnTaskDone()
		{
			if(null ==messageGroupModel)
			{
				return false;
			}
			if (messageGroupModel.getStatus().equals("success"))
			{
				noticePushMessage = messageGroupModel.getData();
				mPushDatas = noticePushMessage.getAnnMsgList();
				Log.d(TAG,"新通告条数："+mPushDatas.size());
				mPushMsgAdapter.setData(mPushDatas);
				mPushMsgAdapter.notifyDataSetChanged();
			}
			return true;
		}
	}
	
	/**
	 * Loads one page of push messages.
	 */
	private class GetPushMessageListTask implements ThreadWithDialogListener
	{
		@Override
		public boolean TaskMain()
		{
			// When not logged in, no request is made and the done step finds no response.
			mPushNoticeModel = null;
			if (CustomApplication.app.isLogin)
			{
				mPushNoticeModel = interfaces.getPushNotificationList(msgType, pageIndex, pageSize);
			}
			return true;
		}
		@Override
		public boolean OnTaskDismissed()
		{
			return true;
		}
		@Override
		public boolean OnTaskDone()
		{
			// A 404, 500 or 502 status code only shows a toast; the success check below still runs
			// on the same reply.
			if (null != mPushNoticeModel)
			{
				// Comparing from the constant avoids an exception on a null status code, whereas
				// the next check calls equals on getStatus and needs it to be non-null.
				if ("404".equals(mPushNoticeModel.getStatusCode()) || "500".equals(mPushNoticeModel.getStatusCode()) || "502".equals(mPushNoticeModel.getStatusCode())) 
				{
					UiUtil.showToast(getActivity(), "服务器异常");
				}
				if (mPushNoticeModel.getStatus().equals("success") && mPushNoticeModel.getData() !=null) 
				{
					// A short page means the server has no more rows; a full page makes the next
					// footer pull request the following page.
					if (mPushNoticeModel.getData().size() < pageSize) 
					{
						isEnd = true;
					}
					else 
					{
						pageIndex += 1;
					}
					mPushDatas.addAll(mPushNoticeModel.getData());
					// The adapter's message states are rebuilt from the whole accumulated list,
					// not just the new page.
					mPushMsgAdapter.setMsgStateMaps(mPushDatas);
					mPushMsgAdapter.notifyDataSetChanged();
				}
			}
			return true;
		}
	}
	
	private AdapterView.OnItemClickListener mOnItemClickListener =new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId)
		{
			// The unread mark is hidden at once, without waiting for the server reply.
			itemView.findViewById(R.id.id_item_chatpushmsg_unread).setVisibility(View.INVISIBLE);
			String id = mPushMsgAdapter.getItem(position).getId();
			String businessId = mPushMsgAdapter.getItem(position).getBusinessId();
			// The message id marks the message read, while businessId is what the detail screen
			// receives as NoticeId.
			tdt.RunWithoutDialog(getActivity(), new UpdateMsgStateTask(id), true);
			mPushMsgAdapter.setItemMsgState(id);
			Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
			intent.putExtra("NoticeId", businessId);
			getActivity().startActivity(intent);
		}
	};
	
	@Override
	public void onTopbarLeftLayoutSelected()
	{
	}

	@Override
	protected void onLazyLoad(){}

	@Override
	public boolean isCandelete(int position)
	{
		return true;
	}

	/**
	 * Stores the swiped row's position and opens the action sheet, with this fragment handling
	 * both the choice and a cancel.
	 */
	@Override
	public void onDelete(int ID)
	{
		delID = ID;
		ActionSheet.showSheet(getActivity(), this, this);
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
	}

	@Override
	public void onClick(int whichButton)
	{
		switch (whichButton)
		{
			// The first button deletes: the list animates the row out, the group id is read before
			// removal, the event is posted, then the row is removed; every other button does
			// nothing.
			case 0:
				mDelSlideListView.deleteItem();
				String groupId =mPushDatas.get(delID).getId();
				EventBus.getDefault().post(new DeleteMsgEvent(groupId));
				mPushDatas.remove(delID);
				mPushMsgAdapter.notifyDataSetChanged();
				break;
	
			default:
				break;
		}
	}
	
	@Override
	public void onSingleTapUp()
	{
	}

	private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener()
	{
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount)
		{
			// For example, 30 rows with 12 visible sets true, and 8 rows with 8 visible sets
			// false.
			if (totalItemCount > visibleItemCount) 
			{
				isFullScreen = true;
			}
			else
			{
				isFullScreen = false;
			}
		}
	};
	
	/**
	 * Marks a message as read.
	 */
	private class UpdateMsgStateTask implements ThreadWithDialogListener
	{
		/**
		 * Fixed when the task is built, so a later tap cannot change which message this task
		 * marks.
		 */
		String id;
		
		public UpdateMsgStateTask(String id)
		{
			this.id = id;
		}

		@Override
		public boolean TaskMain()
		{
			// The reply goes into a field shared by all instances of this task, which OnTaskDone
			// reads.
			baseDataObject = interfaces.updateSysNotificationState(id);
			return true;
		}

		@Override
		public boolean OnTaskDismissed()
		{
			return false;
		}

		@Override
		public boolean OnTaskDone()
		{
			if (null == baseDataObject)
			{
				return false;
			}
			if ("success".equals(baseDataObject.getStatus()))
			{
				// A refresh event is posted only when the server reports success; a null reply
				// returns false.
				EventBus.getDefault().post(new RefreshMsgEvent());
			}
			return true;
		}
	}
	
	@Override
	public void onBack(){}

}
