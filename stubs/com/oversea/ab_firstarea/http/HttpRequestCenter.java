// Stand-in for the channel SDK's HTTP client: it POSTs the parameters as a form on a background
// thread and answers through the callback on that thread.
package com.oversea.ab_firstarea.http;

import com.oversea.ab_firstplatform.model.BaseBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpRequestCenter {
    private static final HttpRequestCenter instance = new HttpRequestCenter();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static HttpRequestCenter getInstance() {
        return instance;
    }

    /** POSTs params to url, with the request's action in the header "X-Action". */
    public void doRequestCommonAddHead(String action, Map<String, Object> params, String url,
                                       HttpRequestCallBack callBack) {
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setRequestProperty("X-Action", action);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form(params).getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                if (code / 100 == 2) {
                    callBack.httpRequestCallBackListener(read(connection.getInputStream()));
                } else {
                    callBack.httpRequestFail(new BaseBean(code, connection.getResponseMessage()));
                }
                connection.disconnect();
            } catch (IOException e) {
                callBack.httpRequestFail(new BaseBean(-1, e.toString()));
            }
        });
    }

    private static String form(Map<String, Object> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return form.toString();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
