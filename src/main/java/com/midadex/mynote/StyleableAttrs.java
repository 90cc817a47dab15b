package com.midadex.mynote;

/**
 * Attribute id arrays for styled attributes.
 */
public final class StyleableAttrs {

    /**
     * These are read by index, so keep the element order unchanged.
     */
    public static final int[] themeAttrs =
            new int[] { 2130969139, 2130969140 };

    public static final int[] colorAttrs =
            new int[] { 2130968750, 2130968751, 2130968752, 2130968753 };
}
