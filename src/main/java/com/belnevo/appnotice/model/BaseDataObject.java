package com.belnevo.appnotice.model;

/**
 * Server reply envelope: status is "success" when the call worked, statusCode carries
 * "404"/"500"/"502" on server errors and message the text to show. Subclasses declare their own
 * data (and map_android/page_android) fields.
 */
public class BaseDataObject extends BaseObject {
    private String status;
    private String statusCode;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
