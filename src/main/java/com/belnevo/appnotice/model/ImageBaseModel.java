package com.belnevo.appnotice.model;

import java.io.Serializable;

/**
 * One uploaded image. imgUrl and smallImgUrl are paths below the image host; sort is its slot
 * ("1".."3") on a data card, and bak5 a tag the client sets.
 */
public class ImageBaseModel implements Serializable {
    private String id;
    private String imgUrl;
    private String smallImgUrl;
    private String sort;
    private String bak5;

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public String getSort() {
        return sort;
    }

    public String getBak5() {
        return bak5;
    }

    public void setBak5(String bak5) {
        this.bak5 = bak5;
    }
}
