package com.belnevo.appnotice.chat.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnevo.appnotice.chat.activity.ChatAssistantActivity;
import com.belnevo.appnotice.chat.activity.ChatNotificationActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.util.tool.LogUtils;

import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * Sends the device's push registration id to the server (JPush's registration broadcast), and
 * opens the message screen of a push notification the user opened (JPush's notification-opened
 * broadcast). The push's JSON extras name the message type, msgType ("0" system, "1" new-notice
 * recommendations, "2" 通告小助手), and the groupId of the message group it announces.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            final String registrationId = intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID);
            // Off the main thread; a refused post is retried by ChatService.
            new Thread(new Runnable() {
                public void run() {
                    new HttpInterfaces(context.getApplicationContext()).postJPushRegistrationId(registrationId);
                }
            }).start();
            return;
        }
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        String msgType;
        String groupId;
        try {
            JSONObject extra = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            msgType = extra.optString("msgType");
            groupId = extra.optString("groupId");
        } catch (Exception e) {
            LogUtils.e("push extras unreadable: " + e);
            return;
        }
        Intent open;
        if ("2".equals(msgType)) {
            open = new Intent(context, ChatAssistantActivity.class);
            // "2" is the screen's branch that loads the list, logging in again first if needed.
            open.putExtra("ass", "2");
        } else {
            open = new Intent(context, ChatNotificationActivity.class);
            open.putExtra("msgType", "1".equals(msgType) ? "push" : "system");
            open.putExtra("msgFrom", "notification");
            open.putExtra("groupId", groupId);
        }
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(open);
    }
}
