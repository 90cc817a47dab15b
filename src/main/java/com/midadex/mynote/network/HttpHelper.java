/*
 * Two blocking network helpers: one reads a version string out of a store web page with Jsoup, and
 * the other sends a POST with OkHttp and returns the trimmed reply. Neither throws: failures give
 * "" or null. Both do synchronous I/O, so on Android they must be called off the main thread.
 */
package com.midadex.mynote.network;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class HttpHelper {

    public static String fetchStoreVersion() {
        String versionText = "";
        try {
            // The page address can be overridden through the mynote.store_url system property, and
            // the read timeout is 20000 ms.
            Connection connection = Jsoup.connect(System.getProperty("mynote.store_url", "https://play.google.com/store/apps/details?id=com.midadex.mynote&hl=en"));
            connection.timeout(20000);
            connection.userAgent(
                    "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
            connection.referrer("http://www.google.com");

            // If the selector matches nothing, first() is null, and the resulting
            // NullPointerException lands in the generic catch, so "" is returned.
            versionText = connection.get().select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)").first().text();

        }catch (IOException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return versionText != null ? versionText.trim() : "";
    }

    public static String sendRequest(String url, RequestBody body, HashMap<String, String> headers) {
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        if (headers != null){
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        requestBuilder.url(url);
        requestBuilder.post(body);
        Request request = requestBuilder.build();
        try {
            // Each call builds a new client, and an IOException gives null instead of text.
            String result = client.newCall(request).execute().body().string();
            return result.trim();
        } catch (IOException e){
            e.printStackTrace();
            return null;
        }
    }
}
