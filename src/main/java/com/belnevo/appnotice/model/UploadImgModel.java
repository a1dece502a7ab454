package com.belnevo.appnotice.model;

/**
 * Reply to an image upload; data is the stored image.
 */
public class UploadImgModel extends BaseDataObject {
    private ImageBaseModel data;

    public ImageBaseModel getData() {
        return data;
    }
}
