// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (play-services-auth 18.x), which
// no registry here serves. There is no account server: the result data of the sign-in intent signs
// in one local account ("user@localhost"), kept in the app's shared preferences until signOut.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.midadex.mynote.MyApplication;

public final class GoogleSignIn {
    private static final String LOCAL_ACCOUNT = "user@localhost";
    private static final String PREFS = "com.google.android.gms.signin";
    private static final String KEY_ACCOUNT = "defaultGoogleSignInAccount";
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED of the real library. */
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    /** The account signed in earlier and not signed out, or null. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = prefs(context).getString(KEY_ACCOUNT, null);
        return email == null ? null : new GoogleSignInAccount(email);
    }

    /**
     * Result data of the sign-in intent signs in the local account; no data means the user
     * cancelled, and the task fails with an ApiException.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        prefs(MyApplication.getContext()).edit().putString(KEY_ACCOUNT, LOCAL_ACCOUNT).apply();
        return Tasks.forResult(new GoogleSignInAccount(LOCAL_ACCOUNT));
    }

    static void clearAccount(Context context) {
        prefs(context).edit().remove(KEY_ACCOUNT).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
