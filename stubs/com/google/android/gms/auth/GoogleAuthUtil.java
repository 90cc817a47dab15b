// Stand-in for com.google.android.gms.auth.GoogleAuthUtil (play-services-auth-base), which no
// registry here serves. The real google-api-client-android GoogleAccountCredential asks it for the
// OAuth token it puts on each request; there is no account server, so every account gets the same
// fixed local token.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
    private static final String LOCAL_TOKEN = "local-access-token";

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        if (accountName == null) {
            throw new GoogleAuthException("No account selected");
        }
        return LOCAL_TOKEN;
    }

    /** The fixed token never expires, so there is nothing to clear. */
    public static void clearToken(Context context, String token)
            throws GooglePlayServicesAvailabilityException, GoogleAuthException, IOException {
    }
}
