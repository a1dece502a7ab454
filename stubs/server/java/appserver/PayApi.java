/*
 * Server replacement: beans, pay and data cards — the bean balance and its history, the recharge
 * options and pay types, the WeChat Pay order, the data cards (at most 5) and their images.
 *
 * An order stays unpaid: the real server adds the beans when WeChat's pay notification arrives,
 * and no such notification can reach this machine. Beans are added only by markPaid, which only
 * tests call (standing in for that notification).
 */
package appserver;

import com.belnevo.appnotice.interfaces.AppConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static appserver.StubServer.row;

public class PayApi {

    /** A recharge order: the beans it buys for its member once paid. */
    public static class Order {
        public final Member member;
        public final int beans;
        public boolean paid;

        Order(Member member, int beans) {
            this.member = member;
            this.beans = beans;
        }
    }

    /** The pay type id of WeChat Pay (payType "1003"), the only one an order is made for. */
    private static final String WX_PAY_ID = "1";

    /** Orders by their WeChat prepay id. */
    public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private final List<Map<String, Object>> options = Arrays.asList(
            row("id", "1", "money", "6", "beanCount", "60"),
            row("id", "2", "money", "30", "beanCount", "300"),
            row("id", "3", "money", "68", "beanCount", "680"),
            row("id", "4", "money", "128", "beanCount", "1280"));
    private final StubServer s;
    private int next = 1;

    PayApi(final StubServer s) {
        this.s = s;
        s.pay = this;
        s.on(AppConstants.URL_USER_MES, req -> {
            if (req.member == null) {
                return StubServer.fail("未登录");
            }
            Map<String, Object> m = StubServer.ok(null);
            m.put("map_android", Collections.singletonMap("jinbi", String.valueOf(req.member.beans)));
            return m;
        });
        s.on(AppConstants.URL_PAY_BEAN_USE_HISTORY, req -> {
            if (req.member == null) {
                return StubServer.fail("未登录");
            }
            List<Map<String, Object>> log = req.member.beanLog;
            int page = ((Number) data(req).get("pageIndex")).intValue();
            int from = Math.min(Math.max(page - 1, 0) * 10, log.size());
            return StubServer.ok(new ArrayList<Map<String, Object>>(log.subList(from, Math.min(from + 10, log.size()))));
        });
        s.on(AppConstants.URL_PAY_BEAN_TYPE, req -> StubServer.ok(options));
        s.on(AppConstants.URL_PAY_GET_TYPE, req -> StubServer.ok(Arrays.asList(
                row("id", WX_PAY_ID, "payType", "1003"), row("id", "2", "payType", "2003"))));
        s.on(AppConstants.URL_PAY_ALIPAY, req -> {
            Map<String, Object> data = data(req);
            Map<String, Object> option = find(options, data.get("tgdRechargeId"));
            if (req.member == null || option == null || !WX_PAY_ID.equals(data.get("payId"))) {
                return StubServer.fail("获取支付信息失败");
            }
            String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
            orders.put(prepayId, new Order(req.member, Integer.parseInt((String) option.get("beanCount"))));
            // WeChat checks the sign against the merchant key; nothing checks it here.
            return StubServer.ok(row("appid", "YOUR_WX_APP_ID", "partnerid", "1900000109", "prepayid", prepayId,
                    "noncestr", UUID.randomUUID().toString().substring(0, 16),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                    "sign", Integer.toHexString(prepayId.hashCode()).toUpperCase()));
        });
        s.on(AppConstants.URL_POST_INENTIFICATION_IMG_UPLOAD, req -> {
            byte[] file = req.files.get("file2");
            if (req.member == null || file == null) {
                return StubServer.fail("图像上传失败");
            }
            String id = UUID.randomUUID().toString().replace("-", "");
            String path = "/upload/" + id + ".jpg";
            s.stored.put(path, file);
            // The member's images: the ANN ones are also the personal album (ProfileApi).
            Map<String, Object> img = row("id", id, "imgUrl", path, "sort", req.get("sort"), "imgType", req.get("imgType"));
            req.member.images.add(img);
            return StubServer.ok(img);
        });
        s.on(AppConstants.URL_NEW_ADDRESS, req -> {
            Member m = req.member;
            String service = req.get("service");
            if (m == null) {
                return StubServer.fail("未登录");
            }
            if (AppConstants.DATA_CARD_LIST.equals(service)) {
                return StubServer.ok(m.dataCards);
            }
            Map<String, Object> data = data(req);
            Map<String, Object> card = find(m.dataCards, data.get("id"));
            if (AppConstants.DATA_CARD_ADD.equals(service)) {
                if (m.dataCards.size() >= 5) {
                    return StubServer.fail("最多创建5个资料卡！");
                }
                card = row("id", String.valueOf(next++), "memberId", m.id, "createTime", data.get("createTime"));
                m.dataCards.add(card);
            } else if (card == null) {
                return StubServer.fail("资料卡不存在");
            } else if (AppConstants.DATA_CARD_DELETE.equals(service)) {
                m.dataCards.remove(card);
                return StubServer.ok(null);
            } else if (!AppConstants.DATA_CARD_UPDATE.equals(service)) {
                return StubServer.fail("未知服务");
            }
            List<Map<String, Object>> img = new ArrayList<Map<String, Object>>();
            for (String id : String.valueOf(data.get("imgId")).split(",")) {
                if (find(m.images, id) != null) {
                    img.add(find(m.images, id));
                }
            }
            card.put("title", data.get("title"));
            card.put("content", data.get("content"));
            card.put("video", data.get("video"));
            card.put("imgId", data.get("imgId"));
            card.put("img", img);
            return StubServer.ok(card);
        });
    }

    /** Marks the order paid and adds its beans, once (see the comment at the top). */
    public void markPaid(String prepayId) {
        synchronized (s) {
            Order o = orders.get(prepayId);
            if (o != null && !o.paid) {
                o.paid = true;
                addBeans(o.member, o.beans, "充值");
            }
        }
    }

    /** Changes the member's balance by n and puts the change first in its history (flag "0" adds). */
    static void addBeans(Member m, int n, String logName) {
        m.beans += n;
        m.beanLog.add(0, row("memberId", m.id, "memberAccount", m.account, "logName", logName,
                "createDate", String.valueOf(System.currentTimeMillis()),
                "jinbi", String.valueOf(Math.abs(n)), "flag", n > 0 ? "0" : "1"));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> data(StubServer.Request req) {
        Map<String, Object> data = s.gson.fromJson(req.get("data"), Map.class);
        return data == null ? new HashMap<String, Object>() : data;
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, Object id) {
        for (Map<String, Object> r : rows) {
            if (r.get("id").equals(id)) {
                return r;
            }
        }
        return null;
    }
}
