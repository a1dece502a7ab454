package com.belnevo.appnotice.model;

import java.io.Serializable;

/**
 * A member's entry in a notice (PositionBaseModel.annomembers, and the viewer's own one in
 * NoticeBaseModel.annAnnouncementMember): agreed price, interview time, place and remark, and
 * the activity date.
 */
public class NoticeManageBaseModel implements Serializable {
    private String price;
    private String interviewTime;
    private String interviewPlace;
    private String interviewRemark;
    private String activityDate;

    public String getPrice() {
        return price;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public String getInterviewPlace() {
        return interviewPlace;
    }

    public String getInterviewRemark() {
        return interviewRemark;
    }

    public String getActivityDate() {
        return activityDate;
    }
}
