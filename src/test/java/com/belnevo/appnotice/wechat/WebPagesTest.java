/*
 * Drives MainWebActivity under Robolectric through its password and report pages: it is reached
 * from the login screen's forgot-password button, or opened with "url", "title" and optional
 * "type"/"param" extras. Each test opens the page through open, reads the WebView's last loaded
 * URL and the title bar's texts, then calls the WebView clients or the JavaScript bridge methods
 * the page's script would call. It then checks the resulting toasts, started activities and
 * finishing state. Server-side effects are checked through HttpInterfaces and StubServer's stored
 * map, and accounts come from Accounts.register and keep.
 */
package com.belnevo.appnotice.wechat;

import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.belnevo.appnotice.AppTestRunner;
import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.activity.MainWebActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.interfaces.RestClient;
import com.belnevo.appnotice.model.RegisterModel;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.util.tool.AppFinal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import appserver.StubServer;

import static com.belnevo.appnotice.Accounts.keep;
import static com.belnevo.appnotice.Accounts.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The password and report pages in MainWebActivity, the app's side of them. */
@RunWith(AppTestRunner.class)
public class WebPagesTest {

    /**
     * Asserts the intent's target before building, so a test fails on a wrong screen instead of
     * forcing MainWebActivity onto an intent meant for another; setup() runs the lifecycle through
     * resume, so the page's first load has already happened.
     */
    private static MainWebActivity open(Intent intent) {
        assertEquals(MainWebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainWebActivity.class, intent).setup().get();
    }

    /**
     * The ids are looked up inside the title_view bar, so the texts read are the bar's own title
     * and right-hand button.
     */
    private static String text(MainWebActivity page, int id) {
        return ((TextView) page.findViewById(R.id.title_view).findViewById(id)).getText().toString();
    }

    @Test
    public void forgotPasswordPageClosesOnTheSuccessAlert() {
        // Clicking the real button means the intent checked next is the one the login screen
        // builds itself.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get()
                .findViewById(R.id.btn_forget_pwd).performClick();
        MainWebActivity page = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        WebView wv = (WebView) page.findViewById(R.id.tutorialView);
        // No account is registered in this test, so memberId is empty and the URL ends
        // "?memberId=&fromTo=ANDROID".
        assertEquals(AppConstants.URL_FORGOET_PSW + "?memberId=&fromTo=ANDROID", shadowOf(wv).getLastLoadedUrl());
        assertEquals("验证手机", text(page, R.id.tv_title));
        assertEquals("下一步", text(page, R.id.tv_title_right));

        // The right-hand title button drives the page by loading a javascript: URL rather than a
        // new page.
        page.findViewById(R.id.title_view).findViewById(R.id.tv_title_right).performClick();
        assertEquals("javascript:nextStep()", shadowOf(wv).getLastLoadedUrl());

        // A link to another site goes to the browser, away from the page's bridge.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://other.example/page");
        // The last loaded URL is still the nextStep call, so the foreign link never loaded in the
        // WebView.
        assertEquals("javascript:nextStep()", shadowOf(wv).getLastLoadedUrl());
        // Instead, an activity is started with the link as its data.
        assertEquals("http://other.example/page", shadowOf(page).getNextStartedActivity().getDataString());
        // A link to the app's own pages loads in the same WebView.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, AppConstants.URL_MODIFY_PSW);
        assertEquals(AppConstants.URL_MODIFY_PSW, shadowOf(wv).getLastLoadedUrl());

        // A one-element array lets the lambda record the outcome.
        boolean[] confirmed = {false};
        // The receiver stores whether the client confirmed or cancelled the alert.
        JsResult alert = new JsResult(result -> confirmed[0] = result.getResult());
        // The alert's message is shown as a toast; the JsResult is confirmed, and the page
        // finishes.
        shadowOf(wv).getWebChromeClient().onJsAlert(wv, AppConstants.URL_FORGOET_PSW, "密码重置成功", alert);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue("the page's script goes on", confirmed[0]);
        assertTrue(page.isFinishing());
    }

