// Stand-in for the Google Play Games entry point: hands out leaderboard clients for a signed-in
// account.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    private Games() {
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        // Both arguments are ignored here, unlike Play Games, which binds the client to them.
        return new LeaderboardsClient();
    }
}
