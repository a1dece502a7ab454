/*
 * Server replacement: the profile endpoints — completing or skipping the profile, the avatar,
 * gender, height, occupations and their prices, work locations, nickname, contacts, body size,
 * remark, video link, job experience, albums, identification, reminder settings, pay and
 * collection records and evaluations. Every change goes to the session's Member, so that login
 * sends it back as it now is. The occupations and the provinces with their cities are read from
 * stubs/server/data/profile.json; the heights are made here.
 */
package appserver;

import com.belnevo.appnotice.interfaces.AppConstants;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ProfileApi {

    /** The reference lists of stubs/server/data/profile.json. */
    static class Reference {
        int positionCount;
        int orderAddressCount;
        /** id, name, and value "否" for an occupation that takes no orders (经纪人). */
        List<Map<String, String>> occupations;
        /** CityBaseModel rows: name and leaf, the cities ("不限" is the whole province). */
        List<Map<String, Object>> provinces;
    }

    /** An endpoint for a logged-in member. */
    interface MemberEndpoint {
        Object handle(StubServer.Request req, Member m) throws Exception;
    }

    private final StubServer s;
    final Reference ref;
    private final List<Map<String, String>> heights = new ArrayList<Map<String, String>>();
    /** The reminder settings by member id: message type ("0" system, "1" new notices, "2" assistant) to "1" on / "0" off. */
    private final Map<String, Map<String, String>> settings = new ConcurrentHashMap<String, Map<String, String>>();

    ProfileApi(final StubServer s) throws IOException {
        this.s = s;
        ref = s.gson.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/data/profile.json")),
                StandardCharsets.UTF_8), Reference.class);
        heights.add(Collections.singletonMap("name", "-1"));
        for (int h = 120; h <= 220; h++) {
            heights.add(Collections.singletonMap("name", String.valueOf(h)));
        }

        on(AppConstants.URL_POST_SELFINFO, (req, m) -> {
            if (!req.get("occName").isEmpty()) {
                String refused = setOccupations(m, req.get("occName"));
                if (refused != null) {
                    return StubServer.fail(refused);
                }
            }
            if (!req.get("name").isEmpty()) {
                setName(m, req.get("name"));
            }
            if (!req.get("sex").isEmpty()) {
                m.annMember.put("sex", req.get("sex"));
            }
            return complete(m);
        });
        on(AppConstants.URL_POST_SKIP_SELFINFO, (req, m) -> complete(m));
        on(AppConstants.URL_POST_PHOTO, (req, m) -> {
            byte[] image = req.files.get("file2");
            if (image == null || image.length == 0) {
                return StubServer.fail("请选择图片");
            }
            String path = "/upload/" + UUID.randomUUID() + ".jpg";
            s.stored.put(path, image);
            m.annMember.put("headimgurl", path);
            return StubServer.ok(path);
        });

        s.on(AppConstants.URL_GET_HEIGHT_DICT_LIST, req -> StubServer.ok(heights));
        on(AppConstants.URL_POST_HEIGHT, (req, m) -> {
            if (!req.get("height").matches("\\d{2,3}")) {
                return StubServer.fail("请输入正确的身高");
            }
            m.annMember.put("height", req.get("height"));
            if ("3".equals(m.state)) {
                // The personal verification covered the old height: it has to be done again.
                m.setState("1");
            }
            return StubServer.ok(m.annMember);
        });

        s.on(AppConstants.URL_GET_POSITION_NUM, req -> StubServer.ok(value(ref.positionCount)));
        s.on(AppConstants.URL_GET_POSITION_LIST, req -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, String> o : ref.occupations) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("name", o.get("name"));
                row.put("value", o.get("value"));
                row.put("identify", req.member != null && occupation(req.member, o.get("name")) != null ? 1 : 0);
                list.add(row);
            }
            return StubServer.ok(list);
        });
        on(AppConstants.URL_POST_POSITION_LIST, (req, m) -> {
            String refused = setOccupations(m, req.get("occName"));
            return refused != null ? StubServer.fail(refused) : StubServer.ok(m.annMemberOcc);
        });
        on(AppConstants.URL_GET_PRICE, (req, m) -> StubServer.ok(m.annMemberOcc));
        on(AppConstants.URL_POST_PRICE, (req, m) -> {
            String[] ids = req.get("occIds").split(",");
            String[] starts = req.get("startPrices").split(",");
            String[] ends = req.get("endPrices").split(",");
            if (starts.length != ids.length || ends.length != ids.length) {
                return StubServer.fail("价格不能为空");
            }
            List<Map<String, Object>> prices = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < ids.length; i++) {
                Map<String, Object> price = null;
                for (Map<String, Object> o : m.annMemberOcc) {
                    Map<String, Object> p = (Map<String, Object>) o.get("memberOccPriceBaseModel");
                    if (p != null && ids[i].equals(p.get("occId"))) {
                        price = p;
                    }
                }
                if (price == null) {
                    return StubServer.fail("请先完善您的职业");
                }
                // A price is 0-999999; the high end is above the low one, or "-3" for no upper limit.
                if (!starts[i].matches("\\d{1,6}") || !ends[i].matches("-3|\\d{1,6}")
                        || !"-3".equals(ends[i]) && Integer.parseInt(ends[i]) <= Integer.parseInt(starts[i])) {
                    return StubServer.fail("价格范围不正确");
                }
                prices.add(price);
            }
            for (int i = 0; i < ids.length; i++) {
                prices.get(i).put("startPrice", starts[i]);
                prices.get(i).put("endPrice", ends[i]);
            }
            return StubServer.ok(m.annMemberOcc);
        });

        s.on(AppConstants.URL_GET_ORDER_ADDRESS_NUM, req -> StubServer.ok(value(ref.orderAddressCount)));
        s.on(AppConstants.URL_GET_PROVINCE1, req -> StubServer.ok(ref.provinces));
        on(AppConstants.URL_POST_ORDER_ADDRESS, (req, m) -> {
            String[] provinces = req.get("provinces").split(",");
            String[] cities = req.get("citys").split(",");
            if (req.get("provinces").isEmpty() || cities.length != provinces.length) {
                return StubServer.fail("请选择接单地点");
            }
            if (provinces.length > ref.orderAddressCount) {
                return StubServer.fail("最多可以设置" + ref.orderAddressCount + "个接单地点");
            }
            List<Map<String, Object>> areas = new ArrayList<Map<String, Object>>();
            Set<String> seen = new HashSet<String>();
            for (int i = 0; i < provinces.length; i++) {
                if (!hasCity(provinces[i], cities[i])) {
                    return StubServer.fail("没有这个地点：" + provinces[i] + cities[i]);
                }
                if (!seen.add(provinces[i] + "," + cities[i])) {
                    return StubServer.fail("地点不能相同");
                }
                Map<String, Object> area = new LinkedHashMap<String, Object>();
                area.put("province", provinces[i]);
                area.put("city", cities[i]);
                areas.add(area);
            }
            m.annMemberArea.clear();
            m.annMemberArea.addAll(areas);
            return StubServer.ok(m.annMemberArea);
        });

        on(AppConstants.URL_POST_NICK_NAME, (req, m) -> {
            if (req.get("name").trim().isEmpty()) {
                return StubServer.fail("请输入昵称");
            }
            setName(m, req.get("name"));
            return StubServer.ok(m.annMember);
        });
        edit(AppConstants.URL_POST_CONTACT, "mobile", "email", "weChatNo", "otherContact");
        edit(AppConstants.URL_POST_BWH, "bust", "waistline", "hip");
        edit(AppConstants.URL_POST_REMARK, "remark");
        edit(AppConstants.URL_POST_VIDEO_LINK, "videoLink");
        edit(AppConstants.URL_POST_JOB_EXP, "jobExp");

        identify(AppConstants.URL_POST_INENTIFICATION_PERSONAL, "7", "realName", "sex", "idCard", "idCardDate");
        identify(AppConstants.URL_POST_INENTIFICATION_ORGANIZATION, "8",
                "realName", "sex", "idCard", "idCardDate", "commpany", "position");

        on(AppConstants.URL_GET_REMIND_SETTING, (req, m) -> StubServer.ok(settings(m)));
        on(AppConstants.URL_POST_REMIND_SETTING, (req, m) -> {
            Map<String, String> set = settings(m);
            if (!set.containsKey(req.get("code")) || !req.get("value").matches("[01]")) {
                return StubServer.fail("设置失败");
            }
            set.put(req.get("code"), req.get("value"));
            return StubServer.ok(set);
        });

        on(AppConstants.URL_GET_PHOTOS, (req, m) -> StubServer.ok(albums(m)));
        on(AppConstants.URL_POST_IMG_DELETE, (req, m) -> {
            List<String> ids = Arrays.asList(req.get("imgIds").split(","));
            boolean deleted = false;
            for (Iterator<Map<String, Object>> it = m.images.iterator(); it.hasNext(); ) {
                Map<String, Object> image = it.next();
                if (ids.contains(String.valueOf(image.get("id")))) {
                    it.remove();
                    s.stored.remove(String.valueOf(image.get("imgUrl")));
                    deleted = true;
                }
            }
            return deleted ? StubServer.ok(albums(m)) : StubServer.fail("图片不存在");
        });

        on(AppConstants.URL_GET_PAY_RECORD_LIST, (req, m) -> StubServer.ok(StubServer.page(m.payRecords, req)));
        on(AppConstants.URL_GET_COLLECTION_RECORD_LIST,
                (req, m) -> StubServer.ok(StubServer.page(m.collectionRecords, req)));
        on(AppConstants.URL_GET_EVALUATION_LIST, (req, m) -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> e : m.evaluations) {
                if (req.get("evaluated").isEmpty() || req.get("evaluated").equals(e.get("evaluated"))) {
                    list.add(e);
                }
            }
            return StubServer.ok(StubServer.page(list, req));
        });
    }

    private void on(String url, final MemberEndpoint e) {
        s.on(url, req -> req.member == null ? StubServer.fail("请先登录") : e.handle(req, req.member));
    }

    /** Copies the named fields into the member's profile and sends the profile back. */
    private void edit(String url, final String... keys) {
        on(url, (req, m) -> {
            for (String k : keys) {
                m.annMember.put(k, req.get(k));
            }
            return StubServer.ok(m.annMember);
        });
    }

    /** An identification request: every field is needed; the member is then under review. */
    private void identify(String url, final String reviewing, final String... keys) {
        on(url, (req, m) -> {
            if ("7".equals(m.state) || "8".equals(m.state)) {
                return StubServer.fail("正在审核中，请耐心等待");
            }
            for (String k : keys) {
                if (req.get(k).trim().isEmpty()) {
                    return StubServer.fail("请填写完整的认证信息");
                }
            }
            m.setState(reviewing);
            return StubServer.ok(m.annMember);
        });
    }

    /** The profile is done (completed or skipped): state "0" becomes "1", not yet verified. */
    private static Object complete(Member m) {
        if ("0".equals(m.state)) {
            m.setState("1");
        }
        return StubServer.ok(m);
    }

    private static void setName(Member m, String name) {
        m.name = name;
        m.annMember.put("name", name);
    }

    private static Map<String, String> value(int n) {
        return Collections.singletonMap("value", String.valueOf(n));
    }

    private static Map<String, Object> occupation(Member m, String name) {
        for (Map<String, Object> o : m.annMemberOcc) {
            if (name.equals(o.get("name"))) {
                return o;
            }
        }
        return null;
    }

    /** Replaces the member's occupations by the named ones, keeping the prices of those kept; null, or why not. */
    private String setOccupations(Member m, String names) {
        List<Map<String, Object>> chosen = new ArrayList<Map<String, Object>>();
        for (String name : names.split(",")) {
            Map<String, String> known = null;
            for (Map<String, String> o : ref.occupations) {
                if (o.get("name").equals(name)) {
                    known = o;
                }
            }
            if (known == null) {
                return name.isEmpty() ? "至少选择一个职业" : "没有这个职业：" + name;
            }
            Map<String, Object> row = occupation(m, name);
            if (row == null) {
                row = new LinkedHashMap<String, Object>();
                row.put("name", name);
                row.put("value", known.get("value"));
                if (!"否".equals(known.get("value"))) {
                    Map<String, Object> price = new LinkedHashMap<String, Object>();
                    price.put("occId", known.get("id"));
                    price.put("startPrice", "");
                    price.put("endPrice", "");
                    row.put("memberOccPriceBaseModel", price);
                }
            }
            if (!chosen.contains(row)) {
                chosen.add(row);
            }
        }
        if (chosen.size() > ref.positionCount) {
            return "最多可以选择" + ref.positionCount + "个职业";
        }
        m.annMemberOcc.clear();
        m.annMemberOcc.addAll(chosen);
        return null;
    }

    private boolean hasCity(String province, String city) {
        for (Map<String, Object> p : ref.provinces) {
            if (province.equals(p.get("name"))) {
                for (Map<String, Object> c : (List<Map<String, Object>>) p.get("leaf")) {
                    if (city.equals(c.get("name"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private Map<String, String> settings(Member m) {
        Map<String, String> set = settings.get(m.id);
        if (set == null) {
            set = new LinkedHashMap<String, String>();
            set.put("0", "1");
            set.put("1", "1");
            set.put("2", "1");
            settings.put(m.id, set);
        }
        return set;
    }

    /** The albums as ImageListModel: PHOTO the public one, ANN the personal one. */
    private static Map<String, List<Map<String, Object>>> albums(Member m) {
        Map<String, List<Map<String, Object>>> albums = new LinkedHashMap<String, List<Map<String, Object>>>();
        albums.put("PHOTO", new ArrayList<Map<String, Object>>());
        albums.put("ANN", new ArrayList<Map<String, Object>>());
        for (Map<String, Object> image : m.images) {
            List<Map<String, Object>> album = albums.get(image.get("imgType"));
            if (album != null) {
                album.add(image);
            }
        }
        return albums;
    }
}
