/*
 * Server replacement: the notice endpoints — the provinces and cities and the occupations of
 * notices (from the catalog that ProfileApi serves, stubs/server/data/profile.json), the ads, the
 * notice list with its saved filter, the detail, publishing and modifying, collecting, signing up
 * with a data card, viewing contacts, remarks and closing registration. The platform's own notices
 * (type "PT") are made at start; members publish "USER" notices. A sign-up or a platform notice's
 * contacts cost the notice's contactTgd in beans. A published notice is accepted at once.
 */
package appserver;

import com.belnevo.appnotice.interfaces.AppConstants;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import static appserver.StubServer.row;

@SuppressWarnings("unchecked")
public class NoticeApi {

    private static final String COST = "1";
    private static final long DAY = 24L * 3600 * 1000;
    private static final String[] COLOURS = {"FF7F50", "6495ED", "3CB371", "DA70D6", "FFA500"};

    /** A notice: its fields as the app reads them, and who collected, read or unlocked it. */
    static class Notice {
        final Map<String, Object> m = new LinkedHashMap<String, Object>();
        final List<Map<String, Object>> positions = new ArrayList<Map<String, Object>>();
        final Set<String> collectors = new HashSet<String>();
        final Set<String> readers = new HashSet<String>();
        final Set<String> contactViewers = new HashSet<String>();
        Member publisher;
        long stopReg;
        boolean closed;

        String id() {
            return (String) m.get("id");
        }
    }

    /** One member's sign-up for a position. */
    static class Apply {
        final Map<String, Object> m = new LinkedHashMap<String, Object>();
        Member member;
        Notice notice;
        boolean seen;
    }

    /** The catalog: occupations (name, value "否" for one that takes no orders) and provinces with their cities. */
    private final ProfileApi.Reference reference;
    /** Ad taps by the ad's businessId. */
    public final Map<String, Integer> adClicks = new ConcurrentHashMap<String, Integer>();
    private final List<Notice> notices = new ArrayList<Notice>();
    private final List<Apply> applies = new ArrayList<Apply>();
    private final List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
    /** The saved filter of each member: the "_"-joined values of SYS_Query_Sex ... Deadline. */
    private final Map<String, String> options = new HashMap<String, String>();
    private int ids = 1000;

    NoticeApi(final StubServer s, ProfileApi.Reference reference) throws IOException {
        s.notices = this;
        this.reference = reference;
        seedPlatformNotices(s);

        s.on(AppConstants.URL_GET_PROVINCE, req -> StubServer.ok(provinces()));
        s.on(AppConstants.URL_GET_POSITION_LIST2, req -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (String o : occupations()) {
                rows.add(row("name", o));
            }
            return StubServer.ok(rows);
        });
        s.on(AppConstants.URL_GET_ADVPIC, req -> StubServer.ok(ads));
        s.on(AppConstants.URL_STATISTIC_CLICK, req -> {
            adClicks.merge(req.get("businessId"), 1, Integer::sum);
            return StubServer.ok("");
        });

        s.on(AppConstants.URL_GET_OPTION, req -> {
            if (req.member == null) {
                return StubServer.fail("请先登录");
            }
            String[] v = filter(req.member.id).split("_");
            String[] keys = {"SYS_Query_Sex", "SYS_Query_Address", "SYS_Query_Occ", "SYS_Query_Price",
                    "SYS_Query_Undetermined", "SYS_Query_Deadline"};
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            for (int i = 0; i < keys.length; i++) {
                data.put(keys[i], v[i]);
            }
            return StubServer.ok(data);
        });
        s.on(AppConstants.URL_SET_OPTION, req -> {
            if (req.member == null) {
                return StubServer.fail("请先登录");
            }
            if (req.get("propertyValues").split("_").length != 6) {
                return StubServer.fail("筛选条件不完整");
            }
            options.put(req.member.id, req.get("propertyValues"));
            return StubServer.ok("");
        });

