/*
 * Every field has a getter. Only annState, isRead and isCollect have setters, so a screen can
 * change a notice's state, read flag and favourite flag on the loaded object without fetching it
 * again. The nested positions, contacts, apply record, member record and manager link are all
 * reachable from the notice, so they travel with it wherever it is passed.
 */
package com.belnevo.appnotice.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One notice (announcement) with its positions, contacts and the viewer's own state in it.
 * Dates (startDate, endDate, stopReg, createDate, updateTime) are epoch milliseconds as text.
 * Serializable: it is passed between screens in Intents, so are all its field types.
 */
public class NoticeBaseModel implements Serializable {
    /**
     * The person fields (account, memberId, annMemberId, remarkName, headImageUrl, memberState)
     * are plain strings on the notice itself, not a nested MemberInfoModel, so showing them needs
     * no second object.
     */
    private String id;
    private String name;
    private String account;
    private String memberId;
    private String annMemberId;
    private String remarkName;
    private String headImageUrl;
    private String memberState;
    /**
     * type, state, annState, annStatus and applyStute are separate status codes, all strings.
     * annState is the only one with a setter, so it is the only one a screen can change after
     * loading.
     */
    private String type;
    private String state;
    private String annState;
    private String annStatus;
    private String applyStute;
    private String showMark;
    /**
     * This showWord belongs to the whole notice. It is separate from the per-contact showWord in
     * AnnouncementContactBaseModel.
     */
    private String showWord;
    private String keyword;
    private String province;
    private String city;
    /**
     * The date fields hold milliseconds as text, so compare them with Long.parseLong and not as
     * strings. As strings, "999" sorts after "1000", though 999 < 1000. startTime and endTime are
     * separate strings.
     */
    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;
    private String stopReg;
    private String createDate;
    private String createPerson;
    private String updateTime;
    private String updateCount;
    private String canupdate;
    private String remark;
    /**
     * Amounts and counts such as prices, participateNum and readNum are text. Handle a null or
     * empty value before converting it to a number.
     */
    private String prices;
    private String participateNum;
    private String readNum;
    /**
     * isRead is a String here, unlike the boolean read in MessageGroup. setIsRead lets a screen
     * mark the notice as read on the object it already holds.
     */
    private String isRead;
    private String isContact;
    private String contactTgd;
    private String payPrice;
    private String payTime;
    private String payRemark;
    /**
     * isCollect and mark are the only int fields. An int field that is never set stays 0.
     * setIsCollect lets a favourite toggle update the notice that is shown.
     */
    private int isCollect;
    private int mark;
    private boolean isApply;
    /**
     * Both lists stay null until they are filled, so a notice without them gives null, not an
     * empty list. Check for null before iterating.
     */
    private ArrayList<PositionBaseModel> positons;
    private ArrayList<AnnouncementContactBaseModel> annAnnouncementContacts;
    private AnnounceMentApply annAnnouncementApply;
    private NoticeManageBaseModel annAnnouncementMember;
    private AnnManager annManager;
    /**
     * evaluationA and evaluationB are string maps, and explains is a list of such maps, so their
     * keys are whatever the reply sends. The getters return the held collections themselves.
     */
    private Map<String, String> evaluationA;
    private Map<String, String> evaluationB;
    private List<Map<String, String>> explains;
    /**
     * Its element type is Object, so each element's real type must be checked before it is cast.
     */
    private List<Object> handle_list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getAnnMemberId() {
        return annMemberId;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getMemberState() {
        return memberState;
    }

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }

    public String getAnnState() {
        return annState;
    }

    public String getAnnStatus() {
        return annStatus;
    }

    public String getApplyStute() {
        return applyStute;
    }

    public String getShowMark() {
        return showMark;
    }

    public String getShowWord() {
        return showWord;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStopReg() {
        return stopReg;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreatePerson() {
        return createPerson;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateCount() {
        return updateCount;
    }

    public String getCanupdate() {
        return canupdate;
    }

    public String getRemark() {
        return remark;
    }

    public String getPrices() {
        return prices;
    }

    public String getParticipateNum() {
        return participateNum;
    }

    public String getReadNum() {
        return readNum;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getIsContact() {
        return isContact;
    }

    public String getContactTgd() {
        return contactTgd;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayRemark() {
        return payRemark;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getMark() {
        return mark;
    }

    public boolean isApply() {
        return isApply;
    }

    public ArrayList<PositionBaseModel> getPositons() {
        return positons;
    }

    public ArrayList<AnnouncementContactBaseModel> getAnnAnnouncementContacts() {
        return annAnnouncementContacts;
    }

    public AnnounceMentApply getAnnAnnouncementApply() {
        return annAnnouncementApply;
    }

    public NoticeManageBaseModel getAnnAnnouncementMember() {
        return annAnnouncementMember;
    }

    public AnnManager getAnnManager() {
        return annManager;
    }

    public Map<String, String> getEvaluationA() {
        return evaluationA;
    }

    public Map<String, String> getEvaluationB() {
        return evaluationB;
    }

    public List<Map<String, String>> getExplains() {
        return explains;
    }

    public List<Object> getHandle_list() {
        return handle_list;
    }

    public void setAnnState(String annState) {
        this.annState = annState;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * Sign-up management of a notice: longUrl is the web page that shows it.
     */
    public static class AnnManager implements Serializable {
        private String longUrl;

        public String getLongUrl() {
            return longUrl;
        }
    }
}
