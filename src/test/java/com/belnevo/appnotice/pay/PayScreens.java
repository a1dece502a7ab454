package com.belnevo.appnotice.pay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevo.appnotice.AppTestRunner;
import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.LoginModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import appserver.StubServer;

/** What the tests of the bean, pay and data-card screens share. */
class PayScreens {

    /** Registers a fresh member and logs the app in as LoginTask does; returns the phone number. */
    static String login() {
        HttpInterfaces api = new HttpInterfaces(RuntimeEnvironment.getApplication());
        String phone = String.format("136%08d", System.nanoTime() / 1000 % 100000000L);
        api.getVerificationCode(phone, "0");
        api.register(phone, "secret", StubServer.get().accounts.outbox.get(phone), "", "0");
        LoginModel login = api.login(phone, "secret", "ANDROID");
        CustomApplication.app.isLogin = true;
        CustomApplication.app.loginModel = login;
        CustomApplication.app.loginBaseModel = login.getData();
        return phone;
    }

    /** Runs the main looper until no task's progress dialog is showing. */
    static void settle() throws Exception {
        AppTestRunner.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ProgressDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Clicks the view showing this text under root. */
    static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
