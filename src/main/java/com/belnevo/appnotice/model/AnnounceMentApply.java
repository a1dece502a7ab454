/*
 * Holds one announcement application as thirteen string fields, each with a plain getter and
 * setter, plus a toString that names every field. Values are stored exactly as set, with no
 * parsing or checks.
 */
package com.belnevo.appnotice.model;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so Java derives one from the class shape;
 * adding, removing or retyping a field changes it and stops older serialized copies from being
 * read back.
 */
public class AnnounceMentApply implements Serializable {
	/**
	 * The trailing comment records the snake_case column name this field corresponds to.
	 */
	private String frameTableAlias;//frame_table_alias
	private String id;
	private String memberCardId;
	private String annAnnouncementId;
	private String postionId;
	private String annAnnouncement;
	private String special;
	/**
	 * Kept as raw text; nothing here parses it or enforces a format.
	 */
	private String creatTime;
	private String userId;
	private String bak1;
	/**
	 * Like every field here, any string is accepted; this class defines no set of allowed status
	 * values.
	 */
	private String applyStute;
	private String state;
	private String bak2;
	public String getFrameTableAlias() {
		return frameTableAlias;
	}
	public void setFrameTableAlias(String frameTableAlias) {
		this.frameTableAlias = frameTableAlias;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMemberCardId() {
		return memberCardId;
	}
	public void setMemberCardId(String memberCardId) {
		this.memberCardId = memberCardId;
	}
	public String getAnnAnnouncementId() {
		return annAnnouncementId;
	}
	public void setAnnAnnouncementId(String annAnnouncementId) {
		this.annAnnouncementId = annAnnouncementId;
	}
	public String getPostionId() {
		return postionId;
	}
	public void setPostionId(String postionId) {
		this.postionId = postionId;
	}
	public String getAnnAnnouncement() {
		return annAnnouncement;
	}
	public void setAnnAnnouncement(String annAnnouncement) {
		this.annAnnouncement = annAnnouncement;
	}
	public String getSpecial() {
		return special;
	}
	public void setSpecial(String special) {
		this.special = special;
	}
	public String getCreatTime() {
		return creatTime;
	}
	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getBak1() {
		return bak1;
	}
	public void setBak1(String bak1) {
		this.bak1 = bak1;
	}
	public String getApplyStute() {
		return applyStute;
	}
	public void setApplyStute(String applyStute) {
		this.applyStute = applyStute;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getBak2() {
		return bak2;
	}
	public void setBak2(String bak2) {
		this.bak2 = bak2;
	}
	@Override
	public String toString() {
		// Lists every field in declaration order and prints unset ones as "null"; a newly added
		// field is absent from the output until added here.
		return "AnnounceMentApply [frameTableAlias=" + frameTableAlias
				+ ", id=" + id + ", memberCardId=" + memberCardId
				+ ", annAnnouncementId=" + annAnnouncementId + ", postionId="
				+ postionId + ", annAnnouncement=" + annAnnouncement
				+ ", special=" + special + ", creatTime=" + creatTime
				+ ", userId=" + userId + ", bak1=" + bak1 + ", applyStute="
				+ applyStute + ", state=" + state + ", bak2=" + bak2 + "]";
	}

}
