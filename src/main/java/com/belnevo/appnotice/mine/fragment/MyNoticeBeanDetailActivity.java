/*
 * Lists the user's bean history page by page, with the user's name, avatar and the count passed in
 * from MyNoticeBeanActivity. init wires the views and adapter, then initData fills the header and
 * requests the first page. Each request, whether from a footer pull or the footer layout click,
 * goes through prepareData. prepareData runs GetNoticeBeanDetailTask. The task fetches into
 * mBeanItems, then appends to mDataList and advances pageIndex. hasMore and pageIndex are the
 * shared paging state. Once a page comes back short, later requests only show a toast.
 */
package com.belnevo.appnotice.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.activity.MainWebActivity;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.mine.fragment.adapter.MyNoticeBeanDetailAdapter;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.belnevo.appnotice.model.NoticeBeanItem;
import com.belnevo.appnotice.model.NoticeBeanItemModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.ImageUtils;
import com.util.tool.UiUtil;
import com.util.weight.PullToRefreshView;
import com.util.weight.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class MyNoticeBeanDetailActivity extends BaseActivity {
    private Activity context;
    private final String TAG="MyNoticeBeanDetailActivity";
    private ThreadWithDialogTask task;

    private TextView tv_title, tv_title_left, tv_title_right, tv_nickName, tv_noticeBean_count, tv_load_more,tv_list_emptyView;
    private ListView listView_detail;
    private ImageView iv_title_left;
    private ProgressBar progressBar;
    private LinearLayout footLayout, loadingLayout;

    private List<NoticeBeanItemModel> mDataList;
    private MyNoticeBeanDetailAdapter mAdapter;

    /**
     * pageIndex is the next page to request, starting at 1. pageCount is the expected page size,
     * and a result smaller than it marks the last page.
     */
    private int pageIndex = 1, pageCount = 10;
    private boolean hasMore = true;
    HttpInterfaces interfaces = null;

    private PullToRefreshView pullToRefreshView;

    private RoundImageView img_photo;
    private LoginBaseModel loginBaseModel = null;
    /**
     * Intent extra key shared with MyNoticeBeanActivity, which sets it only when it has a
     * non-empty count.
     */
    public static final String from_notice_bean_count="FROM_NOTICE_BEAN_COUNT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_my_notice_bean_detail);
        init();
        CustomApplication.app.addActivity(this);
    }

    /**
     * mLayoutParams wraps footLayout inside loadingLayout, while FFlayoutParams is set on
     * footLayout itself.
     */
    private LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    private LinearLayout.LayoutParams FFlayoutParams = new LinearLayout.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * The headimage drawable covers the loading, empty-URI and failed states. Images are cached in
     * memory and on disk, and RGB_565 stores 2 bytes per pixel instead of 4.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.headimage)
            .showImageForEmptyUri(R.drawable.headimage)
            .showImageOnFail(R.drawable.headimage).cacheInMemory(true)
            .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * mDataList must exist before the adapter is built on it. The adapter must be set before
     * initData, so the first page's notifyDataSetChanged reaches an attached list.
     */
    private void init() {
        if (task == null) {
            task = new ThreadWithDialogTask();
        }
        if (interfaces == null) {
            interfaces = new HttpInterfaces(this);
        }
        mDataList = new ArrayList<NoticeBeanItemModel>();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title_left = (TextView) findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(View.GONE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setBackgroundResource(R.drawable.btn_title_selector);
        tv_title_right.setTextColor(getResources().getColor(R.color.white));
        tv_title.setText("通告豆明细");
        iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
        iv_title_left.setVisibility(View.VISIBLE);
        iv_title_left.setImageResource(R.drawable.img_back);
        iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
        iv_title_left.setOnClickListener(onClickListener);
        tv_title_right.setText("说明");
        tv_title_right.setOnClickListener(onClickListener);

        tv_nickName = (TextView) findViewById(R.id.tv_nickName);
        tv_noticeBean_count = (TextView) findViewById(R.id.tv_noticeBean_count);

        img_photo = (RoundImageView) findViewById(R.id.img_photo);

        listView_detail = (ListView) findViewById(R.id.listView_detail);

        /*设置刷新*/
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);

        // Only the footer listener is registered, so pulling up to load the next page is the one
        // pull gesture here.
        pullToRefreshView.setCanUpLoad(false);


        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // The footer is closed first, so the pull area hides and progress shows in the
                // task dialog.
                view.onFooterRefreshComplete();//使上拉区域隐藏

                if (hasMore) {
                    prepareData();
                } else {
                    UiUtil.showToast(context, "已加载全部记录");
                }
            }
        });

        tv_list_emptyView = (TextView) findViewById(R.id.tv_list_emptyView);

        // The list shows tv_list_emptyView while the adapter has no rows, for example when the
        // first page comes back empty.
        listView_detail.setEmptyView(tv_list_emptyView);

        footLayout = (LinearLayout) View.inflate(context,
                R.layout.layout_listview_footview, null);
        progressBar = (ProgressBar) footLayout.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        tv_load_more = (TextView) footLayout.findViewById(R.id.tv_load_more);
        // The 20 values are raw pixels, not dp.
        footLayout.setPadding(0, 20, 0, 20);
        footLayout.setLayoutParams(FFlayoutParams);
        loadingLayout = new LinearLayout(this);
        loadingLayout.addView(footLayout, mLayoutParams);
        loadingLayout.setGravity(Gravity.CENTER);

        // The click applies the same hasMore rule as the footer pull, so both paths share the
        // paging state.
        loadingLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (hasMore) {
                    prepareData();
                } else {
                    UiUtil.showToast(context, "已加载全部记录");
                }
            }

        });
        // Hidden from the start; prepareData and OnTaskDone still toggle its progress bar and
        // label.
        loadingLayout.setVisibility(View.GONE);
        mAdapter = new MyNoticeBeanDetailAdapter(context, mDataList);

        listView_detail.setAdapter(mAdapter);
        initData();

    }

    /**
     * 初始化界面数据
     */
    private void initData() {
        // The count label is only overwritten when the extra is present; the "" prefix turns a
        // null extra value into the text "null".
        Intent intent = getIntent();
        if(intent.hasExtra(from_notice_bean_count)){
        tv_noticeBean_count.setText("" + intent.getStringExtra(from_notice_bean_count));
        }

        // The header is filled before the first page request, so it does not wait on the network.
        setUserInfo();
        prepareData();


    }

    /**
     *  设置用户填写的资料信息
     */
    private void setUserInfo() {
        // The name starts from the login record and is replaced by the member record's name when
        // that record exists, even if the replacement is null.
        loginBaseModel = CustomApplication.app.loginBaseModel;
        if (loginBaseModel == null) {
            Log.e(TAG,"loginBaseModel == null登录信息为空");
        } else {

            MemberInfoModel memberInfo = loginBaseModel.getAnnMember();
            String name = loginBaseModel.getName();
            Log.d("setUserInfo()", "loginBaseModel.getName():" + name);
            if (memberInfo != null) {
                name = memberInfo.getName();
                Log.d("setUserInfo()", "memberInfo.getName():" + name);
                String userPhotoUrl = memberInfo.getHeadimgurl();

                if (userPhotoUrl != null) {
                    // The server path is appended to a fixed host prefix and stored in the view's
                    // tag, which async then reads as the image address.
                    img_photo.setTag("http://www.noticeapp.example/app" + userPhotoUrl);
                    async(img_photo);
                } else {
                    Log.e(TAG, "userPhotoUrl == null");
                }
            } else {
                Log.e(TAG, "memberInfo == null");
            }

            // A null or empty name clears the label; any other value is shown as given.
            if ("".equals(name) || name == null) {
                tv_nickName.setText("");
            } else {
                tv_nickName.setText("" + name);
            }

        }
    }

    //数据准备
    private void prepareData() {
        // The footer spinner and label are switched to the loading state here and restored in
        // OnTaskDone.
        progressBar.setVisibility(View.VISIBLE);
        tv_load_more.setText("加载中");
        task.RunWithMsg(context, new GetNoticeBeanDetailTask(), "加载中...");
    }


    /**
     * Shared between the task's two callbacks: TaskMain stores the response and OnTaskDone reads
     * it.
     */
    private NoticeBeanItem mBeanItems = null;
    private NoticeBeanItemModel mBeanItemModel = null;

    /**
     * 分页获取通告豆明细
     */
    private class GetNoticeBeanDetailTask implements ThreadWithDialogListener {

        @Override
        public boolean TaskMain() {
            // The current pageIndex is requested. It only advances after a full page is added, so
            // a failed or null response makes the next attempt fetch the same page again.
            mBeanItems = interfaces.getBeanUserHistory(pageIndex);
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            // The footer returns to its idle state before the response is checked, so it resets
            // even when the result is null or an error.
            progressBar.setVisibility(View.GONE);
            tv_load_more.setText("加载更多");

            if (mBeanItems != null) {

                // This check and the status check below are independent. A 502 response whose
                // status is not "success" therefore shows two toasts.
                if ("404".equals(mBeanItems.getStatusCode()) || "500".equals(mBeanItems.getStatusCode()) || "502".equals(mBeanItems.getStatusCode())) {
                    // statuscode：
                    // 返回404：页面（包含链接地址）未找到
                    // 返回500：服务器内部错误
                    // 返回502：网关错误
                    UiUtil.showToast(MyNoticeBeanDetailActivity.this, "服务器异常");
                }
                if (mBeanItems.getStatus().equals("success")) {

                    ArrayList<NoticeBeanItemModel> loadData = mBeanItems.getData();
                    if (loadData != null) {
                        // With pageCount 10, a page of 10 rows moves pageIndex from 1 to 2 and
                        // keeps hasMore true. A page of 7 rows sets hasMore false and leaves
                        // pageIndex unchanged. Both cases still append their rows.
                        if (loadData.size() < pageCount) {
                            hasMore = false;
                        } else {
                            pageIndex++;
                        }
                        // Rows are appended rather than replaced, so the list grows by one page
                        // per successful request.
                        mDataList.addAll(loadData);
                        mAdapter.notifyDataSetChanged();
                    }



                } else {
                    UiUtil.showToast(context, "服务器异常，请稍后再试");
                }
            }// mBeanItems != null

            return true;
        }
    }


    /*设置图片*/

    private void async(ImageView imageView) {
        // The address comes from the tag set in setUserInfo, and the display options supply the
        // placeholder and caching rules.
        String uri = (String) imageView.getTag();
        ImageUtils.display(imageView, uri, options);

    }


    /**
     * Handles back and the title-bar button, which opens MainWebActivity with the explanation
     * page's address and title as extras.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_title_left:// 返回关闭
                    MyNoticeBeanDetailActivity.this.finish();
                    break;
                case R.id.tv_title_right:
                    Intent intent = new Intent();
                    String  url= AppConstants.URL_INVITE_SEE;
                    intent.putExtra("url", url);
                    intent.putExtra("title", "通告豆说明");
                    intent.setClass(MyNoticeBeanDetailActivity.this, MainWebActivity.class);
                    MyNoticeBeanDetailActivity.this.startActivity(intent);

                    break;
            }
        }
    };

}
