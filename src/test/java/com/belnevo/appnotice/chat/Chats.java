package com.belnevo.appnotice.chat;

import android.view.View;
import android.view.ViewGroup;
import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.LoginModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import appserver.Member;
import appserver.MessageApi;
import appserver.StubServer;

/** Helpers of the message tests: fresh members, a login as the app keeps it, clicks in lists. */
class Chats {

    private static int last;

    /** Registers a member with a fresh phone number (the session then is theirs) and returns it. */
    static String register() {
        String phone = String.format("1366%07d", ++last);
        HttpInterfaces api = new HttpInterfaces(RuntimeEnvironment.getApplication());
        api.getVerificationCode(phone, "0");
        api.register(phone, "secret", StubServer.get().accounts.outbox.get(phone), "", "0");
        return phone;
    }

    /** Logs the member in and keeps the login data as LoginTask does. */
    static String login(String phone) {
        LoginModel m = new HttpInterfaces(RuntimeEnvironment.getApplication()).login(phone, "secret", "ANDROID");
        CustomApplication.app.isLogin = true;
        CustomApplication.app.loginModel = m;
        CustomApplication.app.loginBaseModel = m.getData();
        return phone;
    }

    static int count(AdapterView<?> list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static void click(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Swipes the row open, taps its "删除" and confirms in the sheet. */
    static void swipeDelete(AdapterView<?> list, int position) {
        withText(list.getAdapter().getView(position, null, list), "删除").performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        withText(sheet.getWindow().getDecorView(), "删除").performClick();
    }

    static MessageApi messages() {
        return StubServer.get().messages;
    }

    static Member member(String phone) {
        return StubServer.get().members.get(phone);
    }

    /** The first view under root showing exactly this text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
