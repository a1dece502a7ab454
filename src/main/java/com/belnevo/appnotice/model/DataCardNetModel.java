/*
 * Same shape as DataCardBaseModel, except data is an ArrayList of DataCardNewModel rather than a
 * single one.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;

public class DataCardNetModel extends BaseDataObject {
    private ArrayList<DataCardNewModel> data;

    public ArrayList<DataCardNewModel> getData() {
        return data;
    }

    public void setData(ArrayList<DataCardNewModel> data) {
        this.data = data;
    }
}
