/*
 * Looks up the ad container, native ad template and backup-path label by id into RestoreActivity's
 * fields. It attaches click listeners that call restoreFromFilePath, restoreFromDevice and
 * restoreFromGoogle to the restore icon and the two restore labels. The three clicked views are
 * kept here only so unbind can remove their listeners. unbind then nulls them, so it follows the
 * constructor and runs once.
 */
package com.midadex.mynote.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.ads.nativetemplates.TemplateView;
import com.midadex.mynote.R;

public class RestoreActivity_ViewBinding implements Unbinder {

    private View viewRestoreFromFilePath;
    private View viewRestoreFromDevice;
    private View viewRestoreFromGoogle;

    public RestoreActivity_ViewBinding(final RestoreActivity target, View source) {
        View view;
        target.mAdContainerView = Utils.findRequiredViewAsType(source, R.id.container_template_native_ads,
                "field 'mAdContainerView'", FrameLayout.class);
        target.mNativeAds = Utils.findRequiredViewAsType(source, R.id.template_native_ads,
                "field 'mNativeAds'", TemplateView.class);
        target.mTvPathBk = Utils.findRequiredViewAsType(source, R.id.tv_file_path_bk_on_device,
                "field 'mTvPathBk'", TextView.class);
        // The target has no field for this view, so the description names only the method; a
        // missing id still fails at bind time.
        view = Utils.findRequiredView(source, R.id.iv_restore, "method 'restoreFromFilePath'");
        viewRestoreFromFilePath = view;
        // DebouncingOnClickListener ignores taps that come too soon after an earlier one, so a
        // double tap starts one restore rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.restoreFromFilePath();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_restore_from_device, "method 'restoreFromDevice'");
        viewRestoreFromDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.restoreFromDevice();
            }
        });
        // This click starts the Drive restore, whose progress dialog appears right away in
        // restoreFromGoogle.
        view = Utils.findRequiredView(source, R.id.tv_restore_from_google, "method 'restoreFromGoogle'");
        viewRestoreFromGoogle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.restoreFromGoogle();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing each listener drops the anonymous listener's reference to the target before the
        // view field is nulled.
        viewRestoreFromFilePath.setOnClickListener(null);
        viewRestoreFromFilePath = null;
        viewRestoreFromDevice.setOnClickListener(null);
        viewRestoreFromDevice = null;
        viewRestoreFromGoogle.setOnClickListener(null);
        viewRestoreFromGoogle = null;
    }
}
