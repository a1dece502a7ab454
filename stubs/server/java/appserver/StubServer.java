/*
 * Server replacement: a small stand-in for the app's server, which can't be had here. It runs on
 * this machine (the JDK's HTTP server, Gson, state in memory) and answers the app's endpoints in
 * the app's envelope {status, statusCode, message, data}. Each area's endpoints are registered by
 * its own class (AccountApi, ...). The session is the cookie SHAREJSESSIONID.
 */
package appserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {

    /** One endpoint: reads the request, returns the envelope (or any object) to send as JSON. */
    public interface Endpoint {
        Object handle(Request req) throws Exception;
    }

    /** A parsed request: form or multipart fields, uploaded files, and the session's member. */
    public static class Request {
        public final Map<String, String> params = new HashMap<String, String>();
        public final Map<String, byte[]> files = new HashMap<String, byte[]>();
        public String session;
        public Member member;
        String setCookie;

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** Opens a new session for the member (login, register). */
        public void login(Member m) {
            session = UUID.randomUUID().toString();
            instance.sessions.put(session, m);
            member = m;
            setCookie = "SHAREJSESSIONID=" + session + "; Path=/";
        }
    }

    private static StubServer instance;

    public final Gson gson = new Gson();
    public final Map<String, Member> members = new ConcurrentHashMap<String, Member>();
    final Map<String, Member> sessions = new ConcurrentHashMap<String, Member>();
    /** Uploaded files by the path under which they are served back. */
    public final Map<String, byte[]> stored = new ConcurrentHashMap<String, byte[]>();
    public AccountApi accounts;
    public PayApi pay;
    public WeChatApi wechat;
    public MessageApi messages;
    public NoticeApi notices;
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private HttpServer http;

    /**
     * Starts the server on a free port of this machine, once per JVM, and points the app's
     * setting appnotice.server at it. Must run before AppConstants is first loaded by the app.
     */
    public static synchronized StubServer start() throws IOException {
        if (instance == null) {
            StubServer s = new StubServer();
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.http.createContext("/", s::serve);
            s.http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.http.start();
            System.setProperty("appnotice.server", "http://127.0.0.1:" + s.http.getAddress().getPort() + "/ytg/");
            instance = s;
            new AccountApi(s);
            new MessageApi(s);
            ProfileApi profile = new ProfileApi(s);
            new PayApi(s);
            new WeChatApi(s);
            new NoticeApi(s, profile.ref);
        }
        return instance;
    }

    public static StubServer get() {
        return instance;
    }

    /** Registers an endpoint under the path of one of the app's addresses. */
    public void on(String url, Endpoint e) {
        endpoints.put(path(url), e);
    }

    static String path(String url) {
        int start = url.indexOf('/', url.indexOf("//") + 2);
        return url.substring(start);
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = envelope("success", "");
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    /** A JSON object as the app's models read it, from keys and values in turn. */
    public static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** One page of rows, by the request's pageIndex (from 1) and pageSize. */
    static List<Map<String, Object>> page(List<Map<String, Object>> rows, Request req) {
        int size = Integer.parseInt(req.get("pageSize"));
        int from = Math.min(rows.size(), (Integer.parseInt(req.get("pageIndex")) - 1) * size);
        return new ArrayList<Map<String, Object>>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    public static Map<String, Object> fail(String message) {
        return envelope("error", message);
    }

    public static Map<String, Object> envelope(String status, String message) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", status);
        m.put("statusCode", "200");
        m.put("message", message);
        return m;
    }

    /** A JPEG picture in one colour, for the images the server makes itself. */
    static byte[] jpeg(int width, int height, Color color) throws IOException {
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics g = picture.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "jpg", out);
        return out.toByteArray();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String p = ex.getRequestURI().getPath();
            Endpoint e = endpoints.get(p);
            if (e == null) {
                for (Map.Entry<String, byte[]> f : stored.entrySet()) {
                    // The app puts one of several image hosts and folders before a stored path.
                    if (p.endsWith(f.getKey())) {
                        send(ex, 200, "image/jpeg", f.getValue());
                        return;
                    }
                }
                send(ex, 404, "text/plain", ("no endpoint " + p).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request req = parse(ex);
            Object answer;
            synchronized (this) {
                answer = e.handle(req);
            }
            if (req.setCookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", req.setCookie);
            }
            send(ex, 200, "application/json;charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception err) {
            err.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(err).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Request parse(HttpExchange ex) throws IOException {
        Request req = new Request();
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";\\s*")) {
                if (c.startsWith("SHAREJSESSIONID=")) {
                    req.session = c.substring(16);
                    req.member = sessions.get(req.session);
                }
            }
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(req, body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            String q = ex.getRequestURI().getRawQuery();
            parseForm(req, new String(body, StandardCharsets.UTF_8));
            if (q != null) {
                parseForm(req, q);
            }
        }
        return req;
    }

    private static void parseForm(Request req, String form) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            req.params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(Request req, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            int n = head.indexOf("name=\"");
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            if (head.contains("filename=\"")) {
                req.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                req.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
