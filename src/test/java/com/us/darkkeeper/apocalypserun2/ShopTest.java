/*
 * Drives the upgrades screen, the ability unlocks and the credits shop by tapping fixed screen
 * points, then checks stored preference values and the texts that menu() lists. Each test seeds
 * Credits, ExtraCredits001 and upgrade levels with put before toUpgrades opens the upgrades screen
 * from the main menu. Purchases must draw on ExtraCredits001 before Credits, and BillingService
 * keeps the credits001 purchase owned until those extra credits reach zero. Shop items only land
 * after setPaid(true), because BillingService answers every purchase as unpaid until then. A pref
 * of -1 marks a key never written: an upgrade not bought, a locked ability or an unpaid shop item.
 */
package com.us.darkkeeper.apocalypserun2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.us.darkkeeper.apocalypserun2.scene.MenuScene;
import com.us.darkkeeper.apocalypserun2.scene.SceneShop;
import com.us.darkkeeper.apocalypserun2.scene.SceneUpgradesAbil;
import com.us.darkkeeper.apocalypserun2.scene.UpgradeScene;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Upgrades, ability unlocks and the credits shop. */
public class ShopTest extends GameTestBase
{
	private boolean bottomBannerShown()
	{
		// Reads the visibility of the third child of the activity's content root. The tests expect
		// it visible on the upgrades screen and hidden on the main menu, so the check depends on
		// the order in which the activity adds its views.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(2).getVisibility() == View.VISIBLE;
	}

	private void toUpgrades()
	{
		toMenu();
		tapAndWait(400, 345);
	}

	private List<String> shown()
	{
		return texts(menu());
	}

	@Test
	public void upgradePopupBuysALevelAndTheListShowsIt()
	{
		put("Credits", 3000);
		put("ExtraCredits001", 500);
		toUpgrades();
		assertTrue(bottomBannerShown());
		// The total at the end is both balances added: 3000 Credits plus 500 ExtraCredits001 gives
		// 3500cr.
		assertEquals(Arrays.asList("9", "1", "6", "1", "4", "5", "0", "100", "1", "6", "3500cr."), shown());
		tapAndWait(215, 332);
		assertEquals(Arrays.asList("Attack Damage", "Attack Speed", "9", "1", "2", "1", "11", "2", "1000", "1000", "3500cr."), shown());
		// The first Attack Damage step costs 1000. The 500 extra credits are used up first and the
		// other 500 come from Credits, so Credits drops from 3000 to 2500.
		tap(273, 140);
		assertEquals(11, pref("Attack Damage"));
		assertEquals("extra credits go first", 0, pref("ExtraCredits001"));
		assertEquals(2500, pref("Credits"));
		// With one step bought, the next costs 1*1*1000+1000 = 2000.
		assertEquals(Arrays.asList("11", "13", "2000", "2500cr."), Arrays.asList(shown().get(2), shown().get(6), shown().get(8), shown().get(10)));
		// Closing the popup returns to the list, which must show the new level and the new total.
		tapAndWait(400, 40);
		assertEquals("11", shown().get(0));
		assertEquals("2500cr.", shown().get(10));
		// Back on the main menu, the bottom banner must be hidden again.
		tapAndWait(50, 40);
		assertTrue(scene() instanceof MenuScene);
		assertFalse(bottomBannerShown());
	}

	@Test
	public void upgradeCostIsTheSquareOfStepsBoughtTimesAThousandPlusAThousand()
	{
		put("Max Energy", 130);
		put("Energy Regen", 3);
		put("Max Health", 6);
		put("Credits", 20000);
		toUpgrades();
		tapAndWait(600, 204);
		// Energy Regen's cost sits at index 9. Its 5000 is two steps bought (2*2*1000+1000).
		assertEquals(Arrays.asList("10000", "5000"), shown().subList(8, 10));
		// Buying Energy Regen at 5000 takes Credits from 20000 to 15000. The next step, the third,
		// costs 3*3*1000+1000 = 10000.
		tap(527, 140);
		assertEquals(4, pref("Energy Regen"));
		assertEquals(15000, pref("Credits"));
		assertEquals("10000", shown().get(9));
		tapAndWait(400, 40);
		tapAndWait(215, 76);
		// Shield Duration has never been written, yet it shows level 4 and costs 1000, the price
		// of a step with none bought.
		assertEquals(Arrays.asList("Shield Duration", "4", "1", "5", "1000", "15000cr."), shown());
		tap(400, 140);
		assertEquals(5, pref("Shield Duration"));
		assertEquals("2000", shown().get(4));
	}

