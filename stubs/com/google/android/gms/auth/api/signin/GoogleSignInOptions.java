// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (play-services-auth 18.x),
// which no registry here serves. Options are kept but change nothing: the stand-in sign-in always
// gives the one local account.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInOptions {
    /**
     * The default here starts with no scopes, unlike the real library, whose DEFAULT_SIGN_IN asks
     * for the user's ID and basic profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN =
            new GoogleSignInOptions(new HashSet<Scope>(), false);

    private final Set<Scope> scopes;
    private final boolean requestEmail;

    private GoogleSignInOptions(Set<Scope> scopes, boolean requestEmail) {
        this.scopes = scopes;
        this.requestEmail = requestEmail;
    }

    public static final class Builder {
        private final Set<Scope> scopes;
        private boolean requestEmail;

        public Builder(GoogleSignInOptions googleSignInOptions) {
            this.scopes = new HashSet<>(googleSignInOptions.scopes);
            this.requestEmail = googleSignInOptions.requestEmail;
        }

        public Builder requestEmail() {
            this.requestEmail = true;
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            this.scopes.add(scope);
            this.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(new HashSet<>(scopes), requestEmail);
        }
    }
}
