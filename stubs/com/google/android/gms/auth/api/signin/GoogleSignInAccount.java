// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (play-services-auth
// 18.x), which no registry here serves. The stand-in sign-in only ever makes the one local account.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    /** An Android account of type "com.google" named by the email, as the real class gives. */
    public Account getAccount() {
        return new Account(email, "com.google");
    }
}