	@Test
	public void extraCreditsAreSpentFirstAndTheirPurchaseIsConsumedWhenTheyRunOut()
	{
		put("Credits", 4000);
		toUpgrades();
		// Opens the credits shop from the upgrades screen.
		tapAndWait(400, 452);
		activity.billing.setPaid(true);
		tap(207, 196);
		assertEquals(5000, pref("ExtraCredits001"));
		// This point in the shop leads back to the upgrades screen (see the last test).
		tapAndWait(400, 110);
		tapAndWait(215, 332);
		tap(273, 140);
		// Two steps cost 1000 and 2000. Both come out of the 5000 extra credits, which leaves 2000
		// of them and Credits untouched.
		tap(273, 140);
		assertEquals(2000, pref("ExtraCredits001"));
		assertEquals(4000, pref("Credits"));
		// The shop item stays owned while any of its extra credits are left.
		assertEquals(Arrays.asList("credits001"), activity.billing.queryInventory());
		// The third step costs 2*2*1000+1000 = 5000. The 2000 extra credits go first and the other
		// 3000 come from Credits, so 4000 drops to 1000.
		tap(273, 140);
		assertEquals(0, pref("ExtraCredits001"));
		assertEquals(1000, pref("Credits"));
		// Once the extra credits reach zero, the purchase is consumed and the inventory is empty
		// again.
		assertTrue(activity.billing.queryInventory().isEmpty());
	}

	@Test
	public void tooFewCreditsShowsTheDialogAndChangesNothing()
	{
		put("Credits", 1000);
		toUpgrades();
		tapAndWait(215, 332);
		// With 1000 Credits and a first step costing 1000, the purchase is still refused: the
		// dialog shows and neither value changes.
		tapAndWait(273, 140);
		assertEquals("Do you want to buy more credits?", dialogMessage());
		assertEquals(-1, pref("Attack Damage"));
		assertEquals(1000, pref("Credits"));
		// The dialog's positive button leads to the credits shop.
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(scene() instanceof SceneShop);
	}

	@Test
	public void abilitiesUnlockInOrder()
	{
		put("Credits", 60000);
		toUpgrades();
		// Opens the abilities screen from the upgrades screen.
		tapAndWait(750, 33);
		assertTrue(scene() instanceof SceneUpgradesAbil);
		// Tapping the second ability before the first is refused with the dialog, and Locked2
		// stays unwritten.
		tapAndWait(397, 194);
		assertEquals("You have to buy previous abilities or you don't have enough money. Do you want to buy more?", dialogMessage());
		assertEquals(-1, pref("Locked2"));
		// The credits left after each unlock, from 60000: first 10000 (50000), then 20000 (30000),
		// then 30000 (0). The last unlock spends the balance exactly.
		int[] credits = { 50000, 30000, 0 };
		for (int ability = 1; ability <= 3; ability++)
		{
			// Rows are 101 points apart: ability 1 is at y 295, ability 2 at 194 and ability 3 at
			// 93.
			tap(397, 396 - 101 * ability);
			// An unlocked ability is stored as 0.
			assertEquals(0, pref("Locked" + ability));
			assertEquals(credits[ability - 1], pref("Credits"));
		}
		tapAndWait(45, 25);
		assertTrue("unlocked items are gone from under Back", scene() instanceof UpgradeScene);
		tapAndWait(750, 33);
		// The "get more" button below the list opens the shop.
		tapAndWait(400, 460);
		assertTrue("get more", scene() instanceof SceneShop);
		// Leaving the shop lands on the upgrades screen, even when the shop was opened from the
		// abilities screen.
		tapAndWait(400, 110);
		tapAndWait(750, 33);
		// The device back key also returns from the abilities screen to the upgrades screen.
		back();
		assertTrue(scene() instanceof UpgradeScene);
	}

	@Test
	public void abilityUnlockSpendsExtraCreditsFirstAndRefusesTooFew()
	{
		put("Credits", 500);
		put("ExtraCredits001", 12000);
		toUpgrades();
		tapAndWait(750, 33);
		// The first ability costs 10000. It comes from the 12000 extra credits, leaving 2000, and
		// the 500 Credits stay.
		tap(397, 295);
		assertEquals(2000, pref("ExtraCredits001"));
		assertEquals(500, pref("Credits"));
		// The second ability costs 20000, more than the 2500 held in both balances together, so it
		// stays locked.
		tapAndWait(397, 194);
		assertEquals(-1, pref("Locked2"));
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(scene() instanceof SceneShop);
	}

	@Test
	public void shopBuysCreditsOnlyWhenPaid()
	{
		toUpgrades();
		tapAndWait(400, 452);
		// The x positions of the four shop items, all on row y 196.
		float[] items = { 207, 338, 465, 593 };
		for (float x : items)
		{
			tap(x, 196);
		}
		assertEquals("unpaid", -1, pref("ExtraCredits001"));
		activity.billing.setPaid(true);
		for (float x : items)
		{
			tap(x, 196);
		}
		// Tapping the first item again adds nothing, because BillingService refuses an owned item.
		tap(207, 196);
		assertEquals("each once; owned ones are not bought again", 160000, pref("ExtraCredits001"));
		tapAndWait(400, 110);
		assertTrue(scene() instanceof UpgradeScene);
	}
}
