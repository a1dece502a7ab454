/*
 * Holds three plain strings: the announcement text, the head image URL and the member state.
 * Setters store values unchecked.
 */
package com.belnevo.appnotice.model;

public class AnnounceMent {
	
	private String announcement;//个人签名
	
	private String headImageUrl;//个人头像
	
	private String memberState;//会员状态

	public String getAnnouncement() {
		return announcement;
	}

	public void setAnnouncement(String announcement) {
		this.announcement = announcement;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	public String getMemberState() {
		return memberState;
	}

	public void setMemberState(String memberState) {
		this.memberState = memberState;
	}

}
