/*
 * Adds data, the list of AdvBaseModel banners, to the status, statusCode and message envelope.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**
 * Reply listing the banner pictures.
 */
public class AdvModel extends BaseDataObject {
    private ArrayList<AdvBaseModel> data;

    public ArrayList<AdvBaseModel> getData() {
        return data;
    }
}
