package com.belnevo.appnotice.mine.fragment;

import android.os.Bundle;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;

/**
 * 我的积分: no server call gives points, so the screen only says there are none.
 */
public class MyJiFenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ji_fen);
        ProfileEditActivity.setTitleBar(this, "我的积分", null);
        CustomApplication.app.addActivity(this);
    }
}
