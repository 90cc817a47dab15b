/*
 * Holds a fixed-size, two-element list of activity names.
 */
package com.midadex.mynote.util;

import java.util.Arrays;
import java.util.List;

public class AppConstants {
    public static final List<String> activityNames = Arrays.asList("MainActivity", "ForceUpdateActivity");
}
