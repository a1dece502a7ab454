package com.belnevo.appnotice.chat;

import android.view.View;
import android.view.ViewGroup;
import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import appserver.Member;
import appserver.MessageApi;
import appserver.StubServer;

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
