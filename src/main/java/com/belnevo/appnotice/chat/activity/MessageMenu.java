/*
 * Static helper behind the messages entry. show fetches the unread counts, then shows a dialog of
 * ITEMS with the counts appended to the first three. open maps the tapped index to a screen: 0 and
 * 1 go to the notification list, 2 to the assistant, 3 to 5 to the conversation list with a kind
 * preference, 6 to the contact search, and 7 to a picker of the IM's group conversations.
 */
package com.belnevo.appnotice.chat.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.UnReadNotificationCountModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * The messages entry of the main page: a list of the message screens, the three notification
 * lists with their unread counts. The conversation lists are told their kind by the preference
 * conversationType; a group's members are reached through the group conversations.
 */
public class MessageMenu {

    /**
     * open dispatches by index, so this order must match its cases; inserting an item shifts every
     * later screen.
     */
    private static final String[] ITEMS = {"系统消息", "新通告推荐", "通告小助手", "联系人消息", "陌生人消息",
            "群组消息", "搜索联系人", "群组成员"};
    /**
     * Indexed by which - 3: 联系人消息 is "private", 陌生人消息 "stranger", 群组消息 "group".
     */
    private static final String[] CONVERSATION_TYPES = {"private", "stranger", "group"};

    public static void show(final Activity act) {
        new ThreadWithDialogTask().RunWithMsg(act, new ThreadWithDialogListener() {
            private UnReadNotificationCountModel counts;

            @Override
            public boolean TaskMain() {
                counts = new HttpInterfaces(act).getUnreadMessageCount();
                return true;
            }

            @Override
            public boolean OnTaskDismissed() {
                return false;
            }

            @Override
            public boolean OnTaskDone() {
                // Cloned so the appended counts never change the static array across calls.
                String[] items = ITEMS.clone();
                Map<String, Integer> unread = counts == null ? null : counts.getData();
                // The count map is keyed "0", "1", "2"; {"1": 4} turns 新通告推荐 into "新通告推荐 (4)".
                // Zero or missing counts leave the label unchanged, and a null model still shows
                // the dialog without counts.
                for (int i = 0; unread != null && i < 3; i++) {
                    Integer n = unread.get(String.valueOf(i));
                    if (n != null && n > 0) {
                        items[i] += " (" + n + ")";
                    }
                }
                new AlertDialog.Builder(act).setTitle("消息").setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        open(act, which);
                    }
                }).show();
                return true;
            }
        }, "加载中...");
    }

    private static void open(Activity act, int which) {
        Intent intent;
        // Index 0 opens the list with msgType "system", and index 1 opens it with "push".
        if (which < 2) {
            intent = new Intent(act, ChatNotificationActivity.class);
            intent.putExtra("msgType", which == 0 ? "system" : "push");
        } else if (which == 2) {
            intent = new Intent(act, ChatAssistantActivity.class);
            intent.putExtra("ass", "2");
        } else if (which < 6) {
            // The preference is written before the list screen starts so it can read its kind;
            // tapping index 4 stores "stranger".
            CustomApplication.app.preferencesUtil.setValue("conversationType", CONVERSATION_TYPES[which - 3]);
            intent = new Intent(act, ConversationListActivity.class);
        } else if (which == 6) {
            intent = new Intent(act, ContactsSearchActivity.class);
        } else {
            chooseGroup(act);
            return;
        }
        act.startActivity(intent);
    }

    /** The group conversations the IM knows, to open one group's members. */
    private static void chooseGroup(final Activity act) {
        // Parallel lists, so a dialog index selects both the conversation and the name it was
        // shown with.
        final List<Conversation> groups = new ArrayList<Conversation>();
        final List<String> names = new ArrayList<String>();
        for (Conversation c : RongIMClient.conversations) {
            if (c.conversationType == Conversation.ConversationType.GROUP) {
                groups.add(c);
                // Uses the conversation's title, or its target id when the title is null.
                names.add(c.conversationTitle != null ? c.conversationTitle : c.targetId);
            }
        }
        String[] items = names.toArray(new String[0]);
        // With no group conversations the dialog opens with no items.
        new AlertDialog.Builder(act).setTitle("群组成员").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(act, ChatGroupInfoActivity.class);
                intent.putExtra("groupId", groups.get(which).targetId);
                intent.putExtra("groupName", names.get(which));
                act.startActivity(intent);
            }
        }).show();
    }
}
