/*
 * Wraps a notice-list reply; data stays null unless the reply fills it.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**
 * Reply listing notices.
 */
public class NoticeModel extends BaseDataObject {
    private ArrayList<NoticeBaseModel> data;

    public ArrayList<NoticeBaseModel> getData() {
        return data;
    }
}
