/*
 * Persists app state in the private SharedPreferences file "TiNote": models and the ad map are
 * stored as JSON strings, alongside an int and a flag. The settings model and the ad map are also
 * kept in static caches that the get methods fill lazily on first use. Writes go through apply(),
 * which updates the in-memory preferences at once and saves to disk later. setSetting does not
 * touch the cached settings, so getSetting keeps returning the old object until reloadSetting
 * re-reads storage.
 */
package com.midadex.mynote.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midadex.mynote.MyApplication;
import com.midadex.mynote.model.DailyTopics;
import com.midadex.mynote.model.AppSettings;

import java.util.HashMap;

public class PreferenceStore {

    private static AppSettings cachedSetting;
    private static HashMap<String, Long> cachedManageAds;

    /**
     * An empty or missing value gives a fresh DailyTopics, so clearing the model with
     * setLuckyNumberModel(null) reads back as defaults.
     */
    public static DailyTopics getLuckyNumberModel() {
        SharedPreferences settings = MyApplication.getContext().getSharedPreferences("TiNote", Context.MODE_PRIVATE);
        String json = settings.getString("lucky_number_model", "");
        if (!TextUtils.isEmpty(json)) {
            return DailyTopics.fromJson(json);
        }
        return new DailyTopics();
    }

    /**
     * Reads storage on every call; missing or empty JSON gives an empty map.
     */
    public static HashMap<String, Long> loadManageAds() {
        Context context = MyApplication.getContext();
        Gson gson = new Gson();
        HashMap<String, Long> ads = new HashMap<>();
        SharedPreferences settings = context.getSharedPreferences("TiNote", Context.MODE_PRIVATE);
        String json = settings.getString("manage_ads_model", "");
        if (!json.equals("")) {
            ads = gson.fromJson(json, new TypeToken<HashMap<String, Long>>() {
            }.getType());
        }
        return ads;
    }

    /**
     * After the first load the same map instance is returned each time, so putManageAd changes are
     * visible to every holder of it.
     */
    public static HashMap<String, Long> getCachedManageAds() {
        if (cachedManageAds == null) {
            cachedManageAds = loadManageAds();
        }
        return cachedManageAds;
    }

    public static byte getPreviousMoneyType() {
        SharedPreferences settings = MyApplication.getContext().getSharedPreferences("TiNote", Context.MODE_PRIVATE);
        // Stored as an int and narrowed back to byte; 1 is returned when nothing was saved.
        return (byte) settings.getInt("previous_money_type", 1);
    }

    public static AppSettings loadSetting() {
        SharedPreferences settings = MyApplication.getContext().getSharedPreferences("TiNote", Context.MODE_PRIVATE);
        String json = settings.getString("setting_model", "");
        if (!TextUtils.isEmpty(json)) {
            return AppSettings.fromJson(json);
        }
        return new AppSettings();
    }

    public static AppSettings getSetting() {
        if (cachedSetting == null) {
            cachedSetting = loadSetting();
        }
        return cachedSetting;
    }

    /**
     * Has a side effect: only the first call while the flag is unset returns true, because it then
     * stores false, so later calls, even in the same run, return false.
     */
    public static boolean isFirstOpenApp() {
        SharedPreferences sharedPreferences = MyApplication.getContext().getSharedPreferences("TiNote", Context.MODE_PRIVATE);
        boolean isFirstOpenApp = sharedPreferences.getBoolean("is_first_open_app", true);
        if (isFirstOpenApp) {
            sharedPreferences.edit().putBoolean("is_first_open_app", false).apply();
        }
        return isFirstOpenApp;
    }

    public static void reloadSetting() {
        cachedSetting = loadSetting();
    }

    public static void setLuckyNumberModel(DailyTopics model) {
        SharedPreferences settings = MyApplication.getContext().getSharedPreferences("TiNote", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        String json = "";
        if (model != null) {
            json = model.toJson();
        }
        editor.putString("lucky_number_model", json);
        editor.apply();
    }

    /**
     * Serializes the whole map with Gson and replaces the stored JSON; the cached map is not
     * swapped by this call.
     */
    public static void setManageAds(HashMap manageAds) {
        Context context = MyApplication.getContext();
        Gson gson = new Gson();
        String json = gson.toJson(manageAds);
        SharedPreferences settings = context.getSharedPreferences("TiNote", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("manage_ads_model", json);
        editor.apply();
    }

    public static void setPreviousMoneyType(byte moneyType) {
        SharedPreferences settings = MyApplication.getContext().getSharedPreferences("TiNote", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("previous_money_type", moneyType);
        editor.apply();
    }

    public static void setSetting(AppSettings setting) {
        SharedPreferences settings = MyApplication.getContext().getSharedPreferences("TiNote", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        String json = "";
        if (setting != null) {
            json = setting.toJson();
        }
        editor.putString("setting_model", json);
        editor.apply();
    }

    /**
     * Updates the cached map in place and then persists all of it, so each screen name keeps only
     * its latest date.
     */
    public static void putManageAd(String screenName, long date) {
        HashMap<String, Long> manageAds = getCachedManageAds();
        manageAds.put(screenName, date);
        setManageAds(manageAds);
    }

}
