/*
 * Models a message query result: status text and code, a message, an untyped data map, two paging
 * blocks and a MapInfo. MapInfo holds the latest announcement, system and ass messages with their
 * send times. Two further slots, map_android and queryBean, are typed only as BaseObject. The
 * field map is reached through getMapInfo and setMapInfo, whose names differ from the field name.
 * All setters store values as given.
 */
package com.belnevo.appnotice.model;

import java.util.Map;

public class NoticeMessageInfoModel extends BaseObject {
    private static final long serialVersionUID = 1L;
    private String status;//消息成功标志
    private String statusCode;//消息错误码
    private String message;
    /**
     * A raw Map, so keys and values come out as Object and need casts at each use.
     */
    private Map data;
    private PageBaseModel page;//分页信息
    private MapInfo map;//自定义返回信息
    private PageBaseModel page_android;//分页信息
    /**
     * Typed as BaseObject, so reading a more specific subclass from it needs a cast by the caller.
     */
    private BaseObject map_android;//自定义返回信息
    private BaseObject queryBean;//回显的查询信息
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
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public Map getData() {
        return data;
    }
    public void setData(Map data) {
        this.data = data;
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
    public MapInfo getMapInfo() {
        return map;
    }
    public void setMapInfo(MapInfo mapInfo) {
        this.map = mapInfo;
    }
    public BaseObject getMap_android() {
        return map_android;
    }
    public void setMap_android(BaseObject map_android) {
        this.map_android = map_android;
    }
    public BaseObject getQueryBean() {
        return queryBean;
    }
    public void setQueryBean(BaseObject queryBean) {
        this.queryBean = queryBean;
    }
    /**
     * Static, and always returns the constant 1 declared above.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }


    /**
     * A non-static inner class, so creating a MapInfo needs an enclosing NoticeMessageInfoModel
     * instance, as in outer.new MapInfo().
     */
    public class MapInfo{
        /**
         * Each of these three holds a single String; the inline comments describe it as the last
         * message of its kind.
         */
        private String annMsgList;//最后一条公告消息
        private String sysMsgList;//最后一条系统消息
        private String assMsgList;
        /**
         * The send times here are MessageGroup objects, whereas NoticePushMessage keeps its send
         * times as long values.
         */
        private MessageGroup annSendTime;
        private MessageGroup assSendTime;
        private MessageGroup sysSendTime;
        public String getAnnMsgList() {
            return annMsgList;
        }
        public void setAnnMsgList(String annMsgList) {
            this.annMsgList = annMsgList;
        }
        public String getSysMsgList() {
            return sysMsgList;
        }
        public void setSysMsgList(String sysMsgList) {
            this.sysMsgList = sysMsgList;
        }
        public String getAssMsgList() {
            return assMsgList;
        }
        public void setAssMsgList(String assMsgList) {
            this.assMsgList = assMsgList;
        }
        public MessageGroup getAnnSendTime() {
            return annSendTime;
        }
        public void setAnnSendTime(MessageGroup annSendTime) {
            this.annSendTime = annSendTime;
        }
        public MessageGroup getAssSendTime() {
            return assSendTime;
        }
        public void setAssSendTime(MessageGroup assSendTime) {
            this.assSendTime = assSendTime;
        }
        public MessageGroup getSysSendTime() {
            return sysSendTime;
        }
        public void setSysSendTime(MessageGroup sysSendTime) {
            this.sysSendTime = sysSendTime;
        }

    }

}
