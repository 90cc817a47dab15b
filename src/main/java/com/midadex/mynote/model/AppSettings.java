/*
 * Keeps the user's number and currency patterns, chosen currency, language and the time a
 * fullscreen ad was last shown, and saves them as one JSON string through Gson.
 * shouldShowFullscreenAd compares lastAdTime with a remote config value given in hours.
 */
package com.midadex.mynote.model;

import com.google.gson.Gson;
import com.midadex.mynote.MyApplication;
import com.midadex.mynote.R;

import java.util.Locale;

public class AppSettings {
    private String numberFormat;
    private String currencyFormat;
    private String language;
    private long lastAdTime;
    private Currency currency;

    public AppSettings() {
        currency = new Currency("VND", "Viet Nam Dong", "₫", R.drawable.flag_vnd);
        numberFormat = "#.###";
        currencyFormat = "-# $";
        language = Locale.getDefault().getLanguage();
    }

    public String getNumberFormat() {
        return numberFormat;
    }

    public String getCurrencyFormat() {
        return currencyFormat;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getLanguage() {
        return language;
    }

    public long getLastAdTime() {
        return lastAdTime;
    }

    public boolean shouldShowFullscreenAd() {
        // The elapsed milliseconds since lastAdTime are compared with the hours times 3,600,000.
        // With 2 hours the threshold is 7,200,000 ms, and while lastAdTime is still 0 the elapsed
        // time is the whole current epoch time, so the result is true.
        long waitingHours = MyApplication.getRemoteConfig().getLong("hours_show_fullscreen_ads");
        long time = System.currentTimeMillis() - getLastAdTime();
        return time > (waitingHours * 60 * 60 * 1000);
    }

    public boolean isVietnamese() {
        return language != null? language.toLowerCase().equals("vi") : false;
    }

    public void setNumberFormat(String numberFormat) {
        this.numberFormat = numberFormat;
    }

    public void setCurrencyFormat(String currencyFormat) {
        this.currencyFormat = currencyFormat;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public void setLastAdTime(long lastAdTime) {
        this.lastAdTime = lastAdTime;
    }

    public void toggleLanguage() {
        // Any language other than Vietnamese switches to "vi", so "fr" becomes "vi", and only "vi"
        // becomes "en".
        this.language = isVietnamese() ? "en" : "vi";
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static AppSettings fromJson(String json) {
        try {
            Gson gson = new Gson();
            // Gson fills an object made by the no-argument constructor, so fields missing from the
            // JSON keep the defaults set there. Any parse exception returns fresh defaults
            // instead.
            return gson.fromJson(json, AppSettings.class);
        } catch (Exception e) {
            return new AppSettings();
        }
    }
}
