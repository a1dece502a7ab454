/*
 * Shows the user's data cards in a slide-to-delete list and lets them open, create or delete
 * cards. Loading and deleting each run through a ThreadWithDialogTask with a progress message:
 * TaskMain makes the HttpInterfaces request, and OnTaskDone applies the result to mListDatas and
 * refreshes the adapter. Opening a card or creating one starts DataCardDetailActivity and sets
 * isRefresh, so the list reloads once when this screen resumes. Deletion must go in order:
 * onDelete records the row index in delID and shows an ActionSheet, and only its confirm button
 * starts the delete task, which reads delID.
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
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.mine.fragment.adapter.MyDataCardAdapter;
import com.belnevo.appnotice.model.DataCardNetModel;
import com.belnevo.appnotice.model.DataCardNewModel;
import com.util.dellistView.ActionSheet;
import com.util.dellistView.DelSlideListView;
import com.util.dellistView.ListViewonSingleTapUpListenner;
import com.util.dellistView.OnDeleteListioner;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的资料卡
 */
public class MyDataCardActivity extends BaseActivity implements View.OnClickListener, OnDeleteListioner, ListViewonSingleTapUpListenner, ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener {

	private View view_title;
	private TextView tv_title;// 标题
	private TextView tv_title_left;// 左侧文字按钮
	private TextView tv_title_right;// 右侧文字按钮
	private LinearLayout emptyView;// 空view
	private ImageView iv_title_left;// 左侧图片按钮
	private ImageView iv_title_right;// 右侧图片按钮
	private DelSlideListView mDelSlideListView;// 自定义可删除listview
	private DataCardNetModel model;// 获取所有资料卡
	private HttpInterfaces interfaces;// 请求网络接口类
	private MyDataCardAdapter adapter;// 适配器
	/**
	 * Row index set by onDelete and read twice by DeleteDataCardTask: once to pick the card to
	 * send, once to remove it from mListDatas.
	 */
	private int delID = 0;// 要删除资料卡在列表中的位置
	private Activity act;
	private ThreadWithDialogTask task;// 带进度框的任务
	private DataCardNewModel mCardNewModel;
	/**
	 * This same list object is handed to the adapter, so it is changed in place (clear, addAll,
	 * remove) and then notifyDataSetChanged is called; replacing the reference would leave the
	 * adapter showing the old list.
	 */
	private List<DataCardNewModel> mListDatas = new ArrayList<DataCardNewModel>();
	/**
	 * Starts false, so the first onResume after onCreate does not load a second time on top of
	 * initData.
	 */
	private boolean isRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_data_card);
		task = new ThreadWithDialogTask();
		interfaces = new HttpInterfaces(MyDataCardActivity.this);
		act = MyDataCardActivity.this;
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		view_title = findViewById(R.id.title_view);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
		tv_title_left.setVisibility(View.GONE);
		tv_title_right.setVisibility(View.VISIBLE);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_right.setVisibility(View.GONE);
		tv_title_right.setOnClickListener(this);
		iv_title_left.setOnClickListener(this);
		tv_title.setText("我的资料卡");
		tv_title.setTextColor(getResources().getColor(R.color.white));
		tv_title_right.setText("新建");
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back1);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		emptyView = (LinearLayout) findViewById(R.id.id_data_card_empty);
		mDelSlideListView = (DelSlideListView) findViewById(R.id.dataCard_listview);
		mDelSlideListView.setDeleteListioner(this); // 添加删除监听
		mDelSlideListView.setSingleTapUpListenner(this);// 添加单击抬起监听
		initData();
	}

	/**
	 * 加载数据
	 */
	private void initData() {
		// The list shows emptyView whenever the adapter has no rows, for example before the first
		// load fills mListDatas or after the last card is deleted.
		mDelSlideListView.setEmptyView(emptyView);
		mDelSlideListView.setOnItemClickListener(mitemClickListener);
		adapter = new MyDataCardAdapter(MyDataCardActivity.this, mListDatas);
		adapter.setOnDeleteListioner(this);
		mDelSlideListView.setAdapter(adapter);
		task.RunWithMsg(act, new GetMyDataCardTask(), "加载中...");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isRefresh){
			isRefresh = false;
			task.RunWithMsg(act, new GetMyDataCardTask(), "加载中...");
		}
	}
	
	// 列表每项的监听
	private AdapterView.OnItemClickListener mitemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Set before leaving so onResume reloads on return and shows any edits made on the
			// detail screen.
			isRefresh = true;
			Intent intent = new Intent(MyDataCardActivity.this, DataCardDetailActivity.class);
			DataCardNewModel mCardModel = mListDatas.get(position);
			// Passes the tapped card under the key "datacard"; the create path passes no extra.
			intent.putExtra("datacard", mCardModel);
			startActivity(intent);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_right:// 新建资料卡
			// Checks the loaded list, not the server: with 4 cards shown, 4 < 5 opens the editor;
			// with 5, the toast is shown instead.
			if (mListDatas.size() < 5) {
				isRefresh = true;
				Intent intent = new Intent(MyDataCardActivity.this, DataCardDetailActivity.class);
				startActivity(intent);
			} else {
				UiUtil.showToast(act, "最多创建5个资料卡！");
			}
			break;
		case R.id.iv_title_left:// 返回
			MyDataCardActivity.this.finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onBack() {
	}

	@Override
	public void onSingleTapUp() {
	}

	@Override
	public boolean isCandelete(int position) {
		// Every row may be slid to delete.
		return true;
	}

	@Override
	public void onDelete(int ID) {
		// Only remembers the row here; nothing is deleted unless the sheet's button 0 is chosen.
		delID = ID;
		ActionSheet.showSheet(MyDataCardActivity.this, MyDataCardActivity.this, MyDataCardActivity.this);
		ActionSheet.setContentText("确定要删除资料卡？");
	}

	/**
	 * 弹出框选项
	 */
	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
		case 0:// 确定
			task.RunWithMsg(this, new DeleteDataCardTask(), "删除中...");
			break;
		case 1:// 取消
			break;
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isRefresh = false;
	}

	private class GetMyDataCardTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			// The list request sends no card (null). TaskMain returns true whatever happens, so
			// success is judged later from model.
			model = interfaces.getDataCards(AppConstants.DATA_CARD_LIST, null);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			// The list is replaced only when the response has data and status "success"; otherwise
			// the rows already shown stay as they are.
			if (model!=null && model.getData() != null && model.getStatus().equals("success")) {
				mListDatas.clear();
				mListDatas.addAll(model.getData());
				adapter.notifyDataSetChanged();
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

	}

	private class DeleteDataCardTask implements ThreadWithDialogListener {

		/**
		 * This field hides the outer model, so a delete response never overwrites the loaded list
		 * response.
		 */
		private DataCardNetModel model = null;

		@Override
		public boolean TaskMain() {
			// Looks up the card by the index recorded in onDelete.
			mCardNewModel = mListDatas.get(delID);
			model = interfaces.getDataCards(AppConstants.DATA_CARD_DELETE, mCardNewModel);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (model != null) {
				if("success".equals(model.getStatus())){
					// The slid row view is removed first, then the card at the same index in
					// mListDatas, and the adapter is refreshed so the two stay in step.
					mDelSlideListView.deleteItem();
					mListDatas.remove(delID);
					adapter.notifyDataSetChanged();
					UiUtil.showToast(act, "删除成功!");
				}
			} else {
				// Only a null response shows this failure toast.
				UiUtil.showToast(act, "删除失败,请重试!");
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			// Closing the progress dialog this way is reported to the user as a failed delete.
			UiUtil.showToast(act, "删除失败,请重试!");
			return true;
		}

	}

}
