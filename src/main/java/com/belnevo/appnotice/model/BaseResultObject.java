package com.belnevo.appnotice.model;

/**
 * Reply whose data is a plain string, such as the id returned by the sign-up check.
 */
public class BaseResultObject {
    private String status;
    private String message;
    private String data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
