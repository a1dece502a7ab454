/*
 * Write-only counterpart of DataCardNewModel: the same eight string fields with setters and no
 * getters, and no img list, so a saved card carries its images only as imgId. Unlike
 * DataCardNewModel it is not Serializable, so it cannot be put in an Intent as a Serializable
 * extra.
 */
package com.belnevo.appnotice.model;

/**
 * A data card as it is sent to the server (as JSON) when it is saved.
 */
public class DataCardModel {
    private String id;
    private String memberId;
    private String title;
    private String content;
    private String video;
    private String state;
    private String createTime;
    private String imgId;

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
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

    public void setState(String state) {
        this.state = state;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }
}
