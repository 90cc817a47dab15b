// Stand-in for com.google.android.ads.nativetemplates.NativeTemplateStyle (Google's native ad
// templates, copied into apps as source, no registry serves it). Holds the typefaces and colours the
// app sets; the stand-in TemplateView draws nothing with them.
package com.google.android.ads.nativetemplates;

import android.graphics.Typeface;

/**
 * Stores the typefaces and colours set through its Builder but, unlike Google's template class,
 * has no getters and no builder methods for text sizes or background colours, so nothing reads
 * them back.
 */
public class NativeTemplateStyle {
    private Typeface callToActionTextTypeface;
    private Typeface primaryTextTypeface;
    private int primaryTextTypefaceColor;
    private Typeface secondaryTextTypeface;
    private int secondaryTextTypefaceColor;
    private Typeface tertiaryTextTypeface;
    private int tertiaryTextTypefaceColor;

    public static class Builder {
        private final NativeTemplateStyle styles = new NativeTemplateStyle();

        public Builder() {
        }

        public Builder withCallToActionTextTypeface(Typeface callToActionTextTypeface) {
            styles.callToActionTextTypeface = callToActionTextTypeface;
            return this;
        }

        public Builder withPrimaryTextTypeface(Typeface primaryTextTypeface) {
            styles.primaryTextTypeface = primaryTextTypeface;
            return this;
        }

        public Builder withPrimaryTextTypefaceColor(int primaryTextTypefaceColor) {
            styles.primaryTextTypefaceColor = primaryTextTypefaceColor;
            return this;
        }

        public Builder withSecondaryTextTypeface(Typeface secondaryTextTypeface) {
            styles.secondaryTextTypeface = secondaryTextTypeface;
            return this;
        }

        public Builder withSecondaryTextTypefaceColor(int secondaryTextTypefaceColor) {
            styles.secondaryTextTypefaceColor = secondaryTextTypefaceColor;
            return this;
        }

        public Builder withTertiaryTextTypeface(Typeface tertiaryTextTypeface) {
            styles.tertiaryTextTypeface = tertiaryTextTypeface;
            return this;
        }

        public Builder withTertiaryTextTypefaceColor(int tertiaryTextTypefaceColor) {
            styles.tertiaryTextTypefaceColor = tertiaryTextTypefaceColor;
            return this;
        }

        public NativeTemplateStyle build() {
            return styles;
        }
    }
}
