package com.belnevo.appnotice.model;

/**
 * EventBus event carrying the sign-up deadline chosen for the notice being published.
 */
public class NoticeDeadTimeModel {
    private String stopDate;
    private String stopTime;

    public NoticeDeadTimeModel(String stopDate, String stopTime) {
        this.stopDate = stopDate;
        this.stopTime = stopTime;
    }

    public String getStopDate() {
        return stopDate;
    }

    public String getStopTime() {
        return stopTime;
    }
}
