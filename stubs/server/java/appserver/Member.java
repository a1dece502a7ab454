/*
 * Server replacement: a member as the server keeps it and sends it as the login data
 * (the app's LoginBaseModel, with its annMember profile).
 */
package appserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Member {

    public String id;
    public String memberId;
    public String ytgId;
    public String account;
    /** Null, and so left out of what is sent, until the member sets a nickname. */
    public String name;
    /** "0" until the profile is completed or skipped. */
    public String state = "0";
    public Map<String, Object> annMember = new LinkedHashMap<String, Object>();
    public List<Map<String, Object>> annMemberOcc = new ArrayList<Map<String, Object>>();
    public List<Map<String, Object>> annMemberArea = new ArrayList<Map<String, Object>>();
    transient String password;
    transient String openId;
    /** The device id and push alias of the member's last login, and the device's push registration id. */
    public transient String imei, alias, registrationId;
    /** The bean balance: none at first, added only by a paid order, spent on sign-ups and contacts. */
    transient int beans;
    /** Bean-log rows (createDate, logName, jinbi, ...), newest first. */
    transient List<Map<String, Object>> beanLog = new ArrayList<Map<String, Object>>();
    /** The member's data cards, as the data-card endpoints send them. */
    transient List<Map<String, Object>> dataCards = new ArrayList<Map<String, Object>>();
    /** The member's message groups (MessageGroup rows, by msgType), as the message endpoints send them. */
    transient List<Map<String, Object>> messageGroups = new ArrayList<Map<String, Object>>();
    /** The member's album images (ImageBaseModel rows, each with its imgType PHOTO or ANN); image uploads add to it. */
    transient List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
    /** Payments the member made and received (rows: name, payPrice, payRemark, payTime). */
    transient List<Map<String, Object>> payRecords = new ArrayList<Map<String, Object>>();
    transient List<Map<String, Object>> collectionRecords = new ArrayList<Map<String, Object>>();
    /** Evaluations the member received (rows: evaluated, evaluatedContent, createDate). */
    transient List<Map<String, Object>> evaluations = new ArrayList<Map<String, Object>>();

    Member(int number, String account, String password) {
        this.id = String.valueOf(number);
        this.memberId = id;
        this.ytgId = String.valueOf(100000 + number);
        this.account = account;
        this.password = password;
        annMember.put("id", id);
        annMember.put("userId", id);
        annMember.put("account", account);
        annMember.put("mobile", account);
        annMember.put("sex", "男");
        annMember.put("state", "0");
        annMember.put("headimgurl", "");
    }

    /** Keeps the two "profile incomplete" flags that different screens read in step. */
    public void setState(String s) {
        state = s;
        annMember.put("state", s);
    }
}