        s.on(AppConstants.URL_GET_NOTICE, req -> {
            // The logged-out list sends its filter; a member's list uses the saved one.
            String f = req.params.containsKey("propertyValues") ? req.get("propertyValues")
                    : req.member != null ? filter(req.member.id) : "";
            final String[] v = f.isEmpty() ? null : f.split("_");
            return page(req, n -> v == null || v.length < 6 || matches(n, v, req.member));
        });
        s.on(AppConstants.URL_NOTICELIST_COLLECTED, req -> req.member == null ? StubServer.fail("请先登录")
                : page(req, n -> n.collectors.contains(req.member.id)));
        s.on(AppConstants.URL_NOTICELIST_PUBLISH, req -> req.member == null ? StubServer.fail("请先登录")
                : page(req, n -> n.publisher == req.member));
        s.on(AppConstants.URL_GET_NOTICEDETAIL, req -> {
            Notice n = find(req.get("annId"));
            if (n == null) {
                return StubServer.fail("该通告不存在");
            }
            if (req.member != null && n.publisher == req.member) {
                for (Apply a : applies) {
                    a.seen |= a.notice == n;
                }
            } else if (req.member != null) {
                n.readers.add(req.member.id);
            }
            return StubServer.ok(view(n, req.member));
        });

        s.on(AppConstants.URL_ADD_NOTICE, req -> publish(s, req));
        s.on(AppConstants.URL_NOTICE_COLLECT, req -> collect(req, true));
        s.on(AppConstants.URL_NOTICE_UNCOLLECT, req -> collect(req, false));

        s.on(AppConstants.URL_APPLY_POSITION, req -> apply(s, req));
        // My sign-ups: the sign-up history and the sign-up list are the same list.
        StubServer.Endpoint mySignUps = req -> req.member == null ? StubServer.fail("请先登录")
                : StubServer.ok(StubServer.page(myApplies(req.member), req));
        s.on(AppConstants.URL_GET_APPLY_HISTORY, mySignUps);
        s.on(AppConstants.URL_NOTICELIST_SIGNUP1, mySignUps);
        s.on(AppConstants.URL_DELETE_APPLY, req -> {
            Apply a = applyOf(req, req.get("applyId"));
            if (a == null) {
                return StubServer.fail("报名不存在");
            }
            applies.remove(a);
            return StubServer.ok("");
        });
        s.on(AppConstants.URL_NOTICE_SIGNUP, req -> {
            Apply a = applyOf(req, req.get("annAnnoMembId"));
            if (a == null) {
                return StubServer.fail("报名不存在");
            }
            for (String k : new String[] {"videoLink", "price", "remark"}) {
                a.m.put(k, req.get(k));
            }
            return envelope("报名信息已保存");
        });
        s.on(AppConstants.URL_NOTICE_EVALUATE, req -> {
            Apply a = applyOf(req, req.get("ann_anno_memb_id"));
            if (a == null) {
                return StubServer.fail("报名不存在");
            }
            Map<String, Object> evaluation = row("evaluated", req.get("evaluated"), "evaluatedContent",
                    req.get("evaluatedContent"), "createDate", now());
            a.m.put("evaluationB", evaluation);
            // The publisher received it: ProfileApi lists it among the publisher's evaluations.
            a.notice.publisher.evaluations.add(0, evaluation);
            return StubServer.ok("");
        });

