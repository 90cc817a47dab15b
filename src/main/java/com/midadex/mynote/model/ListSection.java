/*
 * One entry of a sectioned list: either a day header with its notes, or a native ad slot. Each
 * constructor fills only its own pair of fields, leaving the others null or false. isAd tells a
 * reader which pair to use.
 */
package com.midadex.mynote.model;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;

public class ListSection {
    private DayEntry header;
    private List<Note> items;
    private boolean adFlag;
    private UnifiedNativeAd nativeAd;

    /**
     * Leaves adFlag false and nativeAd null.
     */
    public ListSection(DayEntry header, List<Note> items) {
        this.header = header;
        this.items = items;
    }

    /**
     * Leaves header and items null.
     */
    public ListSection(boolean adFlag, UnifiedNativeAd nativeAd) {
        this.adFlag = adFlag;
        this.nativeAd = nativeAd;
    }

    public DayEntry getHeader() {
        return this.header;
    }

    public List<Note> getItems() {
        return this.items;
    }

    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }

    public boolean isAd() {
        return adFlag;
    }
}
