package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**
 * The member's albums: ANN (personal) and PHOTO (public).
 */
public class ImageListModel {
    private ArrayList<ImageBaseModel> ANN;
    private ArrayList<ImageBaseModel> PHOTO;

    public ArrayList<ImageBaseModel> getANN() {
        return ANN;
    }

    public ArrayList<ImageBaseModel> getPHOTO() {
        return PHOTO;
    }
}
