/*
 * Builds the evaluation form from the notice passed in, and closes at once if there is none.
 * Tapping 提交 checks the text and turns the checked radio button into a score. It then runs the
 * request as a ThreadWithDialogTask job behind a "正在提交…" dialog. The worker step stores the reply
 * in result, and the done step reads it. On success the screen flags the detail screen for a
 * refresh and closes; otherwise it stays open and shows a toast, so the member can retry.
 */
package com.belnevo.appnotice.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

/**
 * 评价: evaluates the other side of the member's sign-up to a notice (extra "Notice"), as 好评,
 * 中评 or 差评 (sent as "5", "3" or "1", the values the detail shows) with a text, through
 * getNoticeEvaluate for the notice's sign-up id (annMemberId).
 */
public class EvaluateClientActivity extends BaseActivity {

    private ThreadWithDialogTask task;
    /**
     * Written by TaskMain and read by OnTaskDone of the same run; a second submit overwrites it.
     */
    private BaseDataObject result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_client);
        task = new ThreadWithDialogTask();
        final NoticeBaseModel noticeModel = (NoticeBaseModel) getIntent().getSerializableExtra("Notice");
        // The return keeps the views from being wired with no notice to evaluate.
        if (noticeModel == null) {
            finish();
            return;
        }
        final RadioGroup rg_evaluate = (RadioGroup) findViewById(R.id.rg_evaluate);
        final EditText et_content = (EditText) findViewById(R.id.et_evaluate_content);

        View view_title = findViewById(R.id.view_title);
        ((TextView) view_title.findViewById(R.id.tv_title)).setText("评价");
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
                final String content = et_content.getText().toString().trim();
                // Text is trimmed first, so whitespace-only input is rejected before any request
                // is made.
                if (content.length() == 0) {
                    UiUtil.showToast(EvaluateClientActivity.this, "请输入评价内容");
                    return;
                }
                int checked = rg_evaluate.getCheckedRadioButtonId();
                // Only the bad and mid buttons are tested; any other id counts as "5". That
                // includes -1 when nothing is checked, so an untouched group sends "5".
                final String evaluated = checked == R.id.rb_evaluate_bad ? "1"
                        : checked == R.id.rb_evaluate_mid ? "3" : "5";
                task.RunWithMsg(EvaluateClientActivity.this, new ThreadWithDialogListener() {
                    @Override
                    public boolean TaskMain() {
                        // The notice's sign-up id identifies what is evaluated; content and
                        // evaluated are the values captured when 提交 was tapped.
                        result = new HttpInterfaces(EvaluateClientActivity.this).getNoticeEvaluate(
                                noticeModel.getAnnMemberId(), content, evaluated);
                        return true;
                    }

                    @Override
                    public boolean OnTaskDone() {
                        if (result != null && "success".equals(result.getStatus())) {
                            UiUtil.showToast(EvaluateClientActivity.this, "评价成功！");
                            // Sets NoticeDetailActivity's static IsRefresh before finishing, so
                            // that screen can pick up the change when it returns.
                            NoticeDetailActivity.IsRefresh = true;
                            finish();
                        } else {
                            // A null result gets a fixed failure text; otherwise the server's
                            // message is shown.
                            UiUtil.showToast(EvaluateClientActivity.this,
                                    result == null ? "评价失败！" : result.getMessage());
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
