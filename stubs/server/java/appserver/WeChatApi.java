/*
 * Server replacement: WeChat login, the update check and the photo upload of the web pages. A
 * WeChat login code names the WeChat user (the stand-in WeChat gives "wxcode-" + openId); a
 * member carries the openId once bound by a login or register that sends it. The update check
 * offers what the settings (system properties) give: appnotice.update.version, the newer version
 * (none: no update), appnotice.update.description, and appnotice.update.forced, "true" for an
 * update that must be installed.
 */
package appserver;

import com.belnevo.appnotice.interfaces.AppConstants;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class WeChatApi {

    WeChatApi(final StubServer s) {
        s.wechat = this;
        s.on(AppConstants.URL_LOGIN_WITH_WC, req -> {
            String code = req.get("code");
            if (!code.startsWith("wxcode-")) {
                return StubServer.fail("微信授权失败");
            }
            String openId = code.substring(7);
            for (Member m : s.members.values()) {
                if (openId.equals(m.openId)) {
                    req.login(m);
                    Map<String, Object> answer = StubServer.envelope("login", "");
                    answer.put("data", m);
                    return answer;
                }
            }
            String head = "/wx/head/" + openId + ".jpg";
            s.stored.put(head, StubServer.jpeg(64, 64, Color.BLACK));
            Map<String, String> user = new LinkedHashMap<String, String>();
            user.put("openId", openId);
            user.put("name", "微信用户");
            user.put("headimgurl", AppConstants.BASE_IMG_URL + head);
            Map<String, Object> answer = StubServer.ok(null);
            answer.put("map_android", user);
            return answer;
        });
        s.on(AppConstants.URL_Update_VersionCode, req -> {
            String version = System.getProperty("appnotice.update.version");
            if (version == null || !newer(version, req.get("version"))) {
                return StubServer.ok(null);
            }
            String apk = "/apk/appnotice-" + version + ".apk";
            s.stored.putIfAbsent(apk, new byte[20000]); // the APK's stand-in content
            Map<String, String> v = new LinkedHashMap<String, String>();
            v.put("description", System.getProperty("appnotice.update.description", ""));
            v.put("fileURL", AppConstants.BASE_IMG_URL + apk);
            v.put("isForceUpdate", Boolean.getBoolean("appnotice.update.forced") ? "1" : "0");
            return StubServer.ok(v);
        });
        s.on(AppConstants.URL_POST_IMG, req -> {
            if (req.member == null) {
                return StubServer.fail("未登录");
            }
            String id = UUID.randomUUID().toString();
            s.stored.put("/upload/" + id + ".jpg", req.files.get("file2"));
            Map<String, String> image = new LinkedHashMap<String, String>();
            image.put("id", id);
            image.put("imgUrl", "/upload/" + id + ".jpg");
            image.put("smallImgUrl", "/upload/" + id + ".jpg");
            return StubServer.ok(image);
        });
    }

    /** Whether dotted version a is above b ("1.10" > "1.9"). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }
}
