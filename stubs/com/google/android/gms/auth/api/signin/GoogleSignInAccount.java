// Stand-in for Google sign-in (a sign-in service, not rebuilt): a signed-in account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String name;

    GoogleSignInAccount(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
