/*
 * Wraps a GamesClient: sign-in connects it, sign-out disconnects it, and isSignedIn always reports
 * the client's connection state rather than a stored flag. A listener, when one is set, hears of a
 * sign-in only if the client is already connected when connect returns.
 */
package com.us.darkkeeper.apocalypserun2;

import com.google.android.gms.games.GamesClient;

/**
 * Play Games sign-in for the scenes and ResourceManager: sign in, sign out, the signed-in state and
 * the games client that submits scores and opens leaderboards.
 */
public class GameHelper
{
	public interface GameHelperListener
	{
		void onSignInSucceeded();
	}

	private final GamesClient gamesClient = new GamesClient();
	private GameHelperListener listener;

	public void setListener(GameHelperListener listener)
	{
		this.listener = listener;
	}

	public boolean isSignedIn()
	{
		return gamesClient.isConnected();
	}

	public void beginSignIn()
	{
		gamesClient.connect();
		if (listener != null && gamesClient.isConnected())
		{
			listener.onSignInSucceeded();
		}
	}

	public void signOut()
	{
		gamesClient.disconnect();
	}

	public GamesClient getGamesClient()
	{
		return gamesClient;
	}
}
