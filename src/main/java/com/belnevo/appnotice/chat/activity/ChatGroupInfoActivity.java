/*
 * Shows the members of one chat group in a grid. The group id and name come from the intent, and
 * LoadChatContacts fetches the members through HttpInterfaces. On success the task replaces
 * mDatas, the list the adapter shares, and notifies the adapter. Tapping a member opens
 * ChatPersonDetailActivity with that member's receiver id and remark name.
 */
package com.belnevo.appnotice.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.chat.adapter.ChatGroupInfoAdapter;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.MessageGroupReceiver;
import com.belnevo.appnotice.model.MessageGroupReceiverModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.weight.CustomTopBarNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 群信息界面：群组 --》群详情界面
 *
 */
public class ChatGroupInfoActivity extends BaseActivity implements CustomTopBarNew.OnTopbarNewLeftLayoutListener,AdapterView.OnItemClickListener {

	private ThreadWithDialogTask task;
	private CustomTopBarNew topbar;

	private List<MessageGroupReceiver> mDatas = new ArrayList<MessageGroupReceiver>();
	private GridView mListView;
	private ChatGroupInfoAdapter mGroupInfoAdapter;
	private MessageGroupReceiverModel dataObject;
	private HttpInterfaces interfaces;
	private String  mGroupId;
	private String  mGroupName ="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_creategroup);
		
		// init has to run first: it reads mGroupName for initTopbar and creates the task started
		// on the next lines.
		init();
		initTopbar();
		task.RunWithMsg(ChatGroupInfoActivity.this, new LoadChatContacts(), "请稍后...");
	}
	
	/**
	 * @explain 初始化 数据
	 */
	private void init() {
		task=new ThreadWithDialogTask();
		interfaces = new HttpInterfaces(this);
		mGroupId   = getIntent().getStringExtra("groupId");
		// The default "" is replaced by the extra, which is null when the intent does not carry
		// "groupName".
		mGroupName = getIntent().getStringExtra("groupName");
		mListView = (GridView) findViewById(R.id.id_group_contacts_list);
		mGroupInfoAdapter = new ChatGroupInfoAdapter(ChatGroupInfoActivity.this, mDatas);
		mListView.setAdapter(mGroupInfoAdapter);
		mListView.setOnItemClickListener(this);
	}
	/**
	 * @explain topbar 设置；
	 */
	private void initTopbar() {
		topbar = (CustomTopBarNew) findViewById(R.id.id_creategroup_topbar);
		topbar.setonTopbarNewLeftLayoutListener(this);
		topbar.setTopbarTitle(mGroupName);
	}

	@Override
	public void onTopbarLeftLayoutSelected() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// The member is taken from the adapter at the tapped position; it is the same list as
		// mDatas.
		final String userId =  mGroupInfoAdapter.getItem(position).getReceiverId();
		final String  userName = mGroupInfoAdapter.getItem(position).getRemarkName();
		Intent intent = new Intent(ChatGroupInfoActivity.this, ChatPersonDetailActivity.class);
		intent.putExtra("hideBottom", false);
		intent.putExtra("userId", userId);
		intent.putExtra("userName", userName);
		startActivity(intent);
	}
	
	private class LoadChatContacts implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			dataObject = interfaces.findContactsFromGroup(mGroupId);
			return true;
		}
		
		@Override
		public boolean OnTaskDismissed() {
			return false;
		}
		
		@Override
		public boolean OnTaskDone() {
			// Failure means a null reply or a status other than "success". It shows a toast and
			// leaves the current members unchanged.
			if(dataObject!=null&&dataObject.getStatus().equals("success")){
				// Clearing before addAll makes each load replace the members instead of appending
				// duplicates.
				mDatas.clear();
				mDatas.addAll(dataObject.getData());
				mGroupInfoAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(ChatGroupInfoActivity.this, "加载失败...", Toast.LENGTH_SHORT).show();
			}
			return true;
		}
		
	}

}
