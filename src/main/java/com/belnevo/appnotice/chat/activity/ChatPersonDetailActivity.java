/*
 * Shows a person's profile and lets the member follow them, message them, or save a remark name
 * for them. onCreate resolves userId, wires the three buttons and runs LoadUserTask, which fetches
 * the profile and the attention state in TaskMain and fills the text and the follow button in
 * OnTaskDone. FollowTask and SaveRemarkTask share ChangeTask: change() is called in TaskMain.
 * OnTaskDone then calls done() on status "success", and otherwise shows the server's message or a
 * fallback text. All three tasks go through the one shared runner.
 */
package com.belnevo.appnotice.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.MemberInfoEditModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.CustomTopBarNew;

import io.rong.imkit.RongIM;

/**
 * 个人资料: a person's data (extra userId, their account; without it the member's own) and, below,
 * following them (关注, which makes them a contact), 发消息 (a private conversation in the IM) and
 * the remark name the member gives them (extra userName), hidden with hideBottom. A saved remark
 * name goes back to the caller as the result extras remarkName and userId.
 */
public class ChatPersonDetailActivity extends BaseActivity implements CustomTopBarNew.OnTopbarNewLeftLayoutListener {

    /**
     * A single runner shared by the load, follow and save requests.
     */
    private ThreadWithDialogTask task = new ThreadWithDialogTask();
    private HttpInterfaces interfaces;
    private String userId;
    private TextView info;
    private EditText remark;
    private Button follow;
    private boolean following;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_person_detail);
        interfaces = new HttpInterfaces(this);
        userId = getIntent().getStringExtra("userId");
        if (userId == null) {
            // Without a userId extra the member's own account is used, which needs loginBaseModel
            // to be set by a login.
            userId = CustomApplication.app.loginBaseModel.getAccount();
        }
        CustomTopBarNew topbar = (CustomTopBarNew) findViewById(R.id.id_person_detail_topbar);
        topbar.setTopbarTitle("个人资料");
        topbar.setonTopbarNewLeftLayoutListener(this);
        info = (TextView) findViewById(R.id.id_person_detail_info);
        remark = (EditText) findViewById(R.id.id_person_detail_remark);
        // The remark box starts with the userName extra; a null extra leaves it empty.
        remark.setText(getIntent().getStringExtra("userName"));
        if (getIntent().getBooleanExtra("hideBottom", false)) {
            findViewById(R.id.id_person_detail_bottom).setVisibility(View.GONE);
        }
        follow = (Button) findViewById(R.id.id_person_detail_follow);
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FollowTask reads following when change() runs, so it asks for the opposite of
                // the state the button shows.
                task.RunWithMsg(ChatPersonDetailActivity.this, new FollowTask(), "提交中...");
            }
        });
        findViewById(R.id.id_person_detail_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a private conversation with userId as target and the userName extra as its
                // title.
                RongIM.getInstance().startPrivateChat(ChatPersonDetailActivity.this, userId,
                        getIntent().getStringExtra("userName"));
            }
        });
        findViewById(R.id.id_person_detail_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark text is captured at tap time, so later edits don't change a request
                // already started.
                task.RunWithMsg(ChatPersonDetailActivity.this, new SaveRemarkTask(remark.getText().toString()), "保存中...");
            }
        });
        // The follow button's text stays at its layout default until this load completes.
        task.RunWithMsg(this, new LoadUserTask(), "加载中...");
    }

    @Override
    public void onTopbarLeftLayoutSelected() {
        finish();
    }

    /**
     * The only writer of following, so the field and the button text always agree.
     */
    private void showFollowing(boolean on) {
        following = on;
        follow.setText(on ? "取消关注" : "关注");
    }

    private static String line(String label, String value) {
        // A null or empty value yields "", so missing fields drop out; line("身高", "180") gives
        // "身高：180\n".
        return TextUtils.isEmpty(value) ? "" : label + "：" + value + "\n";
    }

    private class LoadUserTask implements ThreadWithDialogListener {
        private MemberInfoEditModel model;
        private String attention;

        @Override
        public boolean TaskMain() {
            model = interfaces.getUserInfo(userId);
            attention = interfaces.getUserAttentionState(userId);
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return false;
        }

        @Override
        public boolean OnTaskDone() {
            // Set before the profile check, so a failed profile load still shows the follow state;
            // any attention other than "1", null included, counts as not following.
            showFollowing("1".equals(attention));
            // A null model, a non-"success" status or missing data all show the load failure, and
            // leave the info text unchanged.
            if (model == null || !"success".equals(model.getStatus()) || model.getData() == null) {
                UiUtil.showToast(ChatPersonDetailActivity.this, "加载失败");
                return true;
            }
            MemberInfoModel m = model.getData();
            info.setText(line("昵称", m.getName()) + line("性别", m.getSex()) + line("身高", m.getHeight())
                    + line("账号", m.getAccount()) + line("简介", m.getRemark()));
            return true;
        }
    }

    /** A change sent to the server: done() when it succeeds, else the server's message (or failed). */
    private abstract class ChangeTask implements ThreadWithDialogListener {
        private final String failed;
        private BaseDataObject result;

        ChangeTask(String failed) {
            this.failed = failed;
        }

        abstract BaseDataObject change();

        abstract void done();

        @Override
        public boolean TaskMain() {
            result = change();
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return false;
        }

        @Override
        public boolean OnTaskDone() {
            // A null result shows the subclass's fallback text, "操作失败" or "保存失败".
            if (result != null && "success".equals(result.getStatus())) {
                done();
            } else {
                UiUtil.showToast(ChatPersonDetailActivity.this, result == null ? failed : result.getMessage());
            }
            return true;
        }
    }

    private class FollowTask extends ChangeTask {
        FollowTask() {
            super("操作失败");
        }

        @Override
        BaseDataObject change() {
            // Sends "0" to unfollow when already following, and "1" to follow otherwise.
            return interfaces.refreshUserAttentionState(userId, following ? "0" : "1");
        }

        @Override
        void done() {
            // Toggles only after success, so the toast reads the new state: following now true
            // shows "已关注".
            showFollowing(!following);
            UiUtil.showToast(ChatPersonDetailActivity.this, following ? "已关注" : "已取消关注");
        }
    }

    private class SaveRemarkTask extends ChangeTask {
        private String remarkName;

        SaveRemarkTask(String remarkName) {
            super("保存失败");
            this.remarkName = remarkName;
        }

        @Override
        BaseDataObject change() {
            return interfaces.getUpdateNickName(remarkName, userId);
        }

        @Override
        void done() {
            Intent data = new Intent();
            data.putExtra("remarkName", remarkName);
            data.putExtra("userId", userId);
            // The result is set but the screen stays open; each later save replaces it, and the
            // caller receives the last one when this screen finishes.
            setResult(RESULT_OK, data);
            UiUtil.showToast(ChatPersonDetailActivity.this, "备注已保存");
        }
    }
}
