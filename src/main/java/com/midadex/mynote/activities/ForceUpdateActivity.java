/*
 * Shows a screen whose only action sends the user to this app's store details page and then closes
 * it. The matching view binding class wires the tap on the update text to update().
 */
package com.midadex.mynote.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.OnClick;

import com.midadex.mynote.R;

public class ForceUpdateActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_force_update;
    }

    @Override
    protected int getMenuRes() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @OnClick(R.id.tv_update)
    public void update() {
        String appPackageName = getPackageName();
        String languageParam = "hl=en";
        // The URL is built from the running package name plus a fixed English language parameter,
        // so it always points at the application id this build runs under.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://play.google.com/store/apps/details?id="
                        + appPackageName + "&" + languageParam));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
