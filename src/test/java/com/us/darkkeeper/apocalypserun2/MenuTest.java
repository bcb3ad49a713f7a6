/*
 * Checks the main menu path with the camera-point taps a player makes. It covers the splash giving
 * way to a fully loaded menu, each menu item's scene or dialog, the sign-in item, both ways out of
 * the tutorial and the vibration option. The items sit at x 400, at y 415 Play, 345 upgrades, 275
 * options, 205 help, 135 rate and 65 exit. The daily quest is at (740, 60), sign-in at (760, 450),
 * the update icon at (45, 435) and the back item of the sub-scenes at (50, 40).
 */
package com.us.darkkeeper.apocalypserun2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Vibrator;

import com.us.darkkeeper.apocalypserun2.manager.ResourceManager;
import com.us.darkkeeper.apocalypserun2.scene.DailyQuestScene;
import com.us.darkkeeper.apocalypserun2.scene.GameScene;
import com.us.darkkeeper.apocalypserun2.scene.LoadingScene;
import com.us.darkkeeper.apocalypserun2.scene.MenuScene;
import com.us.darkkeeper.apocalypserun2.scene.OptionsScene;
import com.us.darkkeeper.apocalypserun2.scene.SceneSplash;
import com.us.darkkeeper.apocalypserun2.scene.SceneTutorial;
import com.us.darkkeeper.apocalypserun2.scene.UpgradeScene;

import java.lang.reflect.Field;

import org.andengine.c.Entity;
import org.junit.Test;

/** Start-up, the main menu, sign-in from it, the tutorial and the options. */
public class MenuTest extends GameTestBase
{
	@Test
	public void startUpShowsTheSplashThenLoadsEverythingAndShowsTheMenuWithItsMusic() throws Exception
	{
		assertTrue(scene() instanceof SceneSplash);
		toMenu();
		assertTrue(scene() instanceof MenuScene);
		assertTrue(resources.menuMusic.isPlaying());
		assertFalse(resources.gameMusic.isPlaying());
		assertFalse(resources.gameOverMusic.isPlaying());
		// Every public ResourceManager field whose type comes from AndEngine must be loaded,
		// except logoRegion, which the splash releases; values of type org.andengine.opengl.c.c.b
		// must also give b() above 0.
		for (Field field : ResourceManager.class.getFields())
		{
			Object value = field.get(resources);
			if (field.getType().getName().startsWith("org.andengine.") && !field.getName().equals("logoRegion"))
			{
				assertNotNull(field.getName(), value);
			}
			if (value instanceof org.andengine.opengl.c.c.b)
			{
				assertTrue(field.getName(), ((org.andengine.opengl.c.c.b) value).b() > 0);
			}
		}
		assertNull("the splash's logo is released", resources.logoRegion);
	}

	@Test
	public void menuItemsOpenTheirScenes()
	{
		toMenu();
		tapAndWait(400, 345);
		assertTrue(scene() instanceof UpgradeScene);
		tapAndWait(50, 40);
		tapAndWait(400, 275);
		assertTrue(scene() instanceof OptionsScene);
		tapAndWait(50, 40);
		tapAndWait(740, 60);
		assertTrue(scene() instanceof DailyQuestScene);
		tapAndWait(50, 40);
		assertTrue(scene() instanceof MenuScene);
		tapAndWait(400, 415);
		assertTrue(scene() instanceof SceneTutorial);
		// One button sound plays per menu tap, and this test makes seven taps.
		assertEquals(7, resources.buttonSound.plays());
	}

	@Test
	public void menuDialogsOpenTheMailChooserTheStorePagesAndTheExitQuestion()
	{
		toMenu();
		tapAndWait(400, 205);
		assertEquals("Help!", shadowOf(dialog()).getTitle());
		press(AlertDialog.BUTTON_POSITIVE);
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		tapAndWait(400, 135);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.us.darkkeeper.apocalypserun2", started().getDataString());

		tapAndWait(45, 435);
		assertEquals("New Version with NEW Graphics and Abilities Available NOW!", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.example.apocalypse.run.RedPlanet", started().getDataString());

		tapAndWait(400, 65);
		assertEquals("Are you sure you want to exit?", dialogMessage());
		// Opening the exit question shows one interstitial.
		assertEquals(1, adsShown());
		// After dismissing with the negative button, back asks the exit question again, with a
		// second interstitial.
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		back();
		assertTrue(dialog().isShowing());
		assertEquals(2, adsShown());
	}

	@Test
	public void updateIconIsGoneOnceRetardedBirdIsSet()
	{
		put("RetardedBird", 1);
		toMenu();
		tapAndWait(45, 435);
		// With "RetardedBird" at 1 the tap hits nothing, so no alert dialog exists.
		assertNull(dialog());
	}

	@Test
	public void signInItemSignsInAndLeavesTheMenus()
	{
		toMenu();
		assertFalse(activity.gameHelper.isSignedIn());
		tapAndWait(760, 450);
		assertTrue(activity.gameHelper.isSignedIn());
		// Once signed in, no item with b() equal to 6 is left among the menu's children.
		for (Entity item : menu().children())
		{
			assertFalse(item instanceof org.andengine.c.c.b.b.b && ((org.andengine.c.c.b.b.b) item).b() == 6);
		}
		tapAndWait(760, 450);
		assertTrue("a removed item no longer toggles sign-in", activity.gameHelper.isSignedIn());
	}

	@Test
	public void tutorialGoesBackOrIntoARun()
	{
		toMenu();
		tapAndWait(400, 415);
		tapAndWait(50, 40);
		assertTrue(scene() instanceof MenuScene);
		tapAndWait(400, 415);
		back();
		assertTrue(scene() instanceof MenuScene);
		tapAndWait(400, 415);
		// The loading scene is current 0.05 s after Play and the game scene by 0.25 s, with the
		// game music replacing the menu music.
		tap(400, 40);
		run(0.05);
		assertTrue(scene() instanceof LoadingScene);
		run(0.2);
		assertTrue(scene() instanceof GameScene);
		assertTrue(resources.gameMusic.isPlaying());
		assertFalse(resources.menuMusic.isPlaying());
	}

	@Test
	public void vibrationSettingIsStoredAndReachesTheRun()
	{
		Vibrator vibrator = (Vibrator) activity.getSystemService(android.content.Context.VIBRATOR_SERVICE);
		toMenu();
		tapAndWait(400, 275);
		// The vibration item turns "isVibrateOn" off; the value reads true when unset.
		tapAndWait(400, 300);
		assertFalse(prefs().getBoolean("isVibrateOn", true));
		tapAndWait(50, 40);
		tapAndWait(400, 415);
		tapAndWait(400, 40);
		// In the run, the attack button still plays its sound but no longer vibrates, whereas
		// RunTest's default run vibrates.
		tap(761, 110);
		assertEquals(1, resources.swordSwingSound.plays());
		assertFalse(shadowOf(vibrator).isVibrating());
	}
}