    @Test
    public void changePasswordPageCarriesTheSessionAndLogsOutAfterTheChange() throws Exception {
        // The registered account's memberId is the one the page URL must carry.
        RegisterModel registered = keep(register("13900000301", "secret"));
        // MainActivity is built so the test can check, at the end, that logging out leaves it
        // running.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // as MyAccountActivity's password row opens it (nothing in the build opens that screen yet)
        MainWebActivity page = open(new Intent(main, MainWebActivity.class)
                .putExtra("url", AppConstants.URL_MODIFY_PSW).putExtra("title", "修改密码"));
        WebView wv = (WebView) page.findViewById(R.id.tutorialView);
        String memberId = registered.getData().getMemberId();
        // With a login, the memberId is filled in before "&fromTo=ANDROID".
        assertEquals(AppConstants.URL_MODIFY_PSW + "?memberId=" + memberId + "&fromTo=ANDROID", shadowOf(wv).getLastLoadedUrl());
        String session = RestClient.cookieStore.getCookies().get(0).getValue();
        // The session cookie from RestClient's cookie store is copied into the WebView's
        // CookieManager as SHAREJSESSIONID for the page's URL, so the page shares the app's login.
        assertEquals("SHAREJSESSIONID=" + session, CookieManager.getInstance().getCookie(AppConstants.URL_MODIFY_PSW));
        assertEquals("确定", text(page, R.id.tv_title_right));

        // the page's script calls the bridge after the change
        MainWebActivity bridge = (MainWebActivity) shadowOf(wv).getJavascriptInterface("mzywxappjs_notice");
        bridge.updatePsw("newsecret", "修改成功");
        // updatePsw logs out off the test thread, so the test polls until isLogin turns false.
        AppTestRunner.waitFor(() -> !CustomApplication.app.isLogin);
        assertEquals("退出登录成功！", ShadowToast.getTextOfLatestToast());
        // The server no longer accepts the old session.
        assertNotEquals("success", new HttpInterfaces(page).loginValidate().getStatus());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is opened with "login" set to -1; 0 is only the default used when the
        // extra is absent.
        assertEquals(-1, login.getIntExtra("login", 0));
        assertTrue(page.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void reportPageUploadsThePickedPhotoForThePage() throws Exception {
        // The memberId is kept to check that it appears in the report URL.
        String memberId = keep(register("13900000302", "secret")).getData().getMemberId();
        MainWebActivity page = open(new Intent(RuntimeEnvironment.getApplication(), MainWebActivity.class)
                .putExtra("url", AppConstants.URL_NOTICE_ReportPre).putExtra("title", "举报")
                .putExtra("type", "tip").putExtra("param", "55"));
        WebView wv = (WebView) page.findViewById(R.id.tutorialView);
        // The "param" extra reaches the URL as annId=55, after memberId and fromTo.
        assertEquals(AppConstants.URL_NOTICE_ReportPre + "?memberId=" + memberId + "&fromTo=ANDROID&annId=55",
                shadowOf(wv).getLastLoadedUrl());
        assertEquals("确认", text(page, R.id.tv_title_right));

        // Idling the main looper lets the popup's pick start its chooser, which is then read back
        // as a for-result start.
        page.showPickPhotoPopupWindow("55");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        // the cropped photo, as onActivityResult leaves it in the upload folder
        FileOutputStream out = new FileOutputStream(new File(AppFinal.CACHE_DIR_UPLOADING_IMG, "crop.jpg"));
        out.write(new byte[] {1, 2, 3});
        out.close();
        page.SendUserPhoto("crop.jpg");
        // The upload ends by loading a showImg script in the WebView, so the test waits for that
        // URL.
        AppTestRunner.waitFor(() -> shadowOf(wv).getLastLoadedUrl().startsWith("javascript:showImg("));
        assertEquals("图像上传成功！", ShadowToast.getTextOfLatestToast());
        // The stored image id sits between the first pair of single quotes; for
        // "javascript:showImg('abc')" it is "abc".
        String id = shadowOf(wv).getLastLoadedUrl().split("'")[1];
        // The server stored the same 3 bytes under /upload/<id>.jpg.
        assertEquals(3, StubServer.get().stored.get("/upload/" + id + ".jpg").length);
    }
}
