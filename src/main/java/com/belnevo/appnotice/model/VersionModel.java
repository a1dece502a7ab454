package com.belnevo.appnotice.model;

/**
 * Reply with the latest app version.
 */
public class VersionModel extends BaseDataObject {
    private VersionBaseModel data;

    public VersionBaseModel getData() {
        return data;
    }
}
