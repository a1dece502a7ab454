// Stand-in for the RongCloud IM SDK (io.rong, IMKit/IMLib 2.x): the SDK can't be had here.
package io.rong.imlib.model;

/** A conversation in the local list: with whom, its title and last message. */
public class Conversation {

    public enum ConversationType {
        PRIVATE("private"), GROUP("group");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** The name used in conversation-list Uris. */
        public String getName() {
            return name;
        }
    }

    public ConversationType conversationType;
    public String targetId;
    public String conversationTitle;
    /** Text of the last message, null when there is none. */
    public String latestMessage;
}
