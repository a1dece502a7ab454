package com.belnevo.appnotice.model;

/**
 * A contact found by a search.
 */
public class SearchDataBean {
    private String mobile;
    private String remarkName;

    public String getMobile() {
        return mobile;
    }

    public String getRemarkName() {
        return remarkName;
    }
}
