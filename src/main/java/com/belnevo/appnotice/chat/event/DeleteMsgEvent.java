package com.belnevo.appnotice.chat.event;

/** Asks to delete one message group, by its id, on the server. */
public class DeleteMsgEvent {

    private String id;

    public DeleteMsgEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
