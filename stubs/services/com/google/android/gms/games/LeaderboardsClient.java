// Stand-in for the Google Play Games leaderboards client and its server: keeps the best (highest)
// score of each leaderboard for the whole process; the leaderboard intent carries the id and the
// best score as extras "com.google.android.gms.games.LEADERBOARD_ID" and
// "com.google.android.gms.games.BEST_SCORE" (absent until a score is submitted).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    private static final Map<String, Long> BEST = new HashMap<>();

    LeaderboardsClient() {
    }

    public void submitScore(String leaderboardId, long score) {
        synchronized (BEST) {
            Long best = BEST.get(leaderboardId);
            // Only a higher score replaces the best here, unlike Play Games, where a leaderboard
            // can be set so lower scores rank better.
            if (best == null || score > best) {
                BEST.put(leaderboardId, score);
            }
        }
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD");
        intent.putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
        synchronized (BEST) {
            Long best = BEST.get(leaderboardId);
            if (best != null) {
                intent.putExtra("com.google.android.gms.games.BEST_SCORE", best.longValue());
            }
        }
        return Tasks.forResult(intent);
    }
}
