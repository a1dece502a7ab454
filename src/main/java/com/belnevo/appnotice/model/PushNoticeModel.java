/*
 * Groups a status, a status code, two page objects, a list of MessageGroup entries and an inner
 * Map holder into one object. Each value is reached through a plain getter and setter, and the map
 * field is also public.
 */
package com.belnevo.appnotice.model;

import java.util.List;

public class PushNoticeModel extends BaseObject{

	private String status;
	private String statusCode;
	private PageBaseModel page;
	private PageBaseModel page_android;
	private List<MessageGroup> data;
	
	/**
	 * Within this file, Map names the inner class below and not java.util.Map, because only List
	 * is imported.
	 */
	public Map map;
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	public PageBaseModel getPage() {
		return page;
	}
	public void setPage(PageBaseModel page) {
		this.page = page;
	}
	public PageBaseModel getPage_android() {
		return page_android;
	}
	public void setPage_android(PageBaseModel page_android) {
		this.page_android = page_android;
	}
	public List<MessageGroup> getData() {
		return data;
	}
	public void setData(List<MessageGroup> data) {
		this.data = data;
	}

	public Map getMap() {
		return map;
	}
	public void setMap(Map map) {
		this.map = map;
	}

	/**
	 * The text leaves out map, so two instances that differ only in map print the same.
	 */
	@Override
	public String toString() {
		return "PushNoticeModel [status=" + status + ", statusCode="
				+ statusCode + ", page=" + page + ", page_android="
				+ page_android + ", data=" + data + "]";
	}

	/**
	 * This is a non-static inner class, so each instance needs an enclosing PushNoticeModel, as in
	 * outer.new Map().
	 */
	public class Map {
		private String assMsgList;
		private MessageGroup assSendTime ;
		public String getAssMsgList() {
			return assMsgList;
		}
		public void setAssMsgList(String assMsgList) {
			this.assMsgList = assMsgList;
		}
		public MessageGroup getAssSendTime() {
			return assSendTime;
		}
		public void setAssSendTime(MessageGroup assSendTime) {
			this.assSendTime = assSendTime;
		}
		
	}
}
