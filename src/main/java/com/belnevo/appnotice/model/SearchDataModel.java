package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**
 * Reply listing the contacts found by a search.
 */
public class SearchDataModel extends BaseDataObject {
    private ArrayList<SearchDataBean> data;

    public ArrayList<SearchDataBean> getData() {
        return data;
    }
}
