/*
 * Reads every extra of the received intent as a ComponentName, looks up the label of that
 * component's app, logs a "share" analytics event, and sends a message built from the device name,
 * Android ID and app label through SlackNotifier. Each extra is handled inside its own try block,
 * so one bad entry does not stop the others.
 */
package com.midadex.mynote.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.midadex.mynote.MyApplication;
import com.midadex.mynote.business.SlackNotifier;
import com.midadex.mynote.util.AppUtils;

import java.util.Objects;

public class ShareBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Throws NullPointerException when the intent carries no extras; this sits outside the
        // per-key try, so nothing here catches it.
        for (String key : Objects.requireNonNull(bundle).keySet()) {
            try {
                // An extra that is not a ComponentName throws ClassCastException, which is caught
                // below and skips that key.
                ComponentName cn = (ComponentName) intent.getExtras().get(key);
                PackageManager packageManager = context.getPackageManager();
                String appName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(cn.getPackageName(), PackageManager.GET_META_DATA));
                Log.d("SelectorReceiver", "appName:" + appName);
                // The version in the message is fixed text, not read from the installed package.
                String message = "Android version:2.2" +
                        " DeviceName:" + AppUtils.getDeviceName() +
                        " DeviceId:" + AppUtils.getAndroidId(context) +
                        " - Share type:" + appName;

                Bundle eventBundle = new Bundle();
                eventBundle.putInt("quantity", 1);
                // Logged once per key, so an intent with several extras records several events.
                MyApplication.logEvent("share", eventBundle);

                SlackNotifier notifier = SlackNotifier.getInstance(context);
                notifier.sendMessage(message);
            }catch (Exception e) {
                // The failure is printed and the loop moves on to the next key.
                e.printStackTrace();
            }
        }
    }
}
