// Stand-in for the Play Games sign-in and leaderboard service, which is not rebuilt here: it signs
// the player in and out when asked, keeps the best submitted score of each leaderboard, and gives
// an intent that shows a leaderboard with that score.
package com.google.android.gms.games;

import android.content.Intent;

import java.util.HashMap;

public class GamesClient
{
	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";

	private boolean connected;
	private final HashMap<String, Long> bestScores = new HashMap<String, Long>();

	/**
	 * Connects at once in this stub. The Play Games client connects asynchronously and reports the
	 * result through its connection callbacks.
	 */
	public void connect() { connected = true; }
	public void disconnect() { connected = false; }
	public boolean isConnected() { return connected; }

	public void submitScore(String leaderboardId, long score)
	{
		bestScores.merge(leaderboardId, score, Math::max);
	}

	public Intent getLeaderboardIntent(String leaderboardId)
	{
		long best = bestScores.getOrDefault(leaderboardId, 0L);
		return new Intent(ACTION_SHOW_LEADERBOARD).putExtra("leaderboard", leaderboardId).putExtra("score", best);
	}
}
