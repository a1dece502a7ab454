/*
 * Settings screen where the three reminder checkboxes, the account and about rows and the logout
 * button all go through one onClick. On open, RemindTask without a checkbox reads the settings.
 * Tapping a checkbox runs RemindTask with that box to save its new state, and every switch is then
 * redrawn from the server's reply. LoginOut calls the server; on success it clears the session
 * fields and the saved password, starts WXEntryActivity and calls finishAllActivity.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.MemberSettingModel;
import com.belnevo.appnotice.model.SimpleModel;
import com.belnevo.appnotice.self.YTGAboutActivity1;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

import java.util.Arrays;

/**
 * 设置: the message reminders, one switch per message type saved on the server; the account and
 * about screens; logging out.
 */
public class MySettingActivity extends BaseActivity implements View.OnClickListener {

    /** The reminder switches; the index is the message type the server keeps the setting under. */
    private CheckBox[] reminds;
    private HttpInterfaces interfaces;
    /**
     * One task runner is shared by the first read, every save and logout.
     */
    private ThreadWithDialogTask tdt = new ThreadWithDialogTask();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        ProfileEditActivity.setTitleBar(this, "设置", null);
        interfaces = new HttpInterfaces(this);
        // The array order sets each switch's message-type code: system 0, notice 1, assistant 2.
        // Reordering the array changes which setting the server saves.
        reminds = new CheckBox[] {(CheckBox) findViewById(R.id.cb_remind_system),
                (CheckBox) findViewById(R.id.cb_remind_notice), (CheckBox) findViewById(R.id.cb_remind_assistant)};
        for (CheckBox remind : reminds) {
            remind.setOnClickListener(this);
        }
        findViewById(R.id.rel_account).setOnClickListener(this);
        findViewById(R.id.rel_about).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        // Reads the stored settings without a dialog, so the switches show their layout defaults
        // until the reply arrives.
        tdt.RunWithoutDialog(this, new RemindTask(null), true);
        CustomApplication.app.addActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rel_account:
            startActivity(new Intent(this, MyAccountActivity.class));
            break;
        case R.id.rel_about:
            startActivity(new Intent(this, YTGAboutActivity1.class));
            break;
        case R.id.btn_logout:
            tdt.RunWithMsg(this, new LoginOut(), "正在退出…");
            break;
        default:
            // Any view not matched above is taken to be a reminder checkbox, because only those
            // and the three handled views get this listener. The cast relies on that.
            tdt.RunWithMsg(this, new RemindTask((CheckBox) v), "正在保存…");
            break;
        }
    }

    /** Saves the switch that was tapped, or with none reads the settings; either way shows them. */
    private class RemindTask implements ThreadWithDialogListener {
        private final CheckBox remind;
        private MemberSettingModel model;

        RemindTask(CheckBox remind) {
            this.remind = remind;
        }

        @Override
        public boolean TaskMain() {
            if (remind == null) {
                model = interfaces.getRemindSetting();
            } else {
                // indexOf turns the tapped box into its type code; the notice switch, for example,
                // sends "1". Its new state goes as "1" when checked and "0" when not.
                String code = String.valueOf(Arrays.asList(reminds).indexOf(remind));
                model = interfaces.postRemindSetting(code, remind.isChecked() ? "1" : "0");
            }
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            if (model == null || !"success".equals(model.getStatus())) {
                UiUtil.showToast(MySettingActivity.this, model == null ? "设置失败" : model.getMessage());
                if (remind != null) {
                    // The checkbox toggled itself when it was tapped, so a failed save flips it
                    // back to its previous state.
                    remind.setChecked(!remind.isChecked());
                }
                return false;
            }
            for (int i = 0; i < reminds.length; i++) {
                // Only "0" means off, so a missing key or any other value turns the switch on. For
                // example, data {"0":"0","1":"1"} leaves system off and turns notice and assistant
                // on.
                reminds[i].setChecked(!"0".equals(model.getData().get(String.valueOf(i))));
            }
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }
    }

    /** Logs out as the password page does after a change: back to the login screen, the notices tab behind it. */
    private class LoginOut implements ThreadWithDialogListener {
        private SimpleModel simpleModel;

        @Override
        public boolean TaskMain() {
            simpleModel = interfaces.loginout();
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            if (simpleModel == null || !"success".equals(simpleModel.getStatus())) {
                UiUtil.showToast(getApplicationContext(), "退出登录失败！");
                return false;
            }
            UiUtil.showToast(getApplicationContext(), "退出登录成功！");
            // Clears the in-memory login and the saved password, so the app no longer counts as
            // logged in.
            CustomApplication.app.loginBaseModel = null;
            CustomApplication.app.isLogin = false;
            CustomApplication.app.openId = "";
            CustomApplication.app.weChatNickName = "";
            CustomApplication.app.preferencesUtil.setValue("Login_Pwd", "");
            Intent intent = new Intent(MySettingActivity.this, WXEntryActivity.class);
            intent.putExtra("logout", false);
            intent.putExtra("login", -1);
            startActivity(intent);
            CustomApplication.app.finishAllActivity();
            // MainActivity may already be gone. When it is still present, it is switched to its
            // first tab.
            if (MainActivity.mainActivity != null) {
                MainActivity.mainActivity.performClickBtn(0);
            }
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }
    }
}
