// Stand-in for Google sign-in (a sign-in service, not rebuilt): the sign-in client. Its sign-in intent is a
// plain Intent for the sign-in screen.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<Void> signOut() {
        // Clears the account at once, unlike Google, whose signOut completes later through the
        // returned Task.
        GoogleSignIn.lastSignedInAccount = null;
        return new Task<Void>(null, null);
    }
}
