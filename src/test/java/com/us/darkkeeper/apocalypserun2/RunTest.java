/*
 * Plays runs through the HUD buttons, or by calling private GameScene methods to place enemies and
 * spikes, and then reads scene fields, sounds and lives. The buttons are at camera points: jump
 * (38, 110), attack (761, 110), fireball (686, 38), shield (114, 38), and four abilities along y
 * 47 at x 310, 370, 430 and 490. Times count from the Play tap, since startRun already lets 0.3 s
 * pass after it.
 */
package com.us.darkkeeper.apocalypserun2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;

import com.us.darkkeeper.apocalypserun2.entity.Arrow;
import com.us.darkkeeper.apocalypserun2.entity.Bat;
import com.us.darkkeeper.apocalypserun2.entity.Gem;
import com.us.darkkeeper.apocalypserun2.entity.Player;
import com.us.darkkeeper.apocalypserun2.entity.Skeleton;
import com.us.darkkeeper.apocalypserun2.entity.Zombie;
import com.us.darkkeeper.apocalypserun2.scene.GameOverScene;
import com.us.darkkeeper.apocalypserun2.scene.GameScene;

import java.util.List;

import org.andengine.c.Entity;
import org.junit.Test;

/** The run, its enemies and attacks, the in-game abilities and the pause. */
public class RunTest extends GameTestBase
{
	private Entity hud()
	{
		return resources.camera.getHUD();
	}

	/**
	 * Returns the first direct child of the given type, or null.
	 */
	private <T> T find(Entity parent, Class<T> type)
	{
		for (Entity child : parent.children())
		{
			if (type.isInstance(child))
			{
				return type.cast(child);
			}
		}
		return null;
	}

	@Test
	public void playerRunsAfterThreeSecondsOverSpawnedGroundAndAGapEndsTheRun()
	{
		startRun();
		Player player = player();
		float startX = player.o();
		run(2.5);
		// At 2.8 s after Play the player's o() is unchanged, because the run starts at 3 s.
		assertEquals("waits for the 3 s start", startX, player.o(), 1);
		run(1);
		assertTrue(player.o() > startX + 100);
		int distance = Integer.parseInt(text("distanceText"));
		assertTrue(distance > 30);
		List<?> ground = (List<?>) field(scene(), "groundBlocks");
		assertTrue(ground.size() >= 3);
		// Ground is spawned ahead: the last block's o() exceeds the player's by more than 1000.
		assertTrue(((Entity) ground.get(ground.size() - 1)).o() > player.o() + 1000);
		Entity caret = null;
		for (Entity child : hud().children())
		{
			// Picks the last HUD child whose p() is 470 and whose o() is not 400.
			caret = child.p() == 470 && child.o() != 400 ? child : caret;
		}
		run(0.2);
		// Its o() follows the player's, divided by 250 in integer arithmetic, plus 276; a player
		// o() of 1000 gives 280.
		assertEquals((int) player.o() / 250 + 276, caret.o(), 1);
		assertTrue(Integer.parseInt(text("distanceText")) > distance);

		run(6);
		// Without a jump, the player has dropped into the first gap by 10 s after Play.
		assertTrue("fell into the first gap", player.p() < 0);
		assertTrue(texts(scene()).contains("Game Over!"));
		run(3);
		assertTrue(scene() instanceof GameOverScene);
	}

	@Test
	public void jumpWorksOnlyFromTheGround()
	{
		startRun();
		run(1);
		tap(38, 110);
		// A jump sets the vertical velocity to 12.
		assertEquals(12, player().body.getLinearVelocity().y, 0.01);
		run(0.3);
		float rising = player().body.getLinearVelocity().y;
		tap(38, 110);
		// A tap while rising changes neither the velocity nor the sound count.
		assertEquals("no second jump in the air", rising, player().body.getLinearVelocity().y, 0.01);
		assertEquals(1, resources.jumpSound.plays());
	}

