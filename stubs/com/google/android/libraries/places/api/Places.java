// Stand-in for com.google.android.libraries.places.api.Places (places 2.x), which no registry here
// serves. There is no places server; initialize only records that it was called.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static boolean initialized;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
