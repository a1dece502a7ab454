package com.belnevo.appnotice.chat;

import android.app.Dialog;
import android.widget.AdapterView;

import org.robolectric.shadows.ShadowDialog;

import appserver.Member;
import appserver.MessageApi;
import appserver.StubServer;

import static com.belnevo.appnotice.AppTestRunner.withText;

/** Helpers of the message tests: clicks in lists, the server's message state. */
class Chats {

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
}
