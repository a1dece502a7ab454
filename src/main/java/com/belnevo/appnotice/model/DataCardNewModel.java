/*
 * Holds a card as it comes from the server. Only title, content, video and img have setters, so
 * these are the only fields the client can change on a loaded card. id, memberId, state,
 * createTime and imgId can only be read.
 */
package com.belnevo.appnotice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A member's data card: title, text, video link and images. Serializable: it is passed between
 * screens in Intents.
 */
public class DataCardNewModel implements Serializable {
    private String id;
    private String memberId;
    private String title;
    private String content;
    private String video;
    private String state;
    private String createTime;
    private String imgId;
    /**
     * Each ImageBaseModel is Serializable too, so the card's images go with it when it is passed
     * in an Intent.
     */
    private ArrayList<ImageBaseModel> img;

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getVideo() {
        return video;
    }

    public String getState() {
        return state;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImgId() {
        return imgId;
    }

    public ArrayList<ImageBaseModel> getImg() {
        return img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Stores the given list itself, without copying it, so later changes to that list show on the
     * card.
     */
    public void setImg(ArrayList<ImageBaseModel> img) {
        this.img = img;
    }
}
