// Stand-in for Google Play services' API client: there is no Play Games server here,
// so the client keeps its player's best leaderboard scores and unlocked achievements in memory.
package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {

    public final Map<String, Long> bestScores = new HashMap<>();
    public final Set<String> unlockedAchievements = new HashSet<>();
}
