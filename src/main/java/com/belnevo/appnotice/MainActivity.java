package com.belnevo.appnotice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.chat.activity.MessageMenu;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.mine.fragment.MineFragment;
import com.belnevo.appnotice.model.MemberSettingModel;
import com.belnevo.appnotice.notice.fragment.NoticeFragment;
import com.belnevo.appnotice.report.fragment.ReportFragment;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;

/**
 * The launcher: the tabs for notices (0), publishing (1) and the member's page (2), and the entry
 * to the messages. NoticeFragment does the start-up work: the silent login with the saved
 * credentials, the first notice load and the update check.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    public static MainActivity mainActivity;
    /** The update download's progress in percent, written by GetCheckTask. */
    public static int loading_process;

    public NoticeFragment noticeFragment;
    private Fragment[] fragments;
    private TextView[] tabs;
    private int current = -1;
    /** The member's message-reminder settings, fetched after each login. */
    public MemberSettingModel settingModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainActivity = this;
        fragments = new Fragment[] {new NoticeFragment(), new ReportFragment(), new MineFragment()};
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            }
        }
        noticeFragment = (NoticeFragment) fragments[0];
        tabs = new TextView[] {(TextView) findViewById(R.id.tab_notice),
                (TextView) findViewById(R.id.tab_report), (TextView) findViewById(R.id.tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        findViewById(R.id.tab_message).setOnClickListener(this);
        performClickBtn(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tab_message) {
            if (needLogin()) {
                return;
            }
            MessageMenu.show(this);
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v && (i == 0 || !needLogin())) {
                performClickBtn(i);
            }
        }
    }

    /** Publishing, the member's page and the messages need a login: opens the login screen. */
    private boolean needLogin() {
        if (CustomApplication.app.isLogin) {
            return false;
        }
        startActivity(new Intent(this, WXEntryActivity.class));
        return true;
    }

    /** Shows the tab with this index; the fragments are kept, so each keeps its state. */
    public void performClickBtn(int index) {
        if (index == current) {
            return;
        }
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index && !fragments[i].isAdded()) {
                ft.add(R.id.main_container, fragments[i], "tab" + i);
            } else if (i == index) {
                ft.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                ft.hide(fragments[i]);
            }
            tabs[i].setTextColor(i == index ? Color.BLACK : Color.GRAY);
        }
        ft.commitAllowingStateLoss();
        current = index;
    }

    /** 获取设置数据，程序初始化: fetches the member's reminder settings after a login. */
    public void getSettings() {
        new ThreadWithDialogTask().RunWithoutDialog(this, new ThreadWithDialogListener() {
            private MemberSettingModel model;

            @Override
            public boolean TaskMain() {
                model = new HttpInterfaces(MainActivity.this).getRemindSetting();
                return true;
            }

            @Override
            public boolean OnTaskDone() {
                if (model != null && "success".equals(model.getStatus())) {
                    settingModel = model;
                }
                return true;
            }

            @Override
            public boolean OnTaskDismissed() {
                return true;
            }
        }, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainActivity == this) {
            mainActivity = null;
        }
    }
}
