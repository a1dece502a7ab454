/*
 * Wraps a one-notice reply; data stays null unless set.
 */
package com.belnevo.appnotice.model;

/**
 * Reply with one notice.
 */
public class NoticeSingleModel extends BaseDataObject {
    private NoticeBaseModel data;

    public NoticeBaseModel getData() {
        return data;
    }
}
