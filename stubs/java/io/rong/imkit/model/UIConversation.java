// Stand-in for the RongCloud IM SDK (io.rong, IMKit/IMLib 2.x): the SDK can't be had here.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

/** A row of the conversation list. */
public class UIConversation {

    private final Conversation conversation;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public String getConversationTargetId() {
        return conversation.targetId;
    }

    /** The conversation's title, or its target id when it has none. */
    public String getUIConversationTitle() {
        return conversation.conversationTitle != null ? conversation.conversationTitle : conversation.targetId;
    }
}
