/*
 * Connects BackupActivity's annotated fields to views in the given layout and attaches click
 * listeners that forward to its four click handlers. The constructor does every lookup at once,
 * failing when a required id is absent, and keeps each clickable view in a field so unbind can
 * detach its listener.
 */
package com.midadex.mynote.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.ads.nativetemplates.TemplateView;
import com.midadex.mynote.R;

public class BackupActivity_ViewBinding implements Unbinder {

    /**
     * Kept only so unbind can remove the listeners attached in the constructor.
     */
    private View shareView;
    private View saveToDeviceView;
    private View saveToGoogleView;
    private View goToFileView;

    public BackupActivity_ViewBinding(BackupActivity target, View source) {
        // The description strings name the field or method in the error raised when a view is
        // missing.
        target.mVGDeviceInfo = Utils.findRequiredViewAsType(source, R.id.vg_device_info, "field 'mVGDeviceInfo'", ViewGroup.class);
        target.mTvLocalFile = Utils.findRequiredViewAsType(source, R.id.tv_file_path_bk_on_device, "field 'mTvLocalFile'", TextView.class);
        target.mVGGoogleInfo = Utils.findRequiredViewAsType(source, R.id.vg_google_info, "field 'mVGGoogleInfo'", ViewGroup.class);
        target.mTvGoogleFile = Utils.findRequiredViewAsType(source, R.id.tv_file_name_google, "field 'mTvGoogleFile'", TextView.class);
        target.mAdContainerView = Utils.findRequiredViewAsType(source, R.id.container_template_native_ads, "field 'mAdContainerView'", FrameLayout.class);
        target.mNativeAds = Utils.findRequiredViewAsType(source, R.id.template_native_ads, "field 'mNativeAds'", TemplateView.class);
        // iv_share serves both as the mIvShare field and as the shareActionFile click target, so
        // it is found once, then cast and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'shareActionFile'");
        target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
        this.shareView = view;
        // The debouncing listener ignores further clicks arriving right after one is handled, so a
        // quick double tap starts one share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.shareActionFile();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save_to_device, "method 'saveToDevice'");
        this.saveToDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.saveToDevice();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save_to_google, "method 'saveToGoogle'");
        this.saveToGoogleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.saveToGoogle();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_goto_file, "method 'goToFile'");
        this.goToFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.goToFile();
            }
        });
    }

    @Override
    public void unbind() {
        // Release the click listeners and view references set up in the constructor.
        shareView.setOnClickListener(null);
        // Fields assigned on the target are left set; only the four views held here are cleared.
        shareView = null;
        saveToDeviceView.setOnClickListener(null);
        saveToDeviceView = null;
        saveToGoogleView.setOnClickListener(null);
        saveToGoogleView = null;
        goToFileView.setOnClickListener(null);
        goToFileView = null;
    }
}
