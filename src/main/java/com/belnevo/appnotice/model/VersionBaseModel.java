package com.belnevo.appnotice.model;

/**
 * The latest app version: fileURL is the apk, isForceUpdate "1" forces the update.
 */
public class VersionBaseModel {
    private String description;
    private String fileURL;
    private String isForceUpdate;

    public String getDescription() {
        return description;
    }

    public String getFileURL() {
        return fileURL;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }
}
