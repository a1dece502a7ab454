package com.belnevo.appnotice.chat.event;

/**
 * Posted on the EventBus when an ad of the notice list is tapped; carries the ad's businessId,
 * which NoticeFragment reports to the click statistics.
 */
public class StatisClickEvent {

    private String msgid;

    public StatisClickEvent(String msgid) {
        this.msgid = msgid;
    }

    public String getMsgid() {
        return msgid;
    }
}
