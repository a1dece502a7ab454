package com.belnevo.appnotice.model;

import java.util.Map;

/**
 * Reply with the member's reminder settings: data maps each message type ("0" system messages,
 * "1" new-notice recommendations, "2" the notice assistant) to "1" (remind) or "0".
 */
public class MemberSettingModel extends BaseDataObject {
    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }
}
