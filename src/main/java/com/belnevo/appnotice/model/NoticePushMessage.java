/*
 * Serializable payload of pushed messages. For each of three kinds, ass, announcement and system,
 * it keeps a list of MessageGroup and a send time as a long, plus a message count. Values are
 * stored as set, with no checks.
 */
package com.belnevo.appnotice.model;

import java.io.Serializable;
import java.util.List;

/**
 * 推送的消息
 *
 */
public class NoticePushMessage implements Serializable {
    /**
     * Because the serialVersionUID is explicit, Java still reads older serialized copies after
     * compatible field changes rather than rejecting them.
     */
    private static final long serialVersionUID = 3656579997419847275L;

    /**
     * The unit of these send times is not fixed by this class; it is whatever the setter receives.
     */
    private long assSendTime;
    private List<MessageGroup> assMsgList;
    /**
     * 公告
     */
    private long annSendTime;//公告的发送时间
    private List<MessageGroup> annMsgList;
    /**
     * 系统
     */
    private List<MessageGroup> sysMsgList;
    private long sysSendTime;//系统的发送时间
    /**
     * Set on its own; nothing here keeps it equal to the sizes of the three lists.
     */
    private int count;//消息数量


    public long getAssSendTime() {
        return assSendTime;
    }

    public void setAssSendTime(long assSendTime) {
        this.assSendTime = assSendTime;
    }

    public List<MessageGroup> getAssMsgList() {
        return assMsgList;
    }

    public void setAssMsgList(List<MessageGroup> assMsgList) {
        this.assMsgList = assMsgList;
    }

    public long getAnnSendTime() {
        return annSendTime;
    }

    public void setAnnSendTime(long annSendTime) {
        this.annSendTime = annSendTime;
    }

    public long getSysSendTime() {
        return sysSendTime;
    }

    public void setSysSendTime(long sysSendTime) {
        this.sysSendTime = sysSendTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MessageGroup> getAnnMsgList() {
        return annMsgList;
    }

    public void setAnnMsgList(List<MessageGroup> annMsgList) {
        this.annMsgList = annMsgList;
    }

    public List<MessageGroup> getSysMsgList() {
        return sysMsgList;
    }

    public void setSysMsgList(List<MessageGroup> sysMsgList) {
        this.sysMsgList = sysMsgList;
    }


    /**
     * Leaves out assSendTime and assMsgList, so log lines built from this do not show the ass
     * messages.
     */
    @Override
    public String toString() {
        return "NoticePushMessage [annSendTime=" + annSendTime +
                ", sysSendTime=" + sysSendTime + ", count=" + count +
                ", annMsgList=" + annMsgList + ", sysMsgList=" + sysMsgList + "]";
    }


}
