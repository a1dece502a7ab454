/*
 * Shows the About screen. It displays the app version and opens the license agreement in
 * MainWebActivity, passing a URL and a title. The official-site link opens through an app chooser,
 * and the title bar's back image closes the screen.
 */
package com.belnevo.appnotice.self;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.activity.MainWebActivity;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;

/**
 * 关于页面
 */
public class YTGAboutActivity1 extends BaseActivity {

    Context context;
    View contentView;

    /**
     * Shows the application's version name with a "V" prefix, so version name 1.2 appears as
     * "V1.2".
     */
    private TextView txt_version;//版本
    private TextView tv_agree;//协议
    private TextView tv_guanwang;// 官网

    // 标题
    private View title_view;
    private ImageView iv_title_left;
    private ImageView iv_title_right;
    private TextView tv_title;
    private TextView tv_title_left;
    private TextView tv_title_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        contentView = LayoutInflater.from(context).inflate(R.layout.activity_about_ytg1, null);
        setContentView(contentView);
        init();
        CustomApplication.app.addActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 初始控件变量，并设置相应的属性
     */
    public void init() {
        setTitle();//title条
        txt_version = (TextView) findViewById(R.id.txt_version);
        txt_version.setText("V"
                + CustomApplication.app.getVersionName());
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        // Uses the same "url" and "title" extras as the agreement link on the sign-up screen, so
        // MainWebActivity loads AppConstants.URL_AGREEMENT under that heading.
        tv_agree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                String aboutUrl = AppConstants.URL_AGREEMENT;
                intent.putExtra("url", aboutUrl);
                intent.putExtra("title", "软件许可及服务协议");
                Log.d("YTGAboutActivity", "免责声明URL:" + aboutUrl);
                intent.setClass(YTGAboutActivity1.this, MainWebActivity.class);
                startActivity(intent);
            }
        });

        tv_guanwang = (TextView) findViewById(R.id.tv_guanwang);
        tv_guanwang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A VIEW intent for the site's address; wrapping it in a chooser makes Android
                // list every app that can open it.
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setData(Uri
                        .parse("http://www.official-site.example/"));
                it = Intent.createChooser(it, null);// 设置全部程序均可打开，不设置会只显示浏览器
                startActivity(it);
            }
        });
    }


    // 标题
    private void setTitle() {
        title_view = findViewById(R.id.title_view);
        tv_title = (TextView) title_view.findViewById(R.id.tv_title);
        tv_title.setText("关于我们");
        tv_title_left = (TextView) title_view.findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(View.GONE);
        tv_title_right = (TextView) title_view
                .findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.GONE);
        iv_title_left = (ImageView) title_view.findViewById(R.id.iv_title_left);
        iv_title_left.setVisibility(View.VISIBLE);
        iv_title_left.setImageResource(R.drawable.img_back);
        iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
        iv_title_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 强制隐藏软键盘
     */
    private void closeWindowSoftInput() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the content view's window token only when the input method
        // reports it is active.
        boolean isSoftActive = imm.isActive();
        Log.d("-MianWebActivity-", "isSoftActive：" + isSoftActive);
        if (isSoftActive) {
            imm.hideSoftInputFromWindow(contentView.getApplicationWindowToken(),
                    0);
            Log.d("===", "强制隐藏键盘");
        }
    }
}
