// Stand-in for the RongCloud IM SDK (io.rong, IMKit/IMLib 2.x): the SDK can't be had here.
package io.rong.imkit;

import android.content.Context;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * The IM kit: starting a private conversation, the conversation-list click hooks and the user
 * details the lists show.
 */
public class RongIM {

    /** Hooks on the conversation list; returning false leaves the click to the kit. */
    public interface ConversationListBehaviorListener {
        boolean onConversationClick(Context context, View view, UIConversation conversation);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);
    }

    private static final RongIM instance = new RongIM();
    private static ConversationListBehaviorListener listBehaviorListener;

    public static RongIM getInstance() {
        return instance;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        listBehaviorListener = listener;
    }

    /** The listener set last, for ConversationListFragment. */
    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return listBehaviorListener;
    }

    /**
     * Starts a private conversation with the user, titled so; the kit would then open its chat
     * screen, which is not part of this stand-in. An existing conversation is kept as it is.
     */
    public void startPrivateChat(Context context, String targetUserId, String title) {
        for (Conversation c : RongIMClient.conversations) {
            if (c.conversationType == Conversation.ConversationType.PRIVATE && c.targetId.equals(targetUserId)) {
                return;
            }
        }
        Conversation c = new Conversation();
        c.conversationType = Conversation.ConversationType.PRIVATE;
        c.targetId = targetUserId;
        c.conversationTitle = title;
        // Newest first, as the kit lists conversations.
        RongIMClient.conversations.add(0, c);
    }

    /** Takes the user's new details: private conversations with the user show the new name. */
    public void refreshUserInfoCache(UserInfo userInfo) {
        for (Conversation c : RongIMClient.conversations) {
            if (c.conversationType == Conversation.ConversationType.PRIVATE
                    && c.targetId.equals(userInfo.getUserId())) {
                c.conversationTitle = userInfo.getName();
            }
        }
    }
}
