/*
 * Server replacement: the message and chat endpoints. A member's message groups
 * (Member.messageGroups, MessageGroup rows with their msgType: "0" system, "1" new-notice
 * recommendations, "2" 通告小助手, where rows with bak1 "6" are new applications to the member's
 * notice businessId and are listed as one group per notice) are paged, marked read, deleted and
 * counted. The chat data — contacts (the members each member follows), chat groups and the remark
 * names members give each other — is kept here, as the IM server would keep it.
 */
package appserver;

import com.belnevo.appnotice.interfaces.AppConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageApi {

    /** Each member's contacts, the members they follow, by account. */
    final Map<String, List<String>> contacts = new ConcurrentHashMap<String, List<String>>();
    /** The chat groups: group id to the accounts of its members. */
    public final Map<String, List<String>> groups = new ConcurrentHashMap<String, List<String>>();
    /** The remark names each member (by account) gives others (by account). */
    final Map<String, Map<String, String>> remarks = new ConcurrentHashMap<String, Map<String, String>>();
    private final StubServer s;
    private int lastId;

    MessageApi(final StubServer s) {
        this.s = s;
        s.messages = this;
        on("/pushTalk/find/messageList/page",
                req -> StubServer.ok(StubServer.page(ofType(req.member, req.get("msgType")), req)));
        on("/pushTalk/find/messageList", req -> StubServer.ok(summary(req.member)));
        on("/pushTalk/find/umread/num", req -> {
            Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
            for (String type : new String[] {"0", "1", "2"}) {
                counts.put(type, unread(rows(req.member, type)));
            }
            return StubServer.ok(counts);
        });
        on("/pushTalk/change/msgState", req -> {
            for (Map<String, Object> row : req.member.messageGroups) {
                if (req.get("groupId").equals(row.get("id"))) {
                    row.put("read", true);
                    return StubServer.ok(null);
                }
            }
            return StubServer.fail("消息不存在");
        });
        on("/pushTalk/delete/message", req -> remove(req.member, "id", req.get("groupId")));
        on("/pushTalk/delete/message/byMsgType", req -> remove(req.member, "msgType", req.get("msgType")));
        s.on(AppConstants.URL_DELETE_NEW_APPLY_GROUP, loggedIn(req -> remove(req.member, "msgType", req.get("msgType"),
                "bak1", req.get("messageState"), "businessId", req.get("businessId"))));
        s.on(AppConstants.URL_ALL_READ, loggedIn(req -> {
            for (Map<String, Object> row : rows(req.member, req.get("msgType"))) {
                row.put("read", true);
            }
            return StubServer.ok(summary(req.member));
        }));
        s.on(AppConstants.URL_NEW_APPLY_INFO, loggedIn(req -> {
            List<Map<String, Object>> applies = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : rows(req.member, "2")) {
                if ("6".equals(row.get("bak1")) && req.get("businessId").equals(row.get("businessId"))) {
                    applies.add(row);
                }
            }
            return StubServer.ok(StubServer.page(applies, req));
        }));

        // Whether the member follows the member named by account ("1") or not ("0"); attention/userlink
        // follows (state "1") or unfollows accountB, who is then among the member's contacts or not.
        on("/pushTalk/validateUserLink", req -> StubServer.ok(list(contacts, req.member.account)
                .contains(req.get("account")) ? "1" : "0"));
        on("/pushTalk/attention/userlink", req -> {
            if (!s.members.containsKey(req.get("accountB"))) {
                return StubServer.fail("用户不存在");
            }
            List<String> mine = list(contacts, req.member.account);
            mine.remove(req.get("accountB"));
            if ("1".equals(req.get("state"))) {
                mine.add(req.get("accountB"));
            }
            contacts.put(req.member.account, mine);
            return StubServer.ok(null);
        });
        on("/pushTalk/friends", req -> {
            Map<String, Map<String, Object>> byPosition = new LinkedHashMap<String, Map<String, Object>>();
            for (String account : list(contacts, req.member.account)) {
                Member c = s.members.get(account);
                String position = c.annMemberOcc.isEmpty() ? "其他" : String.valueOf(c.annMemberOcc.get(0).get("name"));
                Map<String, Object> bean = byPosition.get(position);
                if (bean == null) {
                    bean = new LinkedHashMap<String, Object>();
                    bean.put("postion", position);
                    bean.put("males", new ArrayList<Object>());
                    bean.put("females", new ArrayList<Object>());
                    byPosition.put(position, bean);
                }
                String sex = "女".equals(c.annMember.get("sex")) ? "females" : "males";
                ((List<Object>) bean.get(sex)).add(info(req.member, c));
            }
            return StubServer.ok(new ArrayList<Object>(byPosition.values()));
        });
        on("/pushTalk/find/friends", req -> {
            String text = req.get("accountB");
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (Member c : s.members.values()) {
                if (!text.isEmpty() && (c.account.contains(text) || c.name != null && c.name.contains(text)
                        || remark(req.member, c).contains(text))) {
                    found.add(person("mobile", c.account, req.member, c));
                }
            }
            return StubServer.ok(found);
        });
        on("/pushTalk/find/groupReceiver", req -> {
            List<String> members = groups.get(req.get("groupId"));
            if (members == null) {
                return StubServer.fail("群组不存在");
            }
            List<Map<String, Object>> receivers = new ArrayList<Map<String, Object>>();
            for (String account : members) {
                receivers.add(person("receiverId", account, req.member, s.members.get(account)));
            }
            return StubServer.ok(receivers);
        });
        on("/pushTalk/find/message/groupList", req -> {
            List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
            for (Map.Entry<String, List<String>> g : groups.entrySet()) {
                if (g.getValue().contains(req.member.account)) {
                    mine.add(Collections.<String, Object>singletonMap("id", g.getKey()));
                }
            }
            return StubServer.ok(mine);
        });
        on("/pushTalk/delete/group", req -> {
            List<String> members = groups.get(req.get("groupId"));
            if (members != null) {
                members.remove(req.member.account);
            }
            return StubServer.ok(null);
        });
        s.on(AppConstants.URL_GET_USERINFO, loggedIn(req -> {
            for (Member c : s.members.values()) {
                if (c.account.equals(req.get("memberId")) || c.id.equals(req.get("memberId"))) {
                    return StubServer.ok(info(req.member, c));
                }
            }
            return StubServer.fail("用户不存在");
        }));
        on("/pushTalk/findMemberInfo", req -> {
            Member c = s.members.get(req.get("account"));
            if (c == null) {
                return StubServer.fail("用户不存在");
            }
            Map<String, Object> data = person("account", c.account, req.member, c);
            data.put("headimgurl", c.annMember.get("headimgurl"));
            return StubServer.ok(data);
        });
        s.on(AppConstants.URL_Update_NickName, loggedIn(req -> {
            if (!s.members.containsKey(req.get("account"))) {
                return StubServer.fail("用户不存在");
            }
            Map<String, String> mine = remarks.get(req.member.account);
            if (mine == null) {
                mine = new ConcurrentHashMap<String, String>();
                remarks.put(req.member.account, mine);
            }
            mine.put(req.get("account"), req.get("remarkName"));
            return StubServer.ok(null);
        }));
    }

    /** Adds a message group for the member, unread and newest, and returns its row. */
    public synchronized Map<String, Object> add(String account, String msgType, String bak1, String businessId,
            String content) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("id", "m" + (++lastId));
        row.put("msgType", msgType);
        row.put("bak1", bak1);
        row.put("businessId", businessId);
        row.put("lastContent", content);
        row.put("lastSendTime", System.currentTimeMillis() + lastId);
        row.put("read", false);
        s.members.get(account).messageGroups.add(row);
        return row;
    }

    /** The member's message groups of a type, as kept. */
    public List<Map<String, Object>> rows(Member m, String msgType) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : m.messageGroups) {
            if (msgType.equals(String.valueOf(row.get("msgType")))) {
                rows.add(row);
            }
        }
        Collections.sort(rows, (a, b) -> Long.compare(time(b), time(a)));
        return rows;
    }

    /** As listed: newest first, the new applications to one notice as one group (read when all are). */
    private List<Map<String, Object>> ofType(Member m, String msgType) {
        List<Map<String, Object>> listed = new ArrayList<Map<String, Object>>();
        Map<Object, Map<String, Object>> applyGroups = new LinkedHashMap<Object, Map<String, Object>>();
        for (Map<String, Object> row : rows(m, msgType)) {
            Map<String, Object> group = applyGroups.get(row.get("businessId"));
            if (!"6".equals(row.get("bak1"))) {
                listed.add(row);
            } else if (group == null) {
                group = new LinkedHashMap<String, Object>(row);
                applyGroups.put(row.get("businessId"), group);
                listed.add(group);
            } else if (!Boolean.TRUE.equals(row.get("read"))) {
                group.put("read", false);
            }
        }
        return listed;
    }

    private Map<String, Object> summary(Member m) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        String[][] types = {{"sys", "0"}, {"ann", "1"}, {"ass", "2"}};
        int count = 0;
        for (String[] t : types) {
            List<Map<String, Object>> rows = ofType(m, t[1]);
            data.put(t[0] + "MsgList", rows);
            data.put(t[0] + "SendTime", rows.isEmpty() ? 0 : time(rows.get(0)));
            count += unread(rows(m, t[1]));
        }
        data.put("count", count);
        return data;
    }

    /** Removes the member's rows whose keys have these values (key, value pairs). */
    private Object remove(Member m, String... keyValues) {
        boolean removed = false;
        for (Iterator<Map<String, Object>> it = m.messageGroups.iterator(); it.hasNext();) {
            Map<String, Object> row = it.next();
            boolean match = true;
            for (int i = 0; i < keyValues.length; i += 2) {
                match &= keyValues[i + 1].equals(String.valueOf(row.get(keyValues[i])));
            }
            if (match) {
                it.remove();
                removed = true;
            }
        }
        return removed ? StubServer.ok(summary(m)) : StubServer.fail("消息不存在");
    }

    private static int unread(List<Map<String, Object>> rows) {
        int n = 0;
        for (Map<String, Object> row : rows) {
            n += Boolean.TRUE.equals(row.get("read")) ? 0 : 1;
        }
        return n;
    }

    private static long time(Map<String, Object> row) {
        return Long.parseLong(String.valueOf(row.get("lastSendTime")));
    }

    private static List<String> list(Map<String, List<String>> map, String key) {
        List<String> l = map.get(key);
        return l == null ? new ArrayList<String>() : l;
    }

    /** The remark name the member gives c, else c's name, else c's account. */
    private String remark(Member m, Member c) {
        Map<String, String> mine = remarks.get(m.account);
        String r = mine == null ? null : mine.get(c.account);
        return r != null ? r : c.name == null ? c.account : c.name;
    }

    private Map<String, Object> person(String idKey, String id, Member m, Member c) {
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put(idKey, id);
        p.put("remarkName", remark(m, c));
        return p;
    }

    /** c's profile as the member sees it (MemberInfoModel), with the remark name. */
    private Map<String, Object> info(Member m, Member c) {
        Map<String, Object> info = new LinkedHashMap<String, Object>(c.annMember);
        info.put("remarkName", remark(m, c));
        return info;
    }

    private void on(String path, StubServer.Endpoint e) {
        s.on("http://x/ytg" + path, loggedIn(e));
    }

    private static StubServer.Endpoint loggedIn(StubServer.Endpoint e) {
        return req -> req.member == null ? StubServer.fail("未登录") : e.handle(req);
    }
}
