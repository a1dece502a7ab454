package com.belnevo.appnotice.model;

import java.util.Map;

/**
 * Reply with the unread message counts: data maps each message type ("0" system, "1" new-notice
 * recommendations, "2" 通告小助手) to its number of unread message groups.
 */
public class UnReadNotificationCountModel extends BaseDataObject {
    private Map<String, Integer> data;

    public Map<String, Integer> getData() {
        return data;
    }
}
