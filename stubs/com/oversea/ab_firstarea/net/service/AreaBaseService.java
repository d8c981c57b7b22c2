// Stand-in for the channel SDK's server addresses. The ad revenue report goes to the system
// property ad.upload.url, by default a server on this machine.
package com.oversea.ab_firstarea.net.service;

public class AreaBaseService {
    public static String AD_UPLOAD_URL =
            System.getProperty("ad.upload.url", "http://localhost:8080/cashout/income/log");
}
