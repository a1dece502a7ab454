/*
 * Extends BaseDataObject with a NoticeAndBean in map_android, which carries the jinbi value and
 * the daily-login flag.
 */
package com.belnevo.appnotice.model;

public class NoticeContactBean extends BaseDataObject {
    private static final long serialVersionUID = 1L;
    private NoticeAndBean map_android;

    public NoticeAndBean getMap_android() {
        return map_android;
    }

    public void setMap_android(NoticeAndBean map_android) {
        this.map_android = map_android;
    }

}
