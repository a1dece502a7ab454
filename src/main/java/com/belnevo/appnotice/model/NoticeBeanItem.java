/*
 * Extends BaseDataObject with a list of NoticeBeanItemModel entries in data, paging information in
 * page_android and a map_android string. The data entries are the type MyNoticeBeanDetailAdapter
 * draws one per row.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;

public class NoticeBeanItem extends BaseDataObject {
    private ArrayList<NoticeBeanItemModel> data;
    private String map_android;
    private PageBaseModel page_android;

    public ArrayList<NoticeBeanItemModel> getData() {
        return data;
    }

    public void setData(ArrayList<NoticeBeanItemModel> data) {
        this.data = data;
    }

    public String getMap_android() {
        return map_android;
    }

    public void setMap_android(String map_android) {
        this.map_android = map_android;
    }

    public PageBaseModel getPage_android() {
        return page_android;
    }

    public void setPage_android(PageBaseModel page_android) {
        this.page_android = page_android;
    }
}
