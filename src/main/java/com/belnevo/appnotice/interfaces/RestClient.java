package com.belnevo.appnotice.interfaces;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the app's server: form parameters are added, Execute sends them, and
 * getResponse returns the body. The session cookie lives in the static cookieStore, which every
 * request sends and updates, so login, the calls after it and logout share one session.
 */
public class RestClient {

    public enum RequestMethod {
        POST, POSTFILE
    }

    public static CookieStore cookieStore = new BasicCookieStore();

    private static final int TIMEOUT_MS = 15000;

    private final String url;
    private final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
    private final LinkedHashMap<String, File> files = new LinkedHashMap<String, File>();
    private String response;

    public RestClient(String url) {
        this.url = AppConstants.route(url);
    }

    public void AddParam(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
    }

    /** A file part of a POSTFILE request. */
    public void AddFile(String name, File file) {
        files.put(name, file);
    }

    public String getResponse() {
        return response;
    }

    /**
     * POST sends the parameters as a form; POSTFILE sends them as multipart, with the added files
     * and the file named by the parameter "filePath".
     */
    public void Execute(RequestMethod method) throws Exception {
        HttpPost post = new HttpPost(url);
        if (method == RequestMethod.POSTFILE) {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            ContentType text = ContentType.create("text/plain", StandardCharsets.UTF_8);
            for (NameValuePair p : params) {
                File file = "filePath".equals(p.getName()) && p.getValue() != null ? new File(p.getValue()) : null;
                if (file != null && file.isFile()) {
                    AddFile("file", file);
                } else {
                    builder.addTextBody(p.getName(), p.getValue() == null ? "" : p.getValue(), text);
                }
            }
            for (Map.Entry<String, File> f : files.entrySet()) {
                builder.addBinaryBody(f.getKey(), f.getValue(), ContentType.DEFAULT_BINARY, f.getValue().getName());
            }
            post.setEntity(builder.build());
        } else {
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        }
        execute(post);
    }

    /** The pay and bean gateway calls: their "service" and "data" parameters go as a form POST. */
    public void Execute_s() throws Exception {
        Execute(RequestMethod.POST);
    }

    private void execute(HttpPost post) throws Exception {
        RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT_MS)
                .setSocketTimeout(TIMEOUT_MS).build();
        // The app's server speaks plain HTTP; registering only "http" also keeps the client off
        // the platform's older org.apache.http.conn.ssl classes.
        Registry<ConnectionSocketFactory> schemes = RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", PlainConnectionSocketFactory.getSocketFactory()).build();
        CloseableHttpClient client = HttpClients.custom().setDefaultCookieStore(cookieStore)
                .setConnectionManager(new BasicHttpClientConnectionManager(schemes))
                .setDefaultRequestConfig(config).build();
        try {
            HttpResponse httpResponse = client.execute(post);
            response = httpResponse.getEntity() == null ? null
                    : EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
        } finally {
            client.close();
        }
    }
}
