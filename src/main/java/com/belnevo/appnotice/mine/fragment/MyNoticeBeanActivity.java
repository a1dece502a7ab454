/*
 * Shows the signed-in user's bean count and routes to related screens. On every resume, and on a
 * header pull, GetUserMes runs through ThreadWithDialogTask with a loading message. Its TaskMain
 * fetches the user data into baseObj, and its OnTaskDone reads that field to update text_bean_sum
 * and cache the value in bean_sum. One shared click listener handles back, the invite web page,
 * the pay screen and the detail screen. The detail screen receives the cached bean_sum as an
 * extra.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.activity.MainWebActivity;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.MemberInfoEditModel;
import com.belnevo.appnotice.model.NoticeAndBean;
import com.belnevo.appnotice.model.NoticeContactBean;
import com.belnevo.appnotice.wxapi.WXPayEntryActivity;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.PullToRefreshView;

/**
 * 我的通告豆
 */
public class MyNoticeBeanActivity extends BaseActivity {
    private Context context;
    private ThreadWithDialogTask tdt;// 线程异步
    HttpInterfaces interfaces = null;// 访问接口
    View contentView;

    private TextView tv_title, tv_title_left, tv_title_right;
    private ImageView iv_title_left;
    private TextView button_Invitation;

    private TextView text_bean_sum;
    private TextView text_bean_sum_;
    /**
     * Written by GetUserMes.TaskMain and read by OnTaskDone; a null result from getUserMsg leaves
     * the screen unchanged and shows no toast.
     */
    private NoticeContactBean baseObj = null;

    private NoticeAndBean beanbasemodel = null;

    private String memberId = "";

    private TextView tv_noticeBean_pay; // 存通告币
    private MemberInfoEditModel memberInfoEditModel;
    private PullToRefreshView pullToRefreshView;

    /**
     * Null until the first successful load; a later load whose map is null keeps the previous
     * value.
     */
    private String bean_sum;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_my_noticebean);
        init();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        CustomApplication.app.addActivity(this);
    }

    /**
     * onCreate starts no load, so this is the first fetch, and it repeats after returning from the
     * pay or detail screen. It relies on init having already created tdt.
     */
    protected void onResume() {
        super.onResume();
        // 加载动画
        tdt.RunWithMsg(this, new GetUserMes(), "加载中...");
    }


    /**
     * The null checks let a repeated call reuse the existing task runner and HttpInterfaces
     * instead of replacing them.
     */
    public void init() {
        if (tdt == null)
            tdt = new ThreadWithDialogTask();
        if (interfaces == null)
            interfaces = new HttpInterfaces(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title_left = (TextView) findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(View.GONE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setBackgroundResource(R.drawable.btn_title_selector);
        tv_title_right.setTextColor(getResources().getColor(R.color.white));
        tv_title.setText("我的通告豆");
        iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
        button_Invitation = (TextView) findViewById(R.id.button_Invitation);
        tv_noticeBean_pay = (TextView) findViewById(R.id.tv_noticeBean_pay);
        text_bean_sum = (TextView) findViewById(R.id.text_bean_sum);
        text_bean_sum_ = (TextView) findViewById(R.id.text_bean_sum_);
        iv_title_left.setVisibility(View.VISIBLE);
        iv_title_left.setImageResource(R.drawable.img_back);
        iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
        iv_title_left.setOnClickListener(onClickListener);
        button_Invitation.setOnClickListener(onClickListener);
        tv_noticeBean_pay.setOnClickListener(onClickListener);

        tv_title_right.setText("明细");
        tv_title_right.setOnClickListener(onClickListener);


        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
        pullToRefreshView.setCanLoad(false);

        // Only the header listener is registered, so pulling down is the single gesture that
        // reloads the count.
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // The header is closed before the task starts, so the pull area hides at once and
                // progress shows only in the task dialog.
                view.onHeaderRefreshComplete();
                tdt.RunWithMsg(MyNoticeBeanActivity.this, new GetUserMes(), "正在加载......");
            }
        });


    }

    /**
     * 获取用户信息并显示通告豆数量
     */
    private class GetUserMes implements ThreadWithDialogListener {
        public boolean TaskMain() {
            baseObj = interfaces.getUserMsg();


            return true;
        }

        /**
         * The HTTP-code check and the status check are independent. For example, code "500" with a
         * status other than "success" shows both toasts.
         */
        public boolean OnTaskDone() {
            if (baseObj != null) {

                if ("404".equals(baseObj.getStatusCode()) || "500".equals(baseObj.getStatusCode()) || "502".equals(baseObj.getStatusCode())) {
                    // statuscode：
                    // 返回404：页面（包含链接地址）未找到
                    // 返回500：服务器内部错误
                    // 返回502：网关错误
                    UiUtil.showToast(MyNoticeBeanActivity.this, "服务器异常");
                }
                if (baseObj.getStatus().equals("success")) {

                    // 访问接口成功！
                    beanbasemodel = baseObj.getMap_android();
                    // A success response without the map keeps the previous count on screen.
                    if (beanbasemodel != null) {
                        bean_sum = beanbasemodel.getJinbi();
                        text_bean_sum.setText(bean_sum);
                    }


                } else {
                    UiUtil.showToast(context, "服务器异常，请稍后再试");
                }
            }// baseObj != null
            return true;
        }

        public boolean OnTaskDismissed() {
            return true;
        }
    }
    /**
     * One listener serves back, invite, pay and the detail title button, dispatching on the
     * clicked view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_title_left:// 返回关闭

                    MyNoticeBeanActivity.this.finish();

                    break;
                case R.id.button_Invitation:

                    // MainWebActivity receives the page address and its title as the "url" and
                    // "title" extras.
                    Intent intent = new Intent();
                    String url = AppConstants.URL_INVITE_REGISTER;
                    intent.putExtra("url", url);
                    intent.putExtra("title", "邀请注册");//页面标题
                    intent.setClass(MyNoticeBeanActivity.this, MainWebActivity.class);
                    startActivity(intent);
                    break;

                case R.id.tv_noticeBean_pay:
                     /* 获取通告币按钮 */
                    Intent intent_bean = new Intent();
                    intent_bean.setClass(MyNoticeBeanActivity.this.context, WXPayEntryActivity.class);
                    MyNoticeBeanActivity.this.startActivityWithAnimX(intent_bean);

                    break;
                case R.id.tv_title_right://通告豆明细
                    Intent intent_detail = new Intent(); /*我的通告豆明细*/
                    intent_detail.setClass(MyNoticeBeanActivity.this.context, MyNoticeBeanDetailActivity.class);
                    // The count is forwarded only when non-empty. Otherwise the detail screen
                    // keeps its count label unchanged, because it sets the text only when the
                    // extra exists.
                    if (!TextUtils.isEmpty(bean_sum)) {
                        intent_detail.putExtra(MyNoticeBeanDetailActivity.from_notice_bean_count, bean_sum);
                    }

                    MyNoticeBeanActivity.this.startActivity(intent_detail);
                    break;

            }
        }
    };
}
