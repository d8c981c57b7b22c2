// Stand-in for the channel SDK's request parameters: the common ones of every request, and a sign
// that is the MD5 of the path and the sorted parameters.
package com.oversea.ab_firstarea.http;

import android.os.Build;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class HttpParamsCommon {

    public Map<String, Object> createCommonParams(String action) {
        Map<String, Object> params = new TreeMap<>();
        params.put("action", action);
        params.put("os", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("device_model", Build.MODEL);
        params.put("timestamp", System.currentTimeMillis() / 1000);
        return params;
    }

    /** Puts "sign": the MD5 of path, then "&key=value" for each parameter in key order. */
    public void addSign(Map<String, Object> params, String path) {
        StringBuilder text = new StringBuilder(path);
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            text.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        params.put("sign", md5(text.toString()));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
