/*
 * Tests WeChat login with a stubbed SDK. The static WXApiImpl.userOpenId and authAnswer choose
 * what the fake WeChat returns, and reset puts them back after each test. weChatLogin presses the
 * WeChat button, builds WXEntryActivity again from the intent the fake SDK started, and waits
 * until it finishes. next then checks which screen was started after that and builds it. The
 * scenarios cover binding an unknown WeChat user to an existing account, registering a new account
 * from the WeChat path, and a cancelled authorisation.
 */
package com.belnevo.appnotice.wechat;

import android.content.Intent;
import android.widget.EditText;

import com.belnevo.appnotice.Accounts;
import com.belnevo.appnotice.AppTestRunner;
import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.notice.fragment.NoticeFragment;
import com.belnevo.appnotice.self.AfterRegisterActivity;
import com.belnevo.appnotice.self.RegisterActivity;
import com.belnevo.appnotice.wxapi.LoginBundleWeChatActivity;
import com.belnevo.appnotice.wxapi.LoginWithWeChatActivity;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXApiImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import appserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat login, binding a new WeChat user to an old or a new account. */
@RunWith(AppTestRunner.class)
public class WeChatLoginTest {

    @After
    public void reset() {
        // Static fields outlive a test in the same JVM, so they are restored here for the next
        // one.
        WXApiImpl.userOpenId = "wx-openid-1";
        WXApiImpl.authAnswer = BaseResp.ErrCode.ERR_OK;
    }

    private static ShadowApplication app() {
        // Started intents are read from the application's shadow rather than from a single
        // activity's.
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Taps the WeChat button; WeChat answers by starting the entry screen again, which asks the server. */
    private static void weChatLogin(String openId) throws Exception {
        WXApiImpl.userOpenId = openId;
        WXEntryActivity login = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        login.findViewById(R.id.btn_login_wx).performClick();
        // The fake WeChat answers by starting an activity. Building WXEntryActivity from that
        // intent passes the answer on to the server.
        Intent fromWeChat = app().getNextStartedActivity();
        WXEntryActivity answered = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        // Once the answering screen has finished, any screen it started has been recorded for next
        // to read.
        AppTestRunner.waitFor(() -> answered.isFinishing());
    }

    private static <T extends android.app.Activity> T next(Class<T> screen) {
        Intent intent = app().getNextStartedActivity();
        // Fails before building if a different screen was started.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void newWeChatUserBindsAnOldAccountThenLogsInWithWeChat() throws Exception {
        String phone = "13900000201";
        Accounts.register(phone, "secret");

        weChatLogin("wx-old-201");
        LoginBundleWeChatActivity bundle = next(LoginBundleWeChatActivity.class);
        // An unknown open id reaches the binding screen with the id and the default nickname as
        // extras, and nobody is logged in yet.
        assertEquals("wx-old-201", bundle.getIntent().getStringExtra("openId"));
        assertEquals("微信用户", bundle.getIntent().getStringExtra("name"));
        assertFalse(CustomApplication.app.isLogin);

        bundle.findViewById(R.id.btn_old_user_bundle).performClick();
        LoginWithWeChatActivity with = next(LoginWithWeChatActivity.class);
        ((EditText) with.findViewById(R.id.txt_username)).setText(phone);
        ((EditText) with.findViewById(R.id.txt_pwd)).setText("secret");
        with.findViewById(R.id.btn_login).performClick();
        AppTestRunner.waitFor(() -> CustomApplication.app.isLogin);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        // The login from the bind flow also closes the binding screen beneath it.
        assertTrue(with.isFinishing() && bundle.isFinishing());

        // bound: the same WeChat user is now logged in as the member
        CustomApplication.app.isLogin = false;
        StubServer.get().members.get(phone).setState("1");
        NoticeFragment.IsRefresh = false;
        weChatLogin("wx-old-201");
        assertTrue(CustomApplication.app.isLogin);
        assertEquals(phone, CustomApplication.app.loginBaseModel.getAccount());
        assertTrue(NoticeFragment.IsRefresh);
    }

    @Test
    public void newWeChatUserRegistersANewAccount() throws Exception {
        String phone = "13900000202";
        weChatLogin("wx-new-202");
        next(LoginBundleWeChatActivity.class).findViewById(R.id.btn_new_user_regiester).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.et_user_name)).setText(phone);
        register.findViewById(R.id.btn_get_msg_code).performClick();
        // The code is taken straight from the stub server's outbox once it appears, without an SMS
        // broadcast.
        AppTestRunner.waitFor(() -> StubServer.get().accounts.outbox.containsKey(phone));
        ((EditText) register.findViewById(R.id.et_verificat_code)).setText(StubServer.get().accounts.outbox.get(phone));
        ((EditText) register.findViewById(R.id.et_set_pwd)).setText("secret");
        register.findViewById(R.id.btn_register).performClick();
        AppTestRunner.waitFor(() -> CustomApplication.app.isLogin);
        Intent after = app().getNextStartedActivity();
        assertEquals(AfterRegisterActivity.class.getName(), after.getComponent().getClassName());
        // The WeChat nickname reaches the profile screen as an extra and is shown after pending
        // work settles.
        assertEquals("微信用户", after.getStringExtra("weChatNickName"));
        AfterRegisterActivity profile = Robolectric.buildActivity(AfterRegisterActivity.class, after).setup().get();
        AppTestRunner.settle();
        assertEquals("微信用户", AppTestRunner.text(profile, R.id.tv_nick_name));

        // Asking the server about the same user's code now returns status "login", so the new
        // account is bound to that open id.
        assertEquals("login", new HttpInterfaces(register).getWeChatInfo("wxcode-wx-new-202").getStatus());
    }

    @Test
    public void cancelledWeChatLoginJustCloses() throws Exception {
        // A cancelled authorisation must close the entry screen without starting another screen or
        // logging in.
        WXApiImpl.authAnswer = BaseResp.ErrCode.ERR_USER_CANCEL;
        weChatLogin("wx-cancel-203");
        assertNull(app().getNextStartedActivity());
        assertFalse(CustomApplication.app.isLogin);
    }
}
