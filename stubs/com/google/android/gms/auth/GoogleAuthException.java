// Stand-in for com.google.android.gms.auth.GoogleAuthException (play-services-auth-base), which no
// registry here serves. The real google-api-client-android GoogleAccountCredential refers to it.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException() {
    }

    public GoogleAuthException(String message) {
        super(message);
    }
}
