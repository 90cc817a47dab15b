package com.midadex.mynote.model;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;

/**
 * Holds either a list of records or a loaded flag with its UnifiedNativeAd; whichever constructor is
 * used, the other fields keep their defaults.
 */
public class AdWrapper {
	private boolean loaded;
	private UnifiedNativeAd nativeAd;
	private List<Record> items;

	public AdWrapper(List<Record> items) {
		this.items = items;
	}

	public AdWrapper(boolean loaded, UnifiedNativeAd nativeAd) {
		this.loaded = loaded;
		this.nativeAd = nativeAd;
	}

	public List<Record> getItems() {
		return items;
	}

	public UnifiedNativeAd getNativeAd() {
		return nativeAd;
	}

	public boolean isLoaded() {
		return loaded;
	}
}
