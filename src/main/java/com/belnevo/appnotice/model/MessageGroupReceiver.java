package com.belnevo.appnotice.model;

/**
 * A member of a chat group.
 */
public class MessageGroupReceiver {
    private String receiverId;
    private String remarkName;

    public String getReceiverId() {
        return receiverId;
    }

    public String getRemarkName() {
        return remarkName;
    }
}
