/*
 * onStartCommand dispatches on the intent action, and each branch hands its network work to a new
 * thread or to a ThreadWithDialogTask; what a branch reads from the IM client's conversation list
 * is copied on the calling thread before that work starts. The shared HttpInterfaces is made in
 * onCreate, where the service also registers on EventBus, so the three message events are handled
 * only between onCreate and onDestroy.
 */
package com.belnevo.appnotice.chat.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;

import com.belnevo.appnotice.chat.event.ClearMsgEvent;
import com.belnevo.appnotice.chat.event.DeleteMsgEvent;
import com.belnevo.appnotice.chat.event.MakeMsgAllReadEvent;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.AllGroupModel;
import com.belnevo.appnotice.model.MessageGroup;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * The chat service, started by action (com.belnevo.appnotice.chat.service.*): setUserInfo after a
 * login gives the IM the remark names and head images of the people in private conversations;
 * updateMsg (extra groupId) marks the message group a notification announced read; deleteGroup
 * drops on the server the chat groups whose conversation is gone here; postRegistrationId (extra
 * registrationId) posts the push id again after a failure. While it runs it carries out the
 * message screens' DeleteMsgEvent, ClearMsgEvent and MakeMsgAllReadEvent on the server.
 */
public class ChatService extends Service {

    /**
     * Each accepted action is this prefix plus a fixed name.
     */
    private static final String ACTION = "com.belnevo.appnotice.chat.service.";
    /** Time before the push id is posted again. */
    private static final long RETRY_MS = 60000;

    private HttpInterfaces interfaces;

    @Override
    public void onCreate() {
        super.onCreate();
        interfaces = new HttpInterfaces(this);
        // Paired with the unregister in onDestroy; without it EventBus would keep delivering to a
        // destroyed service.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent; it, like a null action, matches no branch, so
        // nothing runs.
        final String action = intent == null ? "" : intent.getAction();
        if ((ACTION + "setUserInfo").equals(action)) {
            new ThreadWithDialogTask().RunWithoutDialog(null, new SetUserInfoTask(), true);
        } else if ((ACTION + "updateMsg").equals(action)) {
            run(new Runnable() {
                public void run() {
                    interfaces.updateSysNotificationState(intent.getStringExtra("groupId"));
                }
            });
        } else if ((ACTION + "deleteGroup").equals(action)) {
            // Snapshot of the local group conversations, taken before the worker starts: with
            // local groups A and B and server groups A, B and C, only C is deleted; with no local
            // groups, every server group is deleted.
            final List<String> kept = new ArrayList<String>();
            for (Conversation c : RongIMClient.conversations) {
                if (c.conversationType == Conversation.ConversationType.GROUP) {
                    kept.add(c.targetId);
                }
            }
            run(new Runnable() {
                public void run() {
                    AllGroupModel groups = interfaces.getUserAllGroup();
                    // No answer or no data from the server: nothing is deleted.
                    if (groups == null || groups.getData() == null) {
                        return;
                    }
                    for (MessageGroup group : groups.getData()) {
                        if (!kept.contains(group.getId())) {
                            interfaces.deleteGroup(group.getId());
                        }
                    }
                }
            });
        } else if ((ACTION + "postRegistrationId").equals(action)) {
            run(new Runnable() {
                public void run() {
                    // Waits one minute on the worker thread, then posts once.
                    SystemClock.sleep(RETRY_MS);
                    interfaces.postJPushRegistrationId(intent.getStringExtra("registrationId"));
                }
            });
        }
        // Asks the system to recreate the service after it is killed, with a null intent.
        return START_STICKY;
    }

    private static void run(Runnable work) {
        new Thread(work).start();
    }

    /**
     * EventBus calls onEventBackgroundThread methods off the main thread, so the blocking network
     * call is allowed here.
     */
    public void onEventBackgroundThread(DeleteMsgEvent event) {
        interfaces.deleteSysNotification(event.getId(), "");
    }

    public void onEventBackgroundThread(ClearMsgEvent event) {
        // The int type travels as its decimal string: 2 becomes "2".
        interfaces.clearMsgNotification(String.valueOf(event.getMsgType()));
    }

    public void onEventBackgroundThread(MakeMsgAllReadEvent event) {
        interfaces.MakeAllRead(String.valueOf(event.getMsgType()));
    }

    /** Asks the server for the remark name and head image of each private conversation's person. */
    private class SetUserInfoTask implements ThreadWithDialogListener {
        /**
         * Filled by the constructor, so the targets are those present when the action arrived.
         */
        private List<String> ids = new ArrayList<String>();
        private List<UserInfo> infos = new ArrayList<UserInfo>();

        SetUserInfoTask() {
            for (Conversation c : RongIMClient.conversations) {
                if (c.conversationType == Conversation.ConversationType.PRIVATE) {
                    ids.add(c.targetId);
                }
            }
        }

        @Override
        public boolean TaskMain() {
            for (String id : ids) {
                String[] info = interfaces.getUserRemarkName(id);
                // People with no remark name are skipped; the second element is taken as the head
                // image address.
                if (info[0] != null) {
                    infos.add(new UserInfo(id, info[0], Uri.parse(info[1])));
                }
            }
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return false;
        }

        @Override
        public boolean OnTaskDone() {
            for (UserInfo info : infos) {
                // Hands each found name and image to the IM kit's user cache.
                RongIM.getInstance().refreshUserInfoCache(info);
            }
            return true;
        }
    }
}
