package com.belnevo.appnotice.model;

/**
 * Reply that only carries a status; callers check it for "success".
 */
public class BaseDataListObject {
    private String status;

    public String getStatus() {
        return status;
    }
}
