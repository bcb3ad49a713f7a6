/*
 * Ends runs either by letting the player die or by calling SceneManager.showGameOver with kills,
 * score, distance and extra credits. It then checks the results scene: its counted-up texts, the
 * records and credits it stores, and the interstitial counter. It also checks the scene's items at
 * y 60 (replay at x 170, rate or menu at 400, submit at 630) and its sign-in item at (40, 450).
 */
package com.us.darkkeeper.apocalypserun2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.games.GamesClient;
import com.us.darkkeeper.apocalypserun2.entity.Player;
import com.us.darkkeeper.apocalypserun2.manager.SceneManager;
import com.us.darkkeeper.apocalypserun2.scene.GameOverScene;
import com.us.darkkeeper.apocalypserun2.scene.GameScene;
import com.us.darkkeeper.apocalypserun2.scene.MenuScene;
import com.us.darkkeeper.apocalypserun2.scene.RateScene;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Death, the results scene and its menu, the leaderboard and the rate scene. */
public class ResultsTest extends GameTestBase
{
	private boolean topBannerShown()
	{
		// The top banner is the content frame's child 1, since GameActivity.onCreate adds it
		// first.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1).getVisibility() == View.VISIBLE;
	}

	/** A run that ends as GameScene ends it, with these results. */
	private void results(int kills, int score, int distance, int extra)
	{
		startRun();
		SceneManager.getInstance().showGameOver(resources.engine, kills, score, distance, extra);
		run(0.3);
	}

	@Test
	public void deathBrakesThePlayerAndTheResultsCountUpAndAreStored()
	{
		startRun();
		Player player = player();
		run(9.5);
		assertFalse("braked to a stop", player.body.isActive());
		assertEquals(0, player.body.getLinearVelocity().x, 0);
		assertTrue(texts(scene()).contains("Game Over!"));
		String distance = text("distanceText");
		run(2);
		assertTrue(scene() instanceof GameOverScene);
		assertTrue(topBannerShown());
		run(3);
		// The texts in order are the credits, the three stored records, then the run's kills,
		// score and distance; the score equals the distance text here.
		assertEquals(Arrays.asList("0cr.", "0", distance, "" + (int) player.o(), "0", distance, "" + (int) player.o()), texts(scene()));
		assertEquals(distance, "" + pref("Score"));
		assertEquals((int) player.o(), pref("Distance"));
		back();
		assertTrue(scene() instanceof MenuScene);
		assertFalse(topBannerShown());
	}

	@Test
	public void recordsOnlyGoUpAndEachKillPaysSevenCredits()
	{
		put("Kills", 5);
		put("Score", 100);
		put("Distance", 50);
		put("Credits", 1000);
		put("ExtraCredits001", 200);
		results(3, 500, 10, 0);
		run(1);
		// Credits count up from 1000 plus the 200 extra toward 1221, so 1.3 s after the game over
		// the display shows about 1212, within one.
		assertEquals("a credit each 0.1 s", 1212, Integer.parseInt(texts(scene()).get(0).replace("cr.", "")), 1);
		run(2);
		// Only the kills' 3 times 7, or 21, is added to Credits; the 200 extra credits are shown
		// but not stored into it.
		assertEquals(1021, pref("Credits"));
		// Records keep the higher value: kills 5 over 3, score 500 over 100, distance 50 over 10.
		assertEquals(5, pref("Kills"));
		assertEquals(500, pref("Score"));
		assertEquals(50, pref("Distance"));
		assertEquals(Arrays.asList("1221cr.", "5", "500", "50", "3", "500", "10"), texts(scene()));
	}

	@Test
	public void everyThirdGameOverShowsAnInterstitial()
	{
		// After each game over, these are the number of interstitials shown so far and the stored
		// "CommercialShowCounter", which goes 1, 2, 0, 1.
		int[] ads = { 0, 1, 1, 1 };
		int[] counter = { 1, 2, 0, 1 };
		results(0, 0, 0, 0);
		for (int game = 0; game < ads.length; game++)
		{
			assertEquals("game over " + (game + 1), ads[game], adsShown());
			assertEquals(counter[game], pref("CommercialShowCounter"));
			// Replay at (170, 60) goes straight into a new run.
			tapAndWait(170, 60);
			assertTrue(scene() instanceof GameScene);
			SceneManager.getInstance().showGameOver(resources.engine, 0, 0, 0, 0);
			run(0.3);
		}
	}

	@Test
	public void resultsMenuReplaysRatesOrGoesBackToTheMenu()
	{
		results(1, 10, 10, 0);
		tapAndWait(170, 60);
		assertTrue(scene() instanceof GameScene);
		SceneManager.getInstance().showGameOver(resources.engine, 1, 10, 10, 0);
		run(0.3);
		// The rate item opens the rate scene while "Dont_rate_again" is unset.
		tapAndWait(400, 60);
		assertTrue(scene() instanceof RateScene);
		put("Dont_rate_again", 1);
		tapAndWait(400, 415);
		tapAndWait(400, 40);
		SceneManager.getInstance().showGameOver(resources.engine, 1, 10, 10, 0);
		run(0.3);
		// With the flag at 1, the same item goes to the main menu instead.
		tapAndWait(400, 60);
		assertTrue(scene() instanceof MenuScene);
	}

	@Test
	public void submitSignsInFirstThenSubmitsAndOpensTheLeaderboard()
	{
		results(2, 700, 300, 0);
		assertFalse(activity.gameHelper.isSignedIn());
		// Submitting while signed out only signs in; the leaderboard opens 2 s later.
		tapAndWait(630, 60);
		assertTrue(activity.gameHelper.isSignedIn());
		assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
		run(2);
		ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
		// The leaderboard request carries the run's score of 700.
		assertEquals(5001, opened.requestCode);
		assertEquals(GamesClient.ACTION_SHOW_LEADERBOARD, opened.intent.getAction());
		assertEquals(700L, opened.intent.getLongExtra("score", 0));

		tapAndWait(630, 60);
		// Once signed in, submit opens the leaderboard with no delay.
		assertEquals("signed in: opened at once", 5001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void signInItemOnTheResults()
	{
		results(0, 0, 0, 0);
		tapAndWait(40, 450);
		assertTrue(activity.gameHelper.isSignedIn());
	}

	@Test
	public void rateSceneStoresItsFlag()
	{
		results(0, 0, 0, 0);
		tapAndWait(400, 60);
		// Later at (400, 185) leaves the flag unwritten, so it reads -1.
		tapAndWait(400, 185);
		assertTrue("Later", scene() instanceof MenuScene);
		assertEquals(-1, pref("Dont_rate_again"));
		tapAndWait(400, 415);
		tapAndWait(400, 40);
		SceneManager.getInstance().showGameOver(resources.engine, 0, 0, 0, 0);
		run(0.3);
		tapAndWait(400, 60);
		// Rate at (530, 185) sets the flag and opens the store while staying on the rate scene;
		// Never at (270, 185) sets it and returns to the menu.
		tapAndWait(530, 185);
		assertEquals(1, pref("Dont_rate_again"));
		Intent store = started();
		assertEquals("market://details?id=com.us.darkkeeper.apocalypserun2", store.getDataString());
		put("Dont_rate_again", 0);
		tapAndWait(270, 185);
		assertEquals("Never", 1, pref("Dont_rate_again"));
		assertTrue(scene() instanceof MenuScene);
	}
}
