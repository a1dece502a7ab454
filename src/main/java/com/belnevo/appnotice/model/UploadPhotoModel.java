package com.belnevo.appnotice.model;

/**
 * Reply whose data is a string: the uploaded image path, a new notice id, or nothing.
 */
public class UploadPhotoModel extends BaseDataObject {
    private String data;

    public String getData() {
        return data;
    }
}
