package com.belnevo.appnotice.chat.event;

/** Asks to clear all messages of one type ("1" 新通告推荐, "2" 通告小助手) on the server. */
public class ClearMsgEvent {

    private int msgType;

    public ClearMsgEvent(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }
}
