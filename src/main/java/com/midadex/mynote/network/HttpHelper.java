package com.midadex.mynote.network;

import i.a0;
import i.w;
import i.z;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class HttpHelper {

    /**
     * Returns the trimmed text found on the store page, or an empty string on any failure, since
     * every exception is caught.
     */
    public static String fetchStoreVersion() {
        String decodedContent = "";
        try {
            Connection connection = Jsoup.connect("https://play.google.com/store/apps/details?id=com.midadex.mynote&hl=en");
            connection.a(20000);
            connection.b(
                    "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
            connection.d("http://www.google.com");

            // The selector matches elements by their position in the page markup, so a markup
            // change yields other text or an empty string.
            decodedContent = connection.get().K0("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)").i().C0();

        }catch (IOException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return decodedContent != null ? decodedContent.trim() : "";
    }

    /**
     * Null headers add nothing. Returns the trimmed body, or null on IOException; other exceptions
     * reach the caller.
     */
    public static String sendRequest(String url, a0 body, HashMap<String, String> headers) {
        w client = new w();
        z.a_2 requestBuilder = new z.a_2();
        if (headers != null){
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.a(entry.getKey(), entry.getValue());
            }
        }
        requestBuilder.i(url);
        requestBuilder.g(body);
        z request = requestBuilder.b();
        try {
            String result = client.x(request).a().a().u();
            String str = result.trim();
            return str;
        } catch (IOException e){
            e.printStackTrace();
            return null;
        }
    }
}
