/*
 * Covers the account flows under Robolectric against the stub server: password login with its
 * field checks and push registration, registration with a code delivered by a simulated SMS
 * broadcast, silent login from saved credentials when MainActivity starts, and logout with the
 * back key on the post-registration screen. The account helper creates a server account and then
 * logs out, so a test starts with a member but no session. Progress is read from
 * CustomApplication's isLogin flag, the latest toast, and intents recorded by the shadows.
 */
package com.belnevo.appnotice.self;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Telephony;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevo.appnotice.Accounts;
import com.belnevo.appnotice.AppTestRunner;
import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.chat.service.ChatService;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.util.tool.SMSBroadcastReceiverTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import appserver.Member;
import appserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in (the device registered for push), register with the SMS code,
 * silent re-login on start, log out.
 */
@RunWith(AppTestRunner.class)
public class AccountJobsTest {

    /** Registers an account on the server as the app does, and leaves the session closed. */
    static void account(String phone, String password) {
        Accounts.register(phone, password);
        // Logging out at once keeps the login made by registration from leaking into the test's
        // own login steps.
        new HttpInterfaces(CustomApplication.app).loginout();
    }

    @Test
    public void logInWithAccountAndPassword() throws Exception {
        account("13900000001", "secret");
        // JPush registered the device at start; its id, refused before a login, waits for ChatService's retry.
        String retried = "com.belnevo.appnotice.chat.service.postRegistrationId";
        // The retry is captured as a started-service intent and kept, so ChatService can be run
        // with it after the login.
        AppTestRunner.waitFor(() -> AppTestRunner.startedService(retried) != null);
        Intent retry = AppTestRunner.startedService(retried);
        WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        TextView login = (TextView) a.findViewById(R.id.btn_login);
        login.performClick();
        // The first three refusals are shown during the click, so the latest toast is read
        // directly. The wrong password needs a server round trip and is waited for.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.txt_username)).setText("13900000001");
        login.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.txt_pwd)).setText("abc");
        login.performClick();
        // A three-character password breaks the 4 to 20 length rule.
        assertEquals("请输入4-20位密码", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.txt_pwd)).setText("wrong1");
        login.performClick();
        AppTestRunner.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CustomApplication.app.isLogin);

        ((EditText) a.findViewById(R.id.txt_pwd)).setText("secret");
        ((CheckBox) a.findViewById(R.id.ck_save_pwd)).setChecked(false);
        login.performClick();
        AppTestRunner.waitFor(() -> CustomApplication.app.isLogin);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000001", CustomApplication.app.loginBaseModel.getAccount());
        assertEquals("13900000001", CustomApplication.app.preferencesUtil.getValue("Login_Username", ""));
        assertEquals("", CustomApplication.app.preferencesUtil.getValue("Login_Pwd", "none"));

        // The member keeps the device id, the push alias and, after the retry, the registration id.
        ServiceController<ChatService> service = Robolectric.buildService(ChatService.class, retry).create().startCommand(0, 1);
        Member m = StubServer.get().members.get("13900000001");
        AppTestRunner.waitFor(() -> m.registrationId != null);
        service.destroy();
        // The id the server keeps must be the one carried in the retry intent.
        assertEquals(retry.getStringExtra("registrationId"), m.registrationId);
        // The host's device has no id, so the account stands in for it, as the app does.
        assertEquals("13900000001", m.imei);
        assertEquals("13900000001", m.alias);
    }

    @Test
    public void registerWithTheSmsCode() throws Exception {
        shadowOf(CustomApplication.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String phone = "13900000002";
        ((EditText) a.findViewById(R.id.et_user_name)).setText(phone);
        a.findViewById(R.id.btn_get_msg_code).performClick();
        AppTestRunner.waitFor(() -> "获取成功！".equals(ShadowToast.getTextOfLatestToast()));

        // The SMS gateway's message arrives, and the receiver fills the code in.
        String code = StubServer.get().accounts.outbox.get(phone);
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // The message carries the code as its tail. The test waits until the receiver has put that
        // code into the verification field.
        sms.putExtra("pdus", new Object[] {SMSBroadcastReceiverTest.pdu("您的验证码是" + code)});
        sms.putExtra("format", "3gpp");
        a.sendBroadcast(sms);
        EditText codeField = (EditText) a.findViewById(R.id.et_verificat_code);
        AppTestRunner.waitFor(() -> code.equals(codeField.getText().toString()));

        ((EditText) a.findViewById(R.id.et_set_pwd)).setText("secret");
        CheckBox agree = (CheckBox) a.findViewById(R.id.ck_statement);
        // The agreement box is clicked only when it is unchecked, because clicking a checked box
        // would clear it.
        if (!agree.isChecked()) {
            agree.performClick();
        }
        a.findViewById(R.id.btn_register).performClick();
        AppTestRunner.waitFor(() -> CustomApplication.app.isLogin);
        assertEquals(phone, CustomApplication.app.loginBaseModel.getAccount());
        // A successful registration starts the profile-completion screen.
        assertEquals(AfterRegisterActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void silentLoginWithSavedCredentialsOnStart() throws Exception {
        account("13900000003", "secret");
        // Saving the username and password under the login screen's keys makes MainActivity log in
        // silently on start.
        CustomApplication.app.preferencesUtil.setValue("Login_Username", "13900000003");
        CustomApplication.app.preferencesUtil.setValue("Login_Pwd", "secret");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestRunner.waitFor(() -> CustomApplication.app.isLogin);
        assertEquals("13900000003", CustomApplication.app.loginBaseModel.getAccount());
        // The server also reports a live session for the restored login.
        assertEquals("success", new HttpInterfaces(CustomApplication.app).loginValidate().getStatus());

        main.recreate(); // turning the device keeps one page of each tab
        // The recreated activity must hold a single child in its container, not a copy added on
        // top of the restored one.
        assertEquals(1, ((ViewGroup) main.get().findViewById(R.id.main_container)).getChildCount());
    }

    @Test
    public void logOutWithTheBackKeyAfterRegistering() throws Exception {
        account("13900000004", "secret");
        // Opens the session that the back key is expected to close.
        Accounts.login("13900000004");
        Activity a = Robolectric.buildActivity(AfterRegisterActivity.class).setup().get();
        // Only ACTION_DOWN is sent, and that alone must log out and start the login screen.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppTestRunner.waitFor(() -> !CustomApplication.app.isLogin);
        assertEquals(WXEntryActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNotEquals("success", new HttpInterfaces(CustomApplication.app).loginValidate().getStatus());
    }
}
