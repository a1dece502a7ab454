package com.belnevo.appnotice.model;

import java.util.Map;

/**
 * One banner picture. img.midImgUrl is the picture path; turnType "1" makes link a web URL and
 * "2" a notice id; businessId is counted as a click.
 */
public class AdvBaseModel {
    private String businessId;
    private String turnType;
    private String link;
    private Map<String, String> img;

    public String getBusinessId() {
        return businessId;
    }

    public String getTurnType() {
        return turnType;
    }

    public String getLink() {
        return link;
    }

    public Map<String, String> getImg() {
        return img;
    }
}
