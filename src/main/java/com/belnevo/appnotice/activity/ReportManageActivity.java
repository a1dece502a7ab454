/*
 * Shows a server page in a WebView. onCreate takes the "url" extra, appends memberId and fromTo to
 * it, and copies each cookie of RestClient's cookie store into the WebView through
 * MainWebActivity.synCookies before loading. Without a url the screen closes at once. Back walks
 * the page history before the screen closes.
 */
package com.belnevo.appnotice.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.RestClient;

import org.apache.http.cookie.Cookie;

/**
 * 报名管理: the server's page for managing the applicants of a notice, shown in a WebView. Opened
 * with the extras "url" (the notice's manager page) and "title"; the page gets the member id and
 * fromTo as parameters and the login session's cookie.
 */
public class ReportManageActivity extends BaseActivity {

    WebView wv;
    /** The page's address with its parameters, as loaded. */
    String address;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        address = getIntent().getStringExtra("url");
        // A missing or empty url finishes before any layout is set, and the return stops the rest
        // from running, so wv stays null; onBackPressed checks for that.
        if (address == null || address.length() == 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_main_web);
        View view_title = findViewById(R.id.title_view);
        ((TextView) view_title.findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        view_title.findViewById(R.id.tv_title_left).setVisibility(View.GONE);
        view_title.findViewById(R.id.tv_title_right).setVisibility(View.GONE);
        ImageView iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
        iv_title_left.setVisibility(View.VISIBLE);
        iv_title_left.setImageResource(R.drawable.img_back);
        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.pb).setVisibility(View.GONE);

        // With no login model the memberId parameter is sent with an empty value.
        String memberId = CustomApplication.app.loginBaseModel == null ? ""
                : CustomApplication.app.loginBaseModel.getMemberId();
        // The separator depends on an existing query: "manage?id=5" becomes
        // "manage?id=5&memberId=42&fromTo=ANDROID", while "manage" becomes
        // "manage?memberId=42&fromTo=ANDROID".
        address += (address.contains("?") ? "&" : "?") + "memberId=" + memberId + "&fromTo=ANDROID";
        // Each cookie is written with its domain and path against the full address before loadUrl,
        // so the first request already carries the session.
        for (Cookie cookie : RestClient.cookieStore.getCookies()) {
            MainWebActivity.synCookies(this, address, cookie.getName() + "=" + cookie.getValue()
                    + "; domain=" + cookie.getDomain() + "; path=" + cookie.getPath());
        }
        wv = (WebView) findViewById(R.id.tutorialView);
        wv.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        wv.setWebViewClient(new WebViewClient());
        wv.loadUrl(address);
    }

    @Override
    public void onBackPressed() {
        // Goes back through the page history first, and closes the screen only when there is
        // nothing left to go back to.
        if (wv != null && wv.canGoBack()) {
            wv.goBack();
        } else {
            finish();
        }
    }
}
