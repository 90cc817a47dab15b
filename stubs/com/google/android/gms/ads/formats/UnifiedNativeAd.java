// Stand-in for com.google.android.gms.ads.formats.UnifiedNativeAd (play-services-ads 19.x), which no
// registry here serves. No instance is ever delivered by the stand-in AdLoader.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
