package com.belnevo.appnotice.model;

import java.io.Serializable;

/**
 * One message group. bak1 is its kind, lastSendTime (epoch ms) and lastContent its latest
 * message, businessId the notice it is about, annAnnouncement that notice. Serializable: it is
 * passed in Intents and held by NoticePushMessage. read: whether the member has read it.
 */
public class MessageGroup implements Serializable {
    private String id;
    private String bak1;
    private String businessId;
    private String lastContent;
    private long lastSendTime;
    private NoticeBaseModel annAnnouncement;
    private boolean read;

    public String getId() {
        return id;
    }

    public String getBak1() {
        return bak1;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getLastContent() {
        return lastContent;
    }

    public long getLastSendTime() {
        return lastSendTime;
    }

    public NoticeBaseModel getAnnAnnouncement() {
        return annAnnouncement;
    }

    public boolean isRead() {
        return read;
    }
}
