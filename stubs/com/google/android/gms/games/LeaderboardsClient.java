// Stand-in for Google Play Games (a games service, not rebuilt): the leaderboard client of one account. Its
// leaderboard intent names the leaderboard id; an empty id fails the task.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {

    private final GoogleSignInAccount account;

    LeaderboardsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    /**
     * Returns an already completed task, whereas the real client fetches the intent asynchronously
     * through Play services.
     */
    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        if (leaderboardId.isEmpty()) {
            return new Task<Intent>(null, new IllegalArgumentException("empty leaderboard id"));
        }
        Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD")
                .putExtra("leaderboardId", leaderboardId)
                .putExtra("account", account.toString());
        return new Task<Intent>(intent, null);
    }
}
