/*
 * Extends BaseDataObject with a list of PayNoticeBeanTypeModel options in data, the type
 * PayNoticeBeanAdapter draws as grid cells.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;

public class PayNoticeBeanType extends BaseDataObject {
    private ArrayList<PayNoticeBeanTypeModel> data;

    public ArrayList<PayNoticeBeanTypeModel> getData() {
        return data;
    }

    public void setData(ArrayList<PayNoticeBeanTypeModel> data) {
        this.data = data;
    }
}