	@Test
	public void attackButtonsAndEnemiesAhead()
	{
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		startRun();
		// Coins start at 100: a fireball costs 1 and adds a Bat, and a shield costs 50 and
		// attaches a Gem to the player.
		tap(686, 38);
		assertEquals("99", text("coinText"));
		assertNotNull(find(scene(), Bat.class));
		assertEquals(1, resources.blasterSound.plays());
		run(0.4);
		tap(114, 38);
		assertEquals("49", text("coinText"));
		assertNotNull(find(player(), Gem.class));
		// By 8.3 s after Play, a Skeleton's o() is more than 1000 past the player's and a Zombie's
		// more than 600 past it.
		run(7.6);
		Skeleton goblin = find(scene(), Skeleton.class);
		Zombie flyer = find(scene(), Zombie.class);
		assertTrue(goblin.o() > player().o() + 1000);
		assertTrue(flyer.o() > player().o() + 600);
		// The attack attaches an Arrow, plays the swing sound and vibrates, because vibration is
		// on when unset.
		tap(761, 110);
		assertNotNull(find(player(), Arrow.class));
		assertEquals(1, resources.swordSwingSound.plays());
		assertTrue(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void contactCostsALifeNowAndEverySecondDownToDeath()
	{
		startRun();
		run(3.3);
		// A goblin with 9 is placed 250 ahead at 3.6 s after Play. Contact costs a life at once,
		// from 5 to 4, and then one more each second until none are left and the run ends.
		call(scene(), "spawnGoblin", player().o() + 250, player().p(), 9);
		run(0.6);
		assertEquals(4, lives());
		assertEquals(1, resources.gruntSound.plays());
		run(1);
		assertEquals(3, lives());
		run(3);
		assertTrue(texts(scene()).contains("Game Over!"));
		assertEquals(0, lives());
		assertEquals(1, resources.playerDeathSound.plays());
		run(2.6);
		assertTrue(scene() instanceof GameOverScene);
	}

	@Test
	public void aContactThatEndsStopsTheLifeLoss()
	{
		startRun();
		run(3.3);
		call(scene(), "spawnGoblin", player().o() + 250, player().p(), 9);
		run(0.6);
		assertEquals(4, lives());
		Skeleton goblin = find(scene(), Skeleton.class);
		// Moving the goblin's body 40 units ahead ends the contact, so no further life is lost.
		goblin.body.setTransform(goblin.body.getPosition().x + 40, goblin.body.getPosition().y, 0);
		run(2);
		assertEquals(4, lives());
	}

	@Test
	public void fireballsShowTheEnemyHealthPanelAndAKillAddsFiftyDistance()
	{
		startRun();
		run(3.3);
		// A flyer with 8 is placed 500 ahead and 37 higher; the first fireball shows its health
		// panel with 2 icons left.
		call(scene(), "spawnFlyer", player().o() + 500, player().p() + 37, 8);
		run(0.1);
		tap(686, 38);
		run(0.2);
		assertNotNull("health panel", field(scene(), "alertIcon1"));
		assertEquals("8 health less 6 damage", 2, ((List<?>) field(scene(), "backupIcons")).size());
		int distance = Integer.parseInt(text("distanceText"));
		run(0.2);
		tap(686, 38);
		run(0.2);
		assertEquals(1, field(scene(), "killTotal"));
		assertEquals(1, resources.fm1DeathSound.plays());
		assertTrue(hud().children().indexOf(field(scene(), "alertIcon1")) < 0);
		// The kill removes the panel from the HUD and adds at least 50 to the distance.
		assertTrue(Integer.parseInt(text("distanceText")) >= distance + 50);
	}

	@Test
	public void shieldKillsTheEnemiesItTouches()
	{
		startRun();
		run(3.3);
		call(scene(), "spawnFlyer", player().o() + 400, player().p(), 8);
		// The shield kills the flyer it touches without costing a life.
		tap(114, 38);
		run(1);
		assertEquals(1, field(scene(), "killTotal"));
		assertEquals(5, lives());
		assertEquals(1, resources.shieldTouchSound.plays());
		tap(686, 38);
		call(scene(), "spawnGoblin", player().o() + 100, player().p(), 5);
		run(0.2);
		// The kill total ends at 2 because the goblin taken by the shield is not counted again by
		// the fireball.
		assertEquals("a goblin the shield takes is not taken again by a fireball", 2, field(scene(), "killTotal"));
	}

	@Test
	public void spikeTouchAddsToTheKillCounterAndScore()
	{
		startRun();
		// Two spikes at -70, one 200 ahead and one at the player: only the touched spike counts,
		// and it is removed from the list.
		call(scene(), "addSpike", player().o() + 200, -70f);
		call(scene(), "addSpike", player().o(), -70f);
		run(0.1);
		assertEquals(1, field(scene(), "killCount"));
		assertEquals(1, field(scene(), "score"));
		assertEquals("1", text("killText"));
		assertEquals("the spike ahead stays", 1, ((List<?>) field(scene(), "spikes")).size());
	}

	@Test
	public void coinsAndHealthRegenerate()
	{
		put("Health Regen", 2);
		startRun();
		tap(686, 38);
		setField(scene(), "goblinHitFlag", true);
		// takeHit runs with goblinHitFlag set, which is cleared afterwards, and lives go from 5 to
		// 4.
		call(scene(), "takeHit", 1);
		setField(scene(), "goblinHitFlag", false);
		assertEquals(4, lives());
		// At 2.8 s after Play no coin has come back; by 3.3 s the 3.1 s coin has; and by 5.3 s the
		// 5.1 s life at Health Regen 2 has.
		run(2.5);
		assertEquals("99", text("coinText"));
		assertEquals(4, lives());
		run(0.5);
		assertEquals("a coin every 3.1 s", "100", text("coinText"));
		run(2);
		assertEquals("a life every 5.1 s at Health Regen 2", 5, lives());
	}

	@Test
	public void energyAbilitySpendsFifteenKillsForCoins()
	{
		put("Max Energy", 120);
		startRun();
		tap(114, 38);
		// Coins start at "Max Energy": 120 less 50 for the shield is 70, with one energy icon for
		// each ten.
		assertEquals("70", text("coinText"));
		assertEquals("an energy icon for each ten", 7, ((List<?>) field(scene(), "coinIcons")).size());
		setField(scene(), "killCount", 15);
		// The energy ability at (310, 47) takes 15 kills and brings the coins to 120, with 12
		// icons.
		tap(310, 47);
		assertEquals("0", text("killText"));
		assertEquals("120", text("coinText"));
		assertEquals(12, ((List<?>) field(scene(), "coinIcons")).size());
		assertEquals(1, resources.upgradeSound.plays());
	}

	@Test
	public void abilitiesNeedTheirUnlockAndEnoughKills()
	{
		put("Locked1", 0);
		startRun();
		setField(scene(), "killCount", 25);
		// With "Locked1" at 0, the abilities at x 430 and 490 take nothing. The one at 370 costs
		// 20 of the 25 kills, and the 5 left are too few for it or for the 15 of the energy
		// ability.
		tap(430, 47);
		tap(490, 47);
		assertEquals("sword and gun are still locked", 25, field(scene(), "killCount"));
		tap(370, 47);
		assertEquals(5, field(scene(), "killCount"));
		tap(370, 47);
		tap(310, 47);
		assertEquals("too few kills left", 5, field(scene(), "killCount"));
		assertEquals(1, resources.upgradeSound.plays());
	}

	@Test
	public void lockIconsFollowKillsAndUnlocks()
	{
		put("Locked1", 0);
		startRun();
		// Lock icon 1 hides at 15 kills and icon 2 by 22, while icons 3 and 4 stay shown with
		// "Locked1" at 0; the 0.6 s wait lets the display update.
		boolean[][] shown = { { true, true, true, true }, { false, true, true, true }, { false, false, true, true }, { false, false, true, true } };
		int[] kills = { 10, 15, 22, 27 };
		for (int tier = 0; tier < kills.length; tier++)
		{
			setField(scene(), "killCount", kills[tier]);
			run(0.6);
			for (int icon = 0; icon < 4; icon++)
			{
				assertEquals(kills[tier] + " kills, icon " + (icon + 1), shown[tier][icon], ((Entity) field(scene(), "lockIcon" + (icon + 1))).isVisible());
			}
		}
	}

	@Test
	public void backKeyPausesWithTheRunsNumbersAndExitShowsTheResults()
	{
		startRun();
		run(4);
		// Back pauses the run: engine.b() reads false, and the pause scene shows three texts and
		// the exit question. No keeps the run paused, a second back clears the pause scene, and
		// Yes after a third back shows the results.
		back();
		assertFalse(resources.engine.b());
		assertEquals(3, texts(scene().getChildScene()).size());
		assertEquals("Are you sure you want to exit?", dialogMessage());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(resources.engine.b());
		back();
		assertTrue(resources.engine.b());
		assertNull(scene().getChildScene());
		back();
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(scene() instanceof GameOverScene);
	}
}
