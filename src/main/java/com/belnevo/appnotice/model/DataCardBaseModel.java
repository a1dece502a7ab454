/*
 * Adds one DataCardNewModel, held in data, to what BaseDataObject carries.
 */
package com.belnevo.appnotice.model;

public class DataCardBaseModel extends BaseDataObject {
    private DataCardNewModel data;

    public DataCardNewModel getData() {
        return data;
    }

    public void setData(DataCardNewModel data) {
        this.data = data;
    }
}
