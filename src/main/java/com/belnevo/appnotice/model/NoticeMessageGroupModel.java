package com.belnevo.appnotice.model;

/**
 * Reply with the message groups (notice, system and assistant lists).
 */
public class NoticeMessageGroupModel extends BaseDataObject {
    private NoticePushMessage data;

    public NoticePushMessage getData() {
        return data;
    }
}
