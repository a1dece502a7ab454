package com.belnevo.appnotice.model;

/**
 * Reply with the member's albums.
 */
public class ImageModel extends BaseDataObject {
    private ImageListModel data;

    public ImageListModel getData() {
        return data;
    }
}