        s.on(AppConstants.URL_LOOK_CONTACT, req -> {
            Notice n = find(req.get("annId"));
            if (req.member == null || n == null) {
                return StubServer.fail(req.member == null ? "请先登录" : "该通告不存在");
            }
            if (!n.contactViewers.contains(req.member.id)) {
                String refused = spend(req.member, n, "查看联系方式：");
                if (refused != null) {
                    return StubServer.fail(refused);
                }
                n.contactViewers.add(req.member.id);
            }
            return StubServer.ok("");
        });
        s.on(AppConstants.URL_NOTICE_ADDREMARK, req -> {
            Notice n = own(req);
            if (n == null) {
                return StubServer.fail("只有发布人可以补充说明");
            }
            if (req.get("remark").trim().isEmpty()) {
                return StubServer.fail("内容不能为空");
            }
            if (System.currentTimeMillis() > n.stopReg) {
                return StubServer.fail("通告已截止");
            }
            ((List<Object>) n.m.get("explains")).add(row("createDate", now(), "remark", req.get("remark")));
            return StubServer.ok("");
        });
        s.on(AppConstants.URL_NOTICE_Delete, req -> {
            Notice n = own(req);
            if (n == null) {
                return StubServer.fail("只有发布人可以关闭报名");
            }
            Object state = view(n, req.member).get("annState");
            if (!"报名中".equals(state)) {
                return StubServer.fail("通告" + state);
            }
            n.closed = true;
            return StubServer.ok("");
        });
        s.on(AppConstants.URL_NOTICE_DELAYSTOPREG, req -> {
            Notice n = own(req);
            if (n == null) {
                return StubServer.fail("只有发布人可以修改报名截止");
            }
            long stop = new SimpleDateFormat("yyyy年MM月dd日HH:mm").parse(req.get("regDate") + req.get("regTime")).getTime();
            if (stop < System.currentTimeMillis()) {
                return StubServer.fail("截止时间不能早于现在");
            }
            n.stopReg = stop;
            n.m.put("stopReg", String.valueOf(stop));
            return StubServer.ok("");
        });
        s.on(AppConstants.URL_NOTICE_SWITCH_SIGNUP, req -> {
            Notice n = own(req);
            if (n == null) {
                return StubServer.fail("只有发布人可以关闭报名");
            }
            List<String> ids = Arrays.asList(req.get("position_ids").split(","));
            String[] states = req.get("states").split(",");
            for (Map<String, Object> p : n.positions) {
                int i = ids.indexOf(p.get("id"));
                if (i >= 0 && i < states.length) {
                    p.put("isCloseReg", "1".equals(states[i]) ? "1" : "0");
                }
            }
            return StubServer.ok("");
        });
    }

    /** The platform's notices: one for each of the first cities, with an ad for the first three. */
    private void seedPlatformNotices(StubServer s) throws IOException {
        List<String> occ = occupations();
        List<Map<String, Object>> cities = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : provinces()) {
            for (Map<String, Object> c : (List<Map<String, Object>>) p.get("leaf")) {
                cities.add(row("province", p.get("name"), "city", c.get("name")));
            }
        }
        long today = System.currentTimeMillis() / DAY * DAY;
        for (int i = 0; i < 12; i++) {
            Notice n = new Notice();
            Map<String, Object> c = cities.get(i % cities.size());
            String o = occ.get(i % occ.size());
            n.m.put("id", String.valueOf(++ids));
            n.m.put("name", c.get("city") + o + "招募");
            n.m.put("type", "PT");
            n.m.put("province", c.get("province"));
            n.m.put("city", c.get("city"));
            n.m.put("startDate", String.valueOf(today + (i % 5 + 3) * DAY));
            n.m.put("endDate", String.valueOf(today + (i % 5 + 4) * DAY));
            n.m.put("startTime", "00:00:00");
            n.m.put("endTime", "00:00:00");
            n.m.put("createDate", String.valueOf(System.currentTimeMillis() - i * 60000L));
            n.m.put("createPerson", "有通告");
            n.m.put("remarkName", "有通告");
            n.m.put("remark", "平台通告，报名请联系工作人员");
            n.m.put("contactTgd", COST);
            n.m.put("explains", new ArrayList<Object>());
            n.m.put("annAnnouncementContacts", Arrays.asList(
                    row("propertyName", "MOBILE", "propertyValue", "1390000" + (1000 + i), "showWord", "电话", "code", "1"),
                    row("propertyName", "EMAIL", "propertyValue", "job" + i + "@platform.example", "showWord", "邮箱", "code", "1")));
            n.stopReg = today + (i % 5 + 2) * DAY;
            n.m.put("stopReg", String.valueOf(n.stopReg));
            n.positions.add(position(n, o, "2", new String[] {"不限", "女", "男"}[i % 3],
                    i % 4 == 3 ? AppConstants.PRICE_JGSL : String.valueOf(300 + 100 * i), "不限", "否", ""));
            notices.add(n);
            if (i < 3) {
                ads.add(row("businessId", "ad" + i, "turnType", "2", "link", n.id(),
                        "img", row("midImgUrl", "/adv/ad" + i + ".jpg")));
                s.stored.put("/adv/ad" + i + ".jpg", StubServer.jpeg(640, 240, Color.decode("#" + COLOURS[i])));
            }
        }
    }

    private Map<String, Object> position(Notice n, String name, String num, String sex, String price, String height,
            String isInterview, String remark) {
        Map<String, Object> p = row("id", String.valueOf(++ids), "annId", n.id(), "name", name, "num", num, "sex", sex,
                "price", price, "height", height, "isInterview", isInterview, "remark", remark, "isCloseReg", "0",
                "confirmNum", "0", "undeterminedNum", "0");
        p.put("bak1", COLOURS[(name.hashCode() & 0x7fffffff) % COLOURS.length]);
        return p;
    }

    /** Publishes a notice (id "") or modifies the member's own one (its id). */
    private Object publish(StubServer s, StubServer.Request req) throws Exception {
        if (req.member == null) {
            return StubServer.fail("请先登录");
        }
        Notice n = req.get("id").isEmpty() ? new Notice() : own(req);
        if (n == null) {
            return StubServer.fail("只能修改自己发布的通告");
        }
        boolean modify = n.id() != null;
        int updates = modify ? Integer.parseInt((String) n.m.get("updateCount")) : 0;
        if (updates >= 3) {
            return StubServer.fail("此通告最多修改3次");
        }
        if (modify && (n.closed || System.currentTimeMillis() > n.stopReg)) {
            return StubServer.fail("此通告已不能修改");
        }
        if (modify && signups(n, null) > 0) {
            // Once anyone has signed up, only the remark can change.
            n.m.put("remark", req.get("remark"));
        } else {
            List<Map<String, String>> ps = s.gson.fromJson(req.get("positons"),
                    new TypeToken<List<Map<String, String>>>() { }.getType());
            List<Map<String, String>> contacts = s.gson.fromJson(req.get("contacts"),
                    new TypeToken<List<Map<String, String>>>() { }.getType());
            List<Map<String, String>> shown = new ArrayList<Map<String, String>>();
            for (Map<String, String> c : contacts == null ? shown : contacts) {
                if ("1".equals(c.get("code")) && c.get("propertyValue") != null && !c.get("propertyValue").isEmpty()) {
                    shown.add(c);
                }
            }
            SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
            if (req.get("name").trim().isEmpty()) {
                return StubServer.fail("通告名称不能为空");
            } else if (req.get("province").isEmpty() || req.get("city").isEmpty()) {
                return StubServer.fail("城市不能为空");
            } else if (ps == null || ps.isEmpty()) {
                return StubServer.fail("至少选择一个职位");
            } else if (shown.isEmpty()) {
                return StubServer.fail("请选择联系方式");
            }
            long start = day.parse(req.get("str_startDate")).getTime();
            long end = day.parse(req.get("str_endDate")).getTime();
            long stop = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").parse(req.get("str_stopReg")).getTime();
            if (end < start) {
                return StubServer.fail("结束日期不能小于开始日期");
            }
            if (!modify) {
                n.publisher = req.member;
                n.m.put("id", String.valueOf(++ids));
                n.m.put("type", "USER");
                n.m.put("createDate", now());
                n.m.put("contactTgd", COST);
                n.m.put("explains", new ArrayList<Object>());
                n.m.put("annManager", row("longUrl", AppConstants.BASE_URL + "ann/front/announcement/apply/manage?annId=" + n.id()));
                notices.add(0, n);
            }
            for (String k : new String[] {"name", "province", "city", "remark"}) {
                n.m.put(k, req.get(k));
            }
            n.m.put("startDate", String.valueOf(start));
            n.m.put("endDate", String.valueOf(end));
            n.m.put("startTime", req.get("str_startTime"));
            n.m.put("endTime", req.get("str_endTime"));
            n.stopReg = stop;
            n.m.put("stopReg", String.valueOf(stop));
            n.m.put("annAnnouncementContacts", shown);
            n.positions.clear();
            for (Map<String, String> p : ps) {
                n.positions.add(position(n, p.get("name"), p.get("num"), p.get("sex"), p.get("price"), p.get("height"),
                        p.get("isInterview"), p.get("remark")));
            }
        }
        Map<String, Object> annMember = n.publisher.annMember;
        n.m.put("account", n.publisher.account);
        n.m.put("memberId", n.publisher.id);
        n.m.put("createPerson", n.publisher.name == null ? n.publisher.account : n.publisher.name);
        n.m.put("remarkName", n.m.get("createPerson"));
        n.m.put("headImageUrl", annMember.get("headimgurl"));
        n.m.put("memberState", "3".equals(annMember.get("state")) ? "个人认证" : "4".equals(annMember.get("state")) ? "机构认证" : "");
        n.m.put("updateCount", String.valueOf(modify ? updates + 1 : 0));
        if (modify) {
            n.m.put("updateTime", now());
        } else {
            // Accepted at once: the publisher's review message (系统消息, bak1 "2", with the notice) and,
            // for every other member, a new-notice recommendation (新通告推荐), which the messages area serves.
            s.messages.add(n.publisher.account, "0", "2", n.id(), "您发布的通告已通过审核")
                    .put("annAnnouncement", row("id", n.id(), "name", n.m.get("name")));
            for (Member m : s.members.values()) {
                if (m != n.publisher) {
                    s.messages.add(m.account, "1", "", n.id(), "新通告：" + n.m.get("name"));
                }
            }
        }
        return envelope(modify ? "修改通告成功" : "发布通告成功");
    }

    private Object collect(StubServer.Request req, boolean on) {
        Notice n = find(req.get("annId"));
        if (req.member == null || n == null) {
            return StubServer.fail(req.member == null ? "请先登录" : "该通告不存在");
        }
        if (on && !n.collectors.add(req.member.id)) {
            return StubServer.fail("已收藏过该通告");
        }
        if (!on && !n.collectors.remove(req.member.id)) {
            return StubServer.fail("未收藏该通告");
        }
        return StubServer.ok("");
    }

    /** Signs the member up for a position of a member's notice with one of the member's data cards. */
    private Object apply(StubServer s, StubServer.Request req) {
        if (req.member == null) {
            return StubServer.fail("请先登录");
        }
        Map<String, String> d = s.gson.fromJson(req.get("data"), new TypeToken<Map<String, String>>() { }.getType());
        Notice n = find(d.get("annAnnouncementId"));
        Map<String, Object> position = null;
        for (Map<String, Object> p : n == null ? new ArrayList<Map<String, Object>>() : n.positions) {
            position = p.get("id").equals(d.get("postionId")) ? p : position;
        }
        boolean hasCard = false;
        for (Map<String, Object> c : req.member.dataCards) {
            hasCard |= String.valueOf(c.get("id")).equals(d.get("memberCardId"));
        }
        String special = d.get("special") == null ? "" : d.get("special");
        if (n == null || position == null || n.publisher == null) {
            return StubServer.fail("该职位不能报名");
        } else if (n.publisher == req.member) {
            return StubServer.fail("不能报名自己发布的通告");
        } else if (!"0".equals(view(n, req.member).get("state")) || "1".equals(position.get("isCloseReg"))) {
            return StubServer.fail("报名已截止");
        } else if (mine(req.member, n) != null) {
            return StubServer.fail("每个通告只能报名一个职位");
        } else if (!hasCard) {
            return StubServer.fail("请选择资料卡");
        } else if (special.length() > 20) {
            return StubServer.fail("输入字数超出限制");
        }
        String refused = spend(req.member, n, "报名通告：");
        if (refused != null) {
            return StubServer.fail(refused);
        }
        Apply a = new Apply();
        a.member = req.member;
        a.notice = n;
        a.m.putAll(row("id", String.valueOf(++ids), "memberCardId", d.get("memberCardId"), "annAnnouncementId", n.id(),
                "postionId", position.get("id"), "special", special, "creatTime", now(), "userId", req.member.id));
        applies.add(0, a);
        // The publisher's new-application message (通告小助手, bak1 "6"), which the messages area serves.
        s.messages.add(n.publisher.account, "2", "6", n.id(), req.member.account + " 报名了 " + position.get("name"))
                .put("annAnnouncement", row("id", n.id(), "name", n.m.get("name"), "annManager", n.m.get("annManager")));
        return envelope("报名已提交");
    }

    /** Takes the notice's cost from the member's beans, logged as PayApi logs them; the refusal, or null. */
    private String spend(Member m, Notice n, String what) {
        int cost = Integer.parseInt((String) n.m.get("contactTgd"));
        if (m.beans < cost) {
            return "您的通告豆余额不足";
        }
        PayApi.addBeans(m, -cost, what + n.m.get("name"));
        return null;
    }

    /** The notice as the viewer sees it: state, own sign-up, collect, read and contact flags, counts. */
    private Map<String, Object> view(Notice n, Member viewer) {
        Map<String, Object> v = new LinkedHashMap<String, Object>(n.m);
        String id = viewer == null ? "" : viewer.id;
        boolean past = System.currentTimeMillis() > n.stopReg;
        Apply mine = mine(viewer, n);
        v.put("state", past ? "9" : n.closed ? "1" : "0");
        v.put("annState", n.closed ? "已关闭" : past ? "已截止" : "报名中");
        v.put("canupdate", n.closed || past ? "1" : "0");
        v.put("mark", n.publisher != null && n.publisher == viewer ? 0 : 1);
        v.put("isCollect", n.collectors.contains(id) ? 1 : 0);
        v.put("isRead", n.readers.contains(id) ? "1" : "0");
        v.put("readNum", String.valueOf(n.readers.size()));
        v.put("isContact", n.contactViewers.contains(id) ? "1" : "0");
        v.put("participateNum", String.valueOf(signups(n, null)));
        v.put("isApply", mine != null);
        List<Map<String, Object>> ps = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : n.positions) {
            Map<String, Object> q = new LinkedHashMap<String, Object>(p);
            q.put("signupNum", String.valueOf(signups(n, p.get("id"))));
            q.put("isApply", mine != null && p.get("id").equals(mine.m.get("postionId")));
            ps.add(q);
        }
        v.put("positons", ps);
        if (mine != null) {
            v.put("annMemberId", mine.m.get("id"));
            v.put("annAnnouncementApply", mine.m);
            v.put("applyStute", mine.seen ? "已查看" : "已投递");
            v.put("evaluationB", mine.m.get("evaluationB"));
        }
        return v;
    }

    private Object page(StubServer.Request req, Predicate<Notice> shown) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Notice n : notices) {
            if (shown.test(n)) {
                rows.add(view(n, req.member));
            }
        }
        return StubServer.ok(StubServer.page(rows, req));
    }

    private List<Map<String, Object>> myApplies(Member m) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Apply a : applies) {
            if (a.member == m) {
                Map<String, Object> row = view(a.notice, m);
                row.put("showWord", row.get("applyStute"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** Whether the notice passes the filter values (sex, address, occupations, price, flags); "-2" is the member's profile. */
    private boolean matches(Notice n, String[] v, Member m) {
        String sex = "-2".equals(v[0]) && m != null ? String.valueOf(m.annMember.get("sex")) : v[0];
        String address = v[1];
        String occ = v[2];
        String price = v[3];
        if (m != null && "-2".equals(address)) {
            String ps = "", cs = "";
            for (Map<String, Object> a : m.annMemberArea) {
                if (!"无".equals(a.get("city"))) {
                    ps += a.get("province") + ",";
                    cs += a.get("city") + ",";
                }
            }
            address = ps + "-" + cs;
        }
        if (m != null && ("-2".equals(occ) || "-2".equals(price))) {
            String names = "";
            for (Map<String, Object> o : m.annMemberOcc) {
                Map<String, Object> p = (Map<String, Object>) o.get("memberOccPriceBaseModel");
                if (!"否".equals(o.get("value"))) {
                    names += o.get("name") + ",";
                    if ("-2".equals(price) && p != null && p.get("endPrice") != null) {
                        price = p.get("startPrice") + "," + p.get("endPrice");
                    }
                }
            }
            occ = "-2".equals(occ) ? names : occ;
        }
        if (!"-1".equals(address) && !"-2".equals(address) && address.contains("-")) {
            String[] ps = address.split("-")[0].split(",");
            String[] cs = address.split("-").length > 1 ? address.split("-")[1].split(",") : new String[0];
            boolean in = false;
            for (int i = 0; i < cs.length && i < ps.length; i++) {
                in |= "不限".equals(cs[i]) ? ps[i].equals(n.m.get("province")) : cs[i].equals(n.m.get("city"));
            }
            if (!in) {
                return false;
            }
        }
        boolean sexOk = false, occOk = false, priceOk = false;
        List<String> occs = Arrays.asList(occ.split(","));
        for (Map<String, Object> p : n.positions) {
            sexOk |= "不限".equals(sex) || "-1".equals(sex) || "-2".equals(sex) || sex.equals(p.get("sex")) || "不限".equals(p.get("sex"));
            occOk |= "-1".equals(occ) || "-2".equals(occ) || occs.contains(p.get("name"));
            String pp = (String) p.get("price");
            if (!price.contains(",")) {
                priceOk = true;
            } else if (AppConstants.PRICE_ZBJ.equals(pp) || AppConstants.PRICE_JGSL.equals(pp)) {
                priceOk |= "0".equals(v[4]);
            } else {
                long low = Long.parseLong(price.split(",")[0]);
                long high = Long.parseLong(price.split(",")[1]);
                long value = Long.parseLong(pp);
                priceOk |= value >= low && (high == -3 || value <= high);
            }
        }
        return sexOk && occOk && priceOk;
    }

    private String filter(String memberId) {
        String f = options.get(memberId);
        return f != null ? f : "不限_-1_-1_-1_1_1";
    }

    private Notice find(String id) {
        for (Notice n : notices) {
            if (n.id().equals(id)) {
                return n;
            }
        }
        return null;
    }

    /** The notice named by annId (or id) if the session's member published it. */
    private Notice own(StubServer.Request req) {
        Notice n = find(req.params.containsKey("annId") ? req.get("annId") : req.get("id"));
        return n != null && req.member != null && n.publisher == req.member ? n : null;
    }

    private Apply mine(Member m, Notice n) {
        for (Apply a : applies) {
            if (a.member == m && a.notice == n) {
                return a;
            }
        }
        return null;
    }

    /** The session member's own sign-up with this id. */
    private Apply applyOf(StubServer.Request req, String id) {
        for (Apply a : applies) {
            if (a.member == req.member && a.m.get("id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    private int signups(Notice n, Object positionId) {
        int count = 0;
        for (Apply a : applies) {
            count += a.notice == n && (positionId == null || positionId.equals(a.m.get("postionId"))) ? 1 : 0;
        }
        return count;
    }

    /** The occupations a notice can ask for: the catalog's, without those that take no orders (经纪人). */
    private List<String> occupations() {
        List<String> names = new ArrayList<String>();
        for (Map<String, String> o : reference.occupations) {
            if (!"否".equals(o.get("value"))) {
                names.add(o.get("name"));
            }
        }
        return names;
    }

    /** The provinces with the cities a notice can be in: the catalog's, without "不限" (the whole province). */
    private List<Map<String, Object>> provinces() {
        List<Map<String, Object>> provinces = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : reference.provinces) {
            List<Object> cities = new ArrayList<Object>();
            for (Map<String, Object> c : (List<Map<String, Object>>) p.get("leaf")) {
                if (!"不限".equals(c.get("name"))) {
                    cities.add(row("name", c.get("name")));
                }
            }
            provinces.add(row("name", p.get("name"), "leaf", cities));
        }
        return provinces;
    }

    private static Map<String, Object> envelope(String message) {
        Map<String, Object> m = StubServer.ok("");
        m.put("message", message);
        return m;
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }
}
