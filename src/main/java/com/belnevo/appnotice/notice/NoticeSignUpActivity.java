/*
 * Lists the member's signed-up notices through an adapter that starts empty in "signup" mode. load
 * runs one request behind a "加载中…" dialog. It swaps the adapter's data only on a successful reply
 * with data, then shows or hides the empty view. It runs on create, on pull-down, and on resume
 * when the static IsRefresh flag is set. Tapping a row passes that row's notice to
 * NoticeDetailActivity.
 */
package com.belnevo.appnotice.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.belnevo.appnotice.model.NoticeModel;
import com.belnevo.appnotice.notice.adapter.NoticesListAdapter;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.PullToRefreshView;

import java.util.ArrayList;

/**
 * 我的报名: the notices the member signed up for, each with its sign-up state (showWord). Pull
 * down reloads; a tap opens the detail. IsRefresh, set where a sign-up changes, reloads the list
 * when the screen comes back.
 */
public class NoticeSignUpActivity extends BaseActivity {

    /**
     * Static flag shared across screens: NoticeSignUpEditActivity sets it after a sign-up, and
     * onResume clears it and reloads.
     */
    public static boolean IsRefresh = false;

    private NoticesListAdapter adapter;
    private View emptyView;
    private ThreadWithDialogTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        task = new ThreadWithDialogTask();
        View view_title = findViewById(R.id.view_title);
        ((TextView) view_title.findViewById(R.id.tv_title)).setText("我的报名");
        view_title.findViewById(R.id.tv_title_left).setVisibility(View.GONE);
        view_title.findViewById(R.id.tv_title_right).setVisibility(View.GONE);
        ImageView iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
        iv_title_left.setImageResource(R.drawable.img_back1);
        iv_title_left.setVisibility(View.VISIBLE);
        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = findViewById(R.id.lin_collection_empty);
        ((TextView) findViewById(R.id.tv_show_msg)).setText("暂无报名");
        adapter = new NoticesListAdapter(this, new ArrayList<NoticeBaseModel>(), "signup");
        ListView lv_notice = (ListView) findViewById(R.id.lv_notice);
        lv_notice.setAdapter(adapter);
        lv_notice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes adapter.noticeList directly, so the adapter's list must
                // keep the order the ListView shows.
                startActivity(new Intent(NoticeSignUpActivity.this, NoticeDetailActivity.class)
                        .putExtra("Notice", adapter.noticeList.get(position)));
            }
        });
        ((PullToRefreshView) findViewById(R.id.pullToRefreshView)).setOnHeaderRefreshListener(
                new PullToRefreshView.OnHeaderRefreshListener() {
                    @Override
                    public void onHeaderRefresh(PullToRefreshView view) {
                        // The pull header is closed at once; load's own dialog shows progress
                        // instead.
                        view.onHeaderRefreshComplete();
                        load();
                    }
                });
        load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (IsRefresh) {
            // The flag is cleared before loading, so one change causes one reload.
            IsRefresh = false;
            load();
        }
    }

    private void load() {
        task.RunWithMsg(this, new ThreadWithDialogListener() {
            private NoticeModel model;

            @Override
            public boolean TaskMain() {
                // Each load sends the same fixed arguments, "1" and "50"; nothing here asks for
                // more.
                model = new HttpInterfaces(NoticeSignUpActivity.this).getNoticesSignup1("1", "50");
                return true;
            }

            @Override
            public boolean OnTaskDone() {
                // With no reply or a failed status, the adapter keeps its previous rows and only a
                // toast is shown.
                if (model == null) {
                    UiUtil.showToast(NoticeSignUpActivity.this, "请求失败！");
                } else if ("success".equals(model.getStatus()) && model.getData() != null) {
                    adapter.setData(model.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    UiUtil.showToast(NoticeSignUpActivity.this, model.getMessage());
                }
                // Runs after every branch, from whatever the adapter now holds. A failed first
                // load therefore shows the "暂无报名" view.
                emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                return true;
            }

            @Override
            public boolean OnTaskDismissed() {
                return true;
            }
        }, "加载中…");
    }
}
