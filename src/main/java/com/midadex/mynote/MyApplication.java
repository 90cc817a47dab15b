/*
 * Keeps process-wide access points for the app: onCreate stores the running instance, and the
 * static getters hand out its application context plus analytics and remote-config clients that
 * are built on first request and reused afterwards. The format and currency getters read current
 * values from PreferenceStore on each call rather than caching them.
 */
package com.midadex.mynote;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;
import com.google.android.libraries.places.api.Places;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.midadex.mynote.settings.PreferenceStore;

public class MyApplication extends Application {
    private static FirebaseAnalytics analytics;
    private static FirebaseRemoteConfig remoteConfig;
    private static MyApplication instance;

    public static FirebaseAnalytics getAnalytics() {
        // Built on first use from getContext, so it depends on onCreate having already stored the
        // instance.
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(getContext());
        }
        return analytics;
    }

    public static Context getContext() {
        if (instance != null) {
            return instance.getApplicationContext();
        }
        // Before onCreate has run there is no instance, so callers get null.
        return null;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static FirebaseRemoteConfig getRemoteConfig() {
        if (remoteConfig == null) {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
            // Fetched values may be refreshed at most every 300 seconds, that is five minutes.
            builder.setMinimumFetchIntervalInSeconds(300L);
            FirebaseRemoteConfigSettings configSettings = builder.build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        }
        return remoteConfig;
    }

    public static void logEvent(String name, Bundle params){
        try {
            // Any exception from analytics is swallowed, so logging can never break the caller's
            // flow.
            getAnalytics().logEvent(name, params);
        } catch (Exception ignored) {}
    }

    public String getNumberFormat() {
        return PreferenceStore.getSetting().getNumberFormat();
    }

    public String getCurrencyFormat() {
        return PreferenceStore.getSetting().getCurrencyFormat();
    }

    public String getCurrencySymbol() {
        return PreferenceStore.getSetting().getCurrency().getSymbol();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getContext and the lazy getters work for everything that runs after
        // this point.
        instance = this;
        // The guard keeps Places from being initialized a second time.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
        }
        // The returned setting is discarded; the call is made only for its side effect at startup.
        PreferenceStore.getSetting();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, initializationStatus -> {
            //No action needed in callback
        });
    }
}
