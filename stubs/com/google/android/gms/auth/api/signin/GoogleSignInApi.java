// Stand-in for Google sign-in (a sign-in service, not rebuilt): reads the sign-in screen's result. A result
// that carries an account (extra "googleSignInAccount") is a success and becomes the last
// signed-in account; any other result, null included, is a failure.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInApi {

    static final String EXTRA_ACCOUNT = "googleSignInAccount";

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        // Reads a plain string extra, while Google's result intent carries a parcelled account and
        // status.
        String name = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (name == null) {
            return new GoogleSignInResult(null);
        }
        GoogleSignIn.lastSignedInAccount = new GoogleSignInAccount(name);
        return new GoogleSignInResult(GoogleSignIn.lastSignedInAccount);
    }
}
