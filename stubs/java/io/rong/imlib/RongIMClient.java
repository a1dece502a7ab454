// Stand-in for the RongCloud IM SDK (io.rong, IMKit/IMLib 2.x): the SDK can't be had here.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.rong.imlib.model.Conversation;

/** The IM client: the conversations kept on the device. */
public class RongIMClient {

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);
    }

    /** The conversations, kept in memory here (the SDK keeps them in its local store). */
    public static final List<Conversation> conversations = new ArrayList<Conversation>();

    private static final RongIMClient instance = new RongIMClient();

    public static RongIMClient getInstance() {
        return instance;
    }

    /** Empties the conversation of its messages; the conversation stays in the list. */
    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean found = false;
        for (Conversation c : conversations) {
            if (c.conversationType == type && c.targetId.equals(targetId)) {
                c.latestMessage = null;
                found = true;
            }
        }
        if (callback != null) {
            callback.onSuccess(found);
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean found = false;
        for (Iterator<Conversation> it = conversations.iterator(); it.hasNext();) {
            Conversation c = it.next();
            if (c.conversationType == type && c.targetId.equals(targetId)) {
                it.remove();
                found = true;
            }
        }
        if (callback != null) {
            callback.onSuccess(found);
        }
    }
}
