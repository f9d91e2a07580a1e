// Stand-in for Google Play Games (a games service, not rebuilt): the entry to the games clients.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Games {

    /**
     * This stub ignores the activity, which the real method uses to bind the client.
     */
    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient(account);
    }
}
