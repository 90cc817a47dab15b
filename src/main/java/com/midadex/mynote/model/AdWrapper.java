package com.midadex.mynote.model;

import com.google.android.gms.ads.formats.j_2;

import java.util.List;

/**
 * Holds either a list of records or a loaded flag with its j_2; whichever constructor is used, the
 * other fields keep their defaults.
 */
public class AdWrapper {
	private boolean loaded;
	private j_2 nativeAd;
	private List<Record> items;

	public AdWrapper(List<Record> items) {
		this.items = items;
	}

	public AdWrapper(boolean loaded, j_2 nativeAd) {
		this.loaded = loaded;
		this.nativeAd = nativeAd;
	}

	public List<Record> getItems() {
		return items;
	}

	public j_2 getNativeAd() {
		return nativeAd;
	}

	public boolean isLoaded() {
		return loaded;
	}
}
