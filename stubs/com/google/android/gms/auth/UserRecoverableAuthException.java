// Stand-in for com.google.android.gms.auth.UserRecoverableAuthException (play-services-auth-base),
// which no registry here serves. The real google-api-client-android GoogleAccountCredential and
// UserRecoverableAuthIOException refer to it; the stand-in GoogleAuthUtil never throws it.
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}
