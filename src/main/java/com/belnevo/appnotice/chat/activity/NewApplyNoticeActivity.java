/*
 * Shows a paged list of new sign-up notices for one businessId, with pull-to-refresh, tap-to-open
 * and swipe-to-delete. Each server call is wrapped in a ThreadWithDialogListener whose TaskMain
 * stores the response in a shared field (noticeModel, messageGroupModel or baseDataObject) and
 * whose OnTaskDone reads that field back to update the list. onCreate checks the intent, builds
 * the views and adapter, then requests page 1. Tapping a row marks it read and opens
 * ReportManageActivity, and a confirmed swipe-delete removes the group on the server and from
 * mDatas.
 */
package com.belnevo.appnotice.chat.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.activity.ReportManageActivity;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.chat.adapter.NewApplyNoticeAdapter;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.MessageGroup;
import com.belnevo.appnotice.model.NoticeMessageGroupModel;
import com.belnevo.appnotice.model.NoticePushMessage;
import com.belnevo.appnotice.model.PushNoticeModel;
import com.belnevo.appnotice.model.UpdateNewApplyStateModel;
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

/** 新报名通知 */
public class NewApplyNoticeActivity extends BaseActivity implements View.OnClickListener, OnDeleteListioner, ListViewonSingleTapUpListenner, ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener, CustomTopBarNew.OnTopbarNewLeftLayoutListener {
    private Activity act;
    private CustomTopBarNew topbar;//自定义topbar
    private ThreadWithDialogTask task;
    private HttpInterfaces interfaces;
    private LinearLayout emptyView;
    private ImageView iv_empty_image;
    private TextView tv_empty_content;
    private PullToRefreshView pullToRefreshView;
    private DelSlideListView mDelSlideListView;
    private NewApplyNoticeAdapter adapter;
    /**
     * Holds every page loaded so far. The same list instance is handed to the adapter, so clearing
     * or removing entries here followed by notifyDataSetChanged updates the screen.
     */
    private List<MessageGroup> mDatas = new ArrayList<>();
    /**
     * isFirst makes refreshUI build the adapter exactly once. isEnd stops footer loads after a
     * short page.
     */
    private boolean isFirst = true, isEnd = false;
    /**
     * pageIndex is the page GetNewApplyData asks for next. It only advances after a full page of
     * pageSize rows arrives.
     */
    private int pageIndex = 1, pageSize = 20;
    private int delID = 0;//将要删除的消息组在列表中的位置
    private NoticePushMessage noticePushMessage;
    private PushNoticeModel noticeModel;
    private NoticeMessageGroupModel messageGroupModel;
    private BaseDataObject baseDataObject;
    private String businessId;//业务编号，用于获取新报名通知

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_assistant);
        act = this;
        task = new ThreadWithDialogTask();
        interfaces = new HttpInterfaces(this);
        Intent intent = getIntent();
        // A missing or empty businessId shows a toast and calls finish(). finish() does not end
        // this method, so init() and the first load below still run.
        if (intent != null && intent.hasExtra("businessId")) {
            businessId = intent.getStringExtra("businessId");
            if (TextUtils.isEmpty(businessId)) {
                UiUtil.showToast(act, "传入参数有误");
                finish();
            }
        } else {
            UiUtil.showToast(act, "传入参数有误");
            finish();
        }
        init();
        // First page request, shown with a loading dialog.
        task.RunWithMsg(this, new GetNewApplyData(), "加载中...");
    }

    private void init() {
        emptyView = (LinearLayout) findViewById(R.id.id_chat_notification_empty);
        iv_empty_image = (ImageView) findViewById(R.id.iv_empty_image);
        tv_empty_content = (TextView) findViewById(R.id.tv_empty_content);
        // The empty-state view gets a plain background and no text. Setting it as the list's empty
        // view shows it whenever the adapter has no rows.
        iv_empty_image.setBackgroundColor(getResources().getColor(R.color.light_grey_white));
        tv_empty_content.setText("");

        //下拉刷新控件
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);

        //可滑动删除的列表控件
        mDelSlideListView = (DelSlideListView) findViewById(R.id.assisant_listview);
        mDelSlideListView.setDeleteListioner(this);
        mDelSlideListView.setSingleTapUpListenner(this);
        mDelSlideListView.setEmptyView(emptyView);
        mDelSlideListView.setOnItemClickListener(mitemClickListener);
        // One listener object handles both pull-down (reload) and pull-up (next page).
        OnViewRefresh mOnViewRefresh = new OnViewRefresh();
        pullToRefreshView.setOnHeaderRefreshListener(mOnViewRefresh);
        pullToRefreshView.setOnFooterRefreshListener(mOnViewRefresh);
        // isFirst is still true here, so this call creates the adapter over the still-empty
        // mDatas.
        refreshUI();
        initTopbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
        }
    }

    private void refreshUI() {
        if (isFirst) {
            isFirst = false;
            // The adapter receives mDatas itself, and the delete callback is routed back to this
            // activity.
            adapter = new NewApplyNoticeAdapter(act, mDatas);
            adapter.setOnDeleteListioner(this);
            mDelSlideListView.setAdapter(adapter);
        } else {
            adapter.setData(mDatas);
            adapter.notifyDataSetChanged();
        }
    }

    //得到数据
    private class GetNewApplyData implements ThreadWithDialogListener {
        public boolean TaskMain() {
            // Runs as the task's main step and keeps the response for OnTaskDone.
            noticeModel = interfaces.getNewApplyInfo(businessId, pageIndex, pageSize);
            return true;
        }

        public boolean OnTaskDismissed() {
            return true;
        }

        public boolean OnTaskDone() {
            if (noticeModel != null) {
                if (noticeModel.getStatus().equals("success")) {
                    if (noticeModel.getData() != null && noticeModel.getData().size() > 0) {
                        // Example with pageSize 20: a page of 20 rows moves pageIndex from 1 to 2,
                        // while a page of 7 sets isEnd and leaves pageIndex unchanged. A
                        // successful but empty page changes neither, so later pull-ups request the
                        // same page again.
                        if (noticeModel.getData().size() < pageSize) {
                            isEnd = true;
                        } else {
                            pageIndex++;
                        }
                        // New rows are appended after the earlier pages, then refreshUI notifies
                        // the existing adapter.
                        mDatas.addAll(noticeModel.getData());
                        refreshUI();
                    }
                } else {
                    Toast.makeText(act, "获取失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(act, "获取失败", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    }

    /**
     * 上下滑动加载数据
     */
    private class OnViewRefresh implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
        public void onFooterRefresh(PullToRefreshView view) {
            // The footer spinner is closed first, so it never stays open when no request is
            // started.
            view.onFooterRefreshComplete();
            if (isEnd) {
                UiUtil.showToast(act, "暂无更多数据");
            } else {
                task.RunWithMsg(act, new GetNewApplyData(), "加载中...");
            }
        }

        public void onHeaderRefresh(PullToRefreshView view) {
            // Resets paging so the next load starts again at page 1. Clearing and notifying first
            // empties the visible list before the reload arrives.
            view.onHeaderRefreshComplete();
            isEnd = false;
            pageIndex = 1;
            mDatas.clear();
            adapter.notifyDataSetChanged();
            task.RunWithMsg(act, new GetNewApplyData(), "加载中...");
        }
    }

    //listview item点击监听事件
    private AdapterView.OnItemClickListener mitemClickListener=new AdapterView.OnItemClickListener(){
        public void onItemClick(AdapterView<?> parent, View view,
                                final int position, long rowId) {
            // Hides the unread marker on the tapped row at once instead of waiting for the server.
            view.findViewById(R.id.id_item_chatpushmsg_unread).setVisibility(View.INVISIBLE);
            MessageGroup messageGroup = adapter.getItem(position);
            String id = messageGroup.getId();
            // The row is marked read locally, then UpdateMsgStateTask reports the same id to the
            // server without showing a dialog.
            adapter.setItemMsgState(id);
            NewApplyNoticeActivity.this.task.RunWithoutDialog(NewApplyNoticeActivity.this, new UpdateMsgStateTask(id), true);
            adapter.notifyDataSetChanged();
            // Once every row in the adapter is read, an UpdateNewApplyStateModel event is posted
            // so EventBus subscribers can update their unread state.
            boolean isAllRead = adapter.getAllMsgState();
            if(isAllRead){
                EventBus.getDefault().post(new UpdateNewApplyStateModel());
            }
            //查看报名信息
            Intent intent = new Intent();
            intent.setClass(act, ReportManageActivity.class);
            // The announcement is opened only when its manager object exists; its long URL is
            // passed to ReportManageActivity as "url".
            if(messageGroup.getAnnAnnouncement().getAnnManager()!=null){
                String url_ = messageGroup.getAnnAnnouncement().getAnnManager().getLongUrl();
                intent.putExtra("url", url_);
                intent.putExtra("title","报名管理");
                startActivity(intent);
            }else {
                UiUtil.showToast(act,"数据异常");
            }
        }
    };

    /**
     * 列表单击抬起时的手势回调
     */
    public void onSingleTapUp() {

    }

    /**
     * item是否可删除
     */
    public boolean isCandelete(int position) {
        // Every row can be swiped for deletion.
        return true;
    }

    /**
     * 回调删除事件
     */
    public void onDelete(int ID) {
        // Remembers the swiped position, because the ActionSheet reply arrives later in
        // onClick(int).
        delID = ID;
        ActionSheet.showSheet(act, this, this);
        ActionSheet.setContentText("确定要删除吗？");
    }

    public void onBack() {

    }

    public void onCancel(DialogInterface dialog) {
    }

    /**
     * ActionSheet callback. Only button 0 confirms deletion; any other choice does nothing.
     */
    public void onClick(int whichButton) {
        switch (whichButton) {
            case 0:
                // The group id is read from mDatas at the remembered position before the request
                // starts.
                String groupId = mDatas.get(delID).getId();
                task.RunWithMsg(act, new DeleteSysNotification(groupId), "删除中...");
                break;
        }
    }

    public class DeleteSysNotification implements ThreadWithDialogListener {
        String groupId;
        public DeleteSysNotification(String groupId) {
            this.groupId = groupId;
        }

        public boolean TaskMain() {
            // Sends the group id with an empty string as the second argument.
            messageGroupModel = interfaces.deleteSysNotification(groupId, "");
            return true;
        }

        public boolean OnTaskDismissed() {
            return false;
        }

        public boolean OnTaskDone() {
            if (messageGroupModel != null) {
                // For these server error codes a toast is shown, but execution still continues to
                // the status check below.
                if ("404".equals(messageGroupModel.getStatusCode()) || "500".equals(messageGroupModel.getStatusCode()) || "502".equals(messageGroupModel.getStatusCode())) {
                    UiUtil.showToast(act, "服务器异常");
                }
                //请求响应状态，success：成功
                if (messageGroupModel.getStatus().equals("success")) {
                    // On success the whole response model is posted on EventBus before the row is
                    // removed here.
                    EventBus.getDefault().post(messageGroupModel);
                    UiUtil.showToast(act, "已删除");
                    noticePushMessage = messageGroupModel.getData();
                    //删除item
                    mDelSlideListView.deleteItem();
                    mDatas.remove(delID);
                    adapter.notifyDataSetChanged();
                } else {
                    UiUtil.showToast(act, messageGroupModel.getMessage());
                }
            }
            return true;
        }
    }

    /**
     * 标记信息为已读状态
     */
    private class UpdateMsgStateTask implements ThreadWithDialogListener {
        String id;
        public UpdateMsgStateTask(String id) {
            this.id = id;
        }
        public boolean TaskMain() {
            baseDataObject = interfaces.updateSysNotificationState(id);
            return true;
        }
        public boolean OnTaskDismissed() {
            return false;
        }

        public boolean OnTaskDone() {
            // A null response returns false. The success branch is empty, so every non-null
            // response returns true and nothing else changes.
            if(baseDataObject==null){
                return false;
            }else {
                if("success".equals(baseDataObject.getStatus())){
                }
                return true;
            }
        }
    }

    @Override
    public void onTopbarLeftLayoutSelected() {
        finish();
    }

    /**
     * 初始化topbar
     */
    private void initTopbar() {
        // The topbar's left area closes the activity through onTopbarLeftLayoutSelected.
        topbar = (CustomTopBarNew) findViewById(R.id.id_attention_contacts_topbar);
        topbar.setonTopbarNewLeftLayoutListener(this);
        topbar.setTopbarTitle("新报名通知");
    }
}
