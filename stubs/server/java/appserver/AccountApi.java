/*
 * Server replacement: the account endpoints — SMS code, register, login and the check after
 * login, logout, the device id and push registration id, which it keeps on the member. The SMS
 * codes it would send are kept in outbox, as an SMS gateway would keep them.
 */
package appserver;

import com.belnevo.appnotice.interfaces.AppConstants;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class AccountApi {

    /** The last SMS code sent to each phone number. */
    public final Map<String, String> outbox = new ConcurrentHashMap<String, String>();
    private final Random random = new Random();

    AccountApi(final StubServer s) {
        s.accounts = this;
        s.on(AppConstants.URL_GET_VERIFICATCODE, req -> {
            String account = req.get("account");
            if (!account.matches("1\\d{10}")) {
                return StubServer.fail("请输入正确的手机号");
            }
            if (s.members.containsKey(account)) {
                return StubServer.fail("该手机号已注册");
            }
            outbox.put(account, String.format("%06d", random.nextInt(1000000)));
            return StubServer.ok("");
        });
        s.on(AppConstants.URL_REGISTER, req -> {
            String account = req.get("account");
            String password = req.get("password");
            if (s.members.containsKey(account)) {
                return StubServer.fail("该手机号已注册");
            }
            if (!req.get("msg_code").equals(outbox.get(account))) {
                return StubServer.fail("验证码错误");
            }
            if (password.length() < 4 || password.length() > 20) {
                return StubServer.fail("密码为4-20位");
            }
            outbox.remove(account);
            Member m = new Member(s.members.size() + 1, account, password);
            String openId = req.get("wxOpenId");
            if (!openId.isEmpty() && !"null".equals(openId)) {
                m.openId = openId;
            }
            s.members.put(account, m);
            req.login(m);
            device(req);
            return StubServer.ok(m);
        });
        s.on(AppConstants.URL_LOGIN, req -> {
            if (req.params.isEmpty()) {
                // The check after login: a POST without parameters asks whether the session holds.
                return req.member != null ? StubServer.ok(null) : StubServer.fail("未登录");
            }
            Member m = s.members.get(req.get("account"));
            if (m == null || !m.password.equals(req.get("password"))) {
                return StubServer.fail("用户名或密码错误!");
            }
            String openId = req.get("openId");
            if (!openId.isEmpty()) {
                m.openId = openId;
            }
            req.login(m);
            device(req);
            return StubServer.ok(m);
        });
        s.on(AppConstants.URL_LOGOUT, req -> {
            if (req.session != null) {
                s.sessions.remove(req.session);
            }
            return StubServer.ok("");
        });
        s.on(AppConstants.URL_POST_IMEI, req -> {
            if (req.member != null) {
                device(req);
            }
            return StubServer.ok("");
        });
        s.on("http://x/ytg/ann/front/register/login/add/registrationId", req -> {
            if (req.member == null) {
                return StubServer.fail("未登录");
            }
            req.member.registrationId = req.get("registrationId");
            return StubServer.ok("");
        });
    }

    /** Keeps the device id and push alias that the request sends on its member. */
    private static void device(StubServer.Request req) {
        req.member.imei = req.get("imei");
        req.member.alias = req.get("alias");
    }
}
