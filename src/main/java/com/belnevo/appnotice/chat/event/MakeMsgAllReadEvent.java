package com.belnevo.appnotice.chat.event;

/** Asks to mark all messages of one type ("1" 新通告推荐, "2" 通告小助手) read on the server. */
public class MakeMsgAllReadEvent {

    private int msgType;

    public MakeMsgAllReadEvent(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }
}
