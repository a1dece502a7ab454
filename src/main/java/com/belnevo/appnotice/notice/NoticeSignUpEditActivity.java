/*
 * Reads the notice, its sign-up id, the position id and the price from the intent. A price of "-1"
 * reveals a field for the member's own price. On 提交, the price used is either the typed one or the
 * extra, and it must not be empty. The video link and remark are read while the request runs. The
 * worker step stores the reply in result for the done step. On success the detail and my-sign-ups
 * screens are flagged to reload and this screen closes; on failure it stays open for another try.
 */
package com.belnevo.appnotice.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

/**
 * 报名: completes a sign-up the server has accepted (extras "NoticeModel", its sign-up id
 * "annAnnoMembId", the position id "pId" and its "price") with a video link, a remark and, when
 * the position's price is self-quoted ("-1"), the asking price; sent with getNoticeSignUp.
 */
public class NoticeSignUpEditActivity extends BaseActivity {

    private ThreadWithDialogTask task;
    /**
     * Written by TaskMain and read by OnTaskDone of the same run; a second submit overwrites it.
     */
    private BaseDataObject result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_signup_edit);
        task = new ThreadWithDialogTask();
        final NoticeBaseModel noticeModel = (NoticeBaseModel) getIntent().getSerializableExtra("NoticeModel");
        final String annAnnoMembId = getIntent().getStringExtra("annAnnoMembId");
        final String pId = getIntent().getStringExtra("pId");
        final String price = getIntent().getStringExtra("price");
        // Only the exact text "-1" marks a self-quoted price; any other value is used as given.
        final boolean selfPrice = "-1".equals(price);
        final EditText et_video = (EditText) findViewById(R.id.et_signup_video);
        final EditText et_price = (EditText) findViewById(R.id.et_signup_price);
        final EditText et_remark = (EditText) findViewById(R.id.et_signup_remark);
        // Without a self-quoted price the field is hidden, and whatever it holds is ignored.
        et_price.setVisibility(selfPrice ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_signup_notice)).setText(noticeModel == null ? "" : noticeModel.getName());

        View view_title = findViewById(R.id.view_title);
        ((TextView) view_title.findViewById(R.id.tv_title)).setText("报名");
        view_title.findViewById(R.id.tv_title_left).setVisibility(View.GONE);
        ImageView iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
        iv_title_left.setImageResource(R.drawable.img_back1);
        iv_title_left.setVisibility(View.VISIBLE);
        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("提交");
        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: price "200" gives myPrice "200" whatever the hidden field holds. Price
                // "-1" with " 300 " typed gives "300".
                final String myPrice = selfPrice ? et_price.getText().toString().trim() : price;
                // A blank typed price stops the submit, as does an empty price extra.
                if (myPrice.length() == 0) {
                    UiUtil.showToast(NoticeSignUpEditActivity.this, "请输入价格");
                    return;
                }
                task.RunWithMsg(NoticeSignUpEditActivity.this, new ThreadWithDialogListener() {
                    @Override
                    public boolean TaskMain() {
                        // The member id comes from the app's current login model, and the platform
                        // is sent as the literal "ANDROID". Empty video or remark text is sent as
                        // it is.
                        result = new HttpInterfaces(NoticeSignUpEditActivity.this).getNoticeSignUp(pId,
                                annAnnoMembId, et_video.getText().toString().trim(), myPrice,
                                et_remark.getText().toString().trim(),
                                CustomApplication.app.loginBaseModel.getMemberId(), "ANDROID");
                        return true;
                    }

                    @Override
                    public boolean OnTaskDone() {
                        if (result != null && "success".equals(result.getStatus())) {
                            // On success the server's own message is shown rather than a fixed
                            // text.
                            UiUtil.showToast(NoticeSignUpEditActivity.this, result.getMessage());
                            NoticeDetailActivity.IsRefresh = true;
                            // Both flags are set so each screen reloads once when it is shown
                            // again; NoticeSignUpActivity checks its flag in onResume.
                            NoticeSignUpActivity.IsRefresh = true;
                            finish();
                        } else {
                            UiUtil.showToast(NoticeSignUpEditActivity.this,
                                    result == null ? "提交失败！" : result.getMessage());
                        }
                        return true;
                    }

                    @Override
                    public boolean OnTaskDismissed() {
                        return true;
                    }
                }, "正在提交…");
            }
        });
    }
}
