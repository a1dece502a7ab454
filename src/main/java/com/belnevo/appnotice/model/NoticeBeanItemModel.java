/*
 * Models one bean log entry as strings: id, type, flag, member id and account, business id, name,
 * creation time and jinbi amount. Two accessor sets share storage:
 * getItemName/getItemTime/getItemCount read and write logName, createDate and jinbi, the same
 * fields as getLogName/getCreateDate/getJinbi. A value set through either name is seen through the
 * other. MyNoticeBeanDetailAdapter reads the name, time, jinbi and flag.
 */
package com.belnevo.appnotice.model;

public class NoticeBeanItemModel extends BaseDataObject {
    private String frameTableAlias;//frame_table_alias
    private String id;
    private String type;
    /**
     * MyNoticeBeanDetailAdapter shows the amount with "+" only when this equals "0", and with "-"
     * for anything else, null included.
     */
    private String flag;
    private String memberId;
    private String memberAccount;
    private String businessId;
    private String logName;//itemName
    /**
     * MyNoticeBeanDetailAdapter parses this with Long.parseLong as epoch milliseconds, so it must
     * be decimal digits to display.
     */
    private String createDate;//itemTime
    private String jinbi;//itemCount

    public NoticeBeanItemModel() {
    }

    /**
     * Sets only the name, time and jinbi; flag stays null, so MyNoticeBeanDetailAdapter shows such
     * an entry with "-".
     */
    public NoticeBeanItemModel(String itemName, String itemTime, String jinbi) {
        this.logName = itemName;
        this.createDate = itemTime;
        this.jinbi = jinbi;
    }

    public String getItemName() {
        return logName;
    }

    public void setItemName(String itemName) {
        this.logName = itemName;
    }

    public String getItemTime() {
        return createDate;
    }

    public void setItemTime(String itemTime) {
        this.createDate = itemTime;
    }

    public String getItemCount() {
        return jinbi;
    }

    public void setItemCount(String itemCount) {
        this.jinbi = itemCount;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberAccount() {
        return memberAccount;
    }

    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getLogName() {
        return logName;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getJinbi() {
        return jinbi;
    }

    public void setJinbi(String jinbi) {
        this.jinbi = jinbi;
    }

    /**
     * Prints the stored field names, so the item* alias values appear here under logName,
     * createDate and jinbi.
     */
    @Override
    public String toString() {
        return "NoticeBeanItemModel [frameTableAlias=" + frameTableAlias + ", id=" + id
                + ", type=" + type + ", flag=" + flag + ", memberId=" + memberId
                + ", memberAccount=" + memberAccount + ", businessId=" + businessId
                + ", logName=" + logName + ", createDate=" + createDate + ", jinbi=" + jinbi + "]";
    }


}
