/*
 * Drives the daily quest scene through the "MyPrefs" values it reads: the completed and reward
 * flags, the streak in DAYS_IN_A_ROW, and the stored day compared with today's DAY_OF_YEAR. Each
 * test writes these values, opens the scene from the menu, taps its reward button at (400, 20) and
 * checks credits, dialogs and the count of streak marks, or it ends a run to see how the score
 * moves the quest.
 */
package com.us.darkkeeper.apocalypserun2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.us.darkkeeper.apocalypserun2.manager.SceneManager;
import com.us.darkkeeper.apocalypserun2.scene.MenuScene;

import java.util.Arrays;
import java.util.Calendar;

import org.andengine.c.Entity;
import org.junit.Test;

/** The daily quest scene, and the results that advance its quest. */
public class DailyQuestTest extends GameTestBase
{
	/**
	 * This is the same calendar field the game stores under "DAY_OF_YEAR", so a match marks the
	 * stored quest as today's.
	 */
	private final int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

	private void toDailyQuest()
	{
		// Taps the daily quest item on the main menu.
		tapAndWait(740, 60);
	}

	/**
	 * Counts the menu scene's children whose p() is -13; the tests expect this count to follow the
	 * streak, up to four.
	 */
	private int checks()
	{
		int checks = 0;
		for (Entity child : menu().children())
		{
			checks += child.p() == -13 ? 1 : 0;
		}
		return checks;
	}

	/**
	 * Stores a quest finished today with its reward untaken and the given streak, so the next
	 * reward tap pays out.
	 */
	private void completed(int daysInARow)
	{
		put("QuestCompleted", 1);
		put("QuestRewardTaken", 0);
		put("DAY_OF_YEAR", today);
		put("DAYS_IN_A_ROW", daysInARow);
	}

	@Test
	public void questBarAndRewardOncePerCompletedQuest()
	{
		put("CurrentQuest", 1);
		put("CurrentQuestProgress", 40);
		toMenu();
		toDailyQuest();
		Entity bar = null;
		for (Entity child : menu().children())
		{
			bar = child.p() == 113 && child instanceof org.andengine.c.e.d ? child : bar;
		}
		assertEquals("40 of 80 kills", 138.5f, bar.width(), 0.01);
		assertEquals(-69.75f, bar.o(), 0.01);
		run(0.1);
		for (Entity child : menu().children())
		{
			if (child instanceof org.andengine.c.e.a_2)
			{
				assertEquals("quest 1 stays on its tile", 0, ((org.andengine.c.e.a_2) child).currentTile());
			}
		}
		// A reward tap before the quest is done only shows a dialog; (50, 40) is the back item.
		tapAndWait(400, 20);
		assertEquals("You need to complete your daily quest to receive a reward.", dialogMessage());
		tapAndWait(50, 40);
		assertTrue(scene() instanceof MenuScene);

		completed(0);
		toDailyQuest();
		tapAndWait(400, 20);
		// The first reward is 500, and it raises the streak from 0 to 1.
		assertEquals(500, pref("Credits"));
		assertEquals(1, pref("DAYS_IN_A_ROW"));
		assertEquals(Arrays.asList("500cr."), texts(scene()));
		assertEquals(1, checks());
		tapAndWait(400, 20);
		assertEquals("You have already received your reward. Try again tomorrow.", dialogMessage());
		assertEquals(500, pref("Credits"));
	}

	@Test
	public void rewardGrowsWithTheStreak()
	{
		// The reward for each day of the streak; from day 5 on it stays at 3000.
		int[] rewards = { 500, 750, 1000, 1500, 3000, 3000 };
		toMenu();
		for (int streak = 0; streak < rewards.length; streak++)
		{
			completed(streak);
			// Credits are reset on each pass, so the stored value is that day's reward alone.
			put("Credits", 0);
			toDailyQuest();
			assertEquals(Math.min(streak, 4), checks());
			tapAndWait(400, 20);
			assertEquals("day " + (streak + 1), rewards[streak], pref("Credits"));
			tapAndWait(50, 40);
		}
	}

	@Test
	public void aNewDayBringsANewQuestAndAMissedDayEndsTheStreak()
	{
		// A streak of 3 with yesterday's date: the new day clears the quest flags and progress and
		// picks a quest from 1 to 4 but keeps the streak, while a date two days back clears the
		// streak.
		completed(3);
		put("QuestRewardTaken", 1);
		put("CurrentQuestProgress", 80);
		put("DAY_OF_YEAR", today - 1);
		toMenu();
		toDailyQuest();
		assertEquals(0, pref("QuestCompleted"));
		assertEquals(0, pref("QuestRewardTaken"));
		assertEquals(0, pref("CurrentQuestProgress"));
		assertTrue(pref("CurrentQuest") >= 1 && pref("CurrentQuest") <= 4);
		assertEquals("the new quest's progress", Arrays.asList("0"), texts(menu()));
		assertEquals("yesterday keeps the streak", 3, checks());
		tapAndWait(50, 40);
		put("DAY_OF_YEAR", today - 2);
		toDailyQuest();
		assertEquals(0, pref("DAYS_IN_A_ROW"));
		assertEquals(0, checks());
	}

	@Test
	public void resultsAdvanceTheQuestUpToItsGoal()
	{
		put("CurrentQuest", 2);
		put("CurrentQuestProgress", 4800);
		startRun();
		// Score 500 on quest 2 at 4800 would reach 5300, but progress stops at 5000, and the quest
		// is marked done with today's date.
		SceneManager.getInstance().showGameOver(resources.engine, 0, 500, 0, 0);
		run(0.3);
		assertEquals(5000, pref("CurrentQuestProgress"));
		assertEquals(1, pref("QuestCompleted"));
		assertEquals(today, pref("DAY_OF_YEAR"));
		put("CurrentQuestProgress", 100);
		// Replays from the results and ends a second run; a completed quest takes none of its
		// score.
		tapAndWait(170, 60);
		SceneManager.getInstance().showGameOver(resources.engine, 0, 500, 0, 0);
		run(0.3);
		assertEquals("a completed quest takes no more", 100, pref("CurrentQuestProgress"));
	}
}
