package com.belnevo.appnotice.model;

/**
 * EventBus event carrying the activity period chosen for the notice being published.
 */
public class NoticeReportDurationModel {
    private String startDate;
    private String stopDate;

    public NoticeReportDurationModel(String startDate, String stopDate) {
        this.startDate = startDate;
        this.stopDate = stopDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStopDate() {
        return stopDate;
    }
}
