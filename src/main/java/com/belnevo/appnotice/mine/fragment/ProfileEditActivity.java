package com.belnevo.appnotice.mine.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.MemberInfoEditModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

/**
 * The form behind the profile editors (nickname, contacts, size, introduction, video link, job
 * experience, identification): fields filled from the member, and "保存" posting them. The member
 * the server sends back replaces the one in CustomApplication.app.loginBaseModel, as
 * MyHeightActivity does, and the screen closes.
 */
public abstract class ProfileEditActivity extends BaseActivity {

    protected MemberInfoModel memberInfo;
    private MemberInfoEditModel memberInfoEditModel;

    /** The screen's layout; it includes the title bar as title_view. */
    protected abstract int layout();

    protected abstract String title();

    /** Shows the member's current values in the fields; the video link and identification forms start empty. */
    protected void fill(MemberInfoModel m) {
    }

    /** Posts the fields; runs off the UI thread. */
    protected abstract MemberInfoEditModel post(HttpInterfaces interfaces);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        setTitleBar(this, title(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ThreadWithDialogTask().RunWithMsg(ProfileEditActivity.this, new PostTask(), "正在为您保存…");
            }
        });
        memberInfo = CustomApplication.app.loginBaseModel.getAnnMember();
        fill(memberInfo);
        CustomApplication.app.addActivity(this);
    }

    /** The title bar (title_view) with a back arrow, and "保存" when save is given. */
    static void setTitleBar(final Activity activity, String title, View.OnClickListener save) {
        View title_view = activity.findViewById(R.id.title_view);
        ((TextView) title_view.findViewById(R.id.tv_title)).setText(title);
        ImageView iv_title_left = (ImageView) title_view.findViewById(R.id.iv_title_left);
        iv_title_left.setImageResource(R.drawable.img_back);
        iv_title_left.setVisibility(View.VISIBLE);
        iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        TextView tv_title_right = (TextView) title_view.findViewById(R.id.tv_title_right);
        tv_title_right.setText("保存");
        tv_title_right.setVisibility(save == null ? View.GONE : View.VISIBLE);
        tv_title_right.setOnClickListener(save);
    }

    protected String text(int id) {
        return ((TextView) findViewById(id)).getText().toString().trim();
    }

    protected void setText(int id, String value) {
        ((TextView) findViewById(id)).setText(value == null ? "" : value);
    }

    private class PostTask implements ThreadWithDialogListener {

        @Override
        public boolean TaskMain() {
            memberInfoEditModel = post(new HttpInterfaces(ProfileEditActivity.this));
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            if (memberInfoEditModel == null) {
                UiUtil.showToast(ProfileEditActivity.this, "保存失败");
                return false;
            }
            if ("success".equals(memberInfoEditModel.getStatus())) {
                UiUtil.showToast(ProfileEditActivity.this, "保存成功！");
                CustomApplication.app.loginBaseModel.setAnnMember(memberInfoEditModel.getData());
                setResult(RESULT_OK);
                finish();
            } else {
                UiUtil.showToast(ProfileEditActivity.this, memberInfoEditModel.getMessage());
            }
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }
    }
}
