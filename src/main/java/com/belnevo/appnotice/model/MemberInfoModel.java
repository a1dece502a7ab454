/*
 * Every value is a String, including height and the body sizes, so callers must parse them before
 * doing arithmetic. Only headimgurl and remarkName have setters. A profile edit does not change
 * fields in place: ProfileEditActivity swaps in the whole object the server returns.
 */
package com.belnevo.appnotice.model;

import java.io.Serializable;

/**
 * A member's profile: contact ways, body sizes and the verification state ("3" = verified
 * person, "4" = verified organization, "0" = profile not finished). Serializable because chat
 * contact groups carry lists of it through Intents.
 */
public class MemberInfoModel implements Serializable {
    private String id;
    private String userId;
    private String account;
    private String name;
    /**
     * remarkName is kept apart from name and is one of the two settable fields, so it can change
     * without touching name.
     */
    private String remarkName;
    private String sex;
    private String state;
    /**
     * Has a setter, so the picture can be updated in place on the shared logged-in profile that
     * getAnnMember returns.
     */
    private String headimgurl;
    /**
     * These four contact fields line up with the MOBILE, EMAIL, WECHAT and OTHERS kinds of
     * AnnouncementContactBaseModel. There is no field for QQ.
     */
    private String mobile;
    private String email;
    private String weChatNo;
    private String otherContact;
    /**
     * The size fields are text, so a missing value stays null or empty instead of becoming zero.
     * Parsing an empty string throws NumberFormatException, so check it first.
     */
    private String height;
    private String bust;
    private String waistline;
    private String hip;
    private String jobExp;
    private String remark;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getState() {
        return state;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getWeChatNo() {
        return weChatNo;
    }

    public String getOtherContact() {
        return otherContact;
    }

    public String getHeight() {
        return height;
    }

    public String getBust() {
        return bust;
    }

    public String getWaistline() {
        return waistline;
    }

    public String getHip() {
        return hip;
    }

    public String getJobExp() {
        return jobExp;
    }

    public String getRemark() {
        return remark;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }
}
