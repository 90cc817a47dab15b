/*
 * Sends short JSON text messages to webhook URLs and fetches the store version string, all off the
 * calling thread through TaskExecutor. Both message senders run as plain runnables with no
 * callback, so failures are only printed. Each builds a JSON object with a single text field and
 * posts it through HttpHelper. The target URL comes from a system property and falls back to a
 * built-in default when the property is unset.
 */
package com.midadex.mynote.business;

import android.content.Context;

import com.midadex.mynote.MyApplication;
import com.midadex.mynote.callback.ResultCallback;
import com.midadex.mynote.network.HttpHelper;
import com.midadex.mynote.settings.PreferenceStore;
import com.midadex.mynote.threading.TaskExecutor;
import com.midadex.mynote.util.AppUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SlackNotifier {
    /**
     * Lazily created by getInstance and shared by every caller.
     */
    private static SlackNotifier instance;
    /**
     * Set once by the first getInstance call; later arguments are ignored and a null first
     * argument falls back to MyApplication.getContext().
     */
    private static Context context;

    public static SlackNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new SlackNotifier();
        }
        if (SlackNotifier.context == null) {
            SlackNotifier.context = context == null ? MyApplication.getContext() : context;
        }
        return instance;
    }

    /**
     * Posts only while PreferenceStore.isFirstOpenApp() is true; the text carries the Android id
     * and the device name. The outer catch keeps any failure, including a network one, inside the
     * background task.
     */
    public void sendInstallReport() {
        TaskExecutor.getInstance(context).execute(() -> {
            try {
                MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
                JSONObject jsonObjectMessage = new JSONObject();
                if (PreferenceStore.isFirstOpenApp()) {
                    try {
                        jsonObjectMessage.put("text", "Android - Install App 2.2" +
                                " - " + AppUtils.getAndroidId(context) +
                                " - DeviceName: " + AppUtils.getDeviceName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    HttpHelper.sendRequest(System.getProperty("mynote.install_webhook", "https://hooks.slack.com/services/INSTALL_WEBHOOK_PLACEHOLDER"),
                            RequestBody.create(MEDIA_TYPE, jsonObjectMessage.toString()), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Passes HttpHelper.fetchStoreVersion's string to the callback with no error.
     */
    public void fetchStoreVersion(final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, String>() {

            @Override
            public String doInBackground(Object... obj) {
                return HttpHelper.fetchStoreVersion();
            }

            @Override
            public void onPostExecute(String result) {
                if (callback == null) {
                    return;
                }
                callback.onResult(result, null);
            }
        });
    }

    /**
     * Posts message as the text field to the webhook named by the mynote.log_webhook property,
     * falling back to the default when it is unset.
     */
    public void sendMessage(final String message) {
        TaskExecutor.getInstance(context).execute(() -> {
            try {
                MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
                JSONObject jsonObjectMessage = new JSONObject();
                try {
                    jsonObjectMessage.put("text", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpHelper.sendRequest(System.getProperty("mynote.log_webhook", "https://hooks.slack.com/services/LOG_WEBHOOK_PLACEHOLDER"),
                        RequestBody.create(MEDIA_TYPE, jsonObjectMessage.toString()), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
