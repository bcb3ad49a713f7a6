/*
 * Hosts the game: onCreate lays two hidden ad banners over the content, and the engine hooks then
 * set up an 800 by 480 camera, the resources and the splash scene in turn. onPopulateScene waits
 * 1.5 s before SceneManager.initialize replaces the splash with the loaded game. The back key goes
 * to the current scene's onResume. Scenes call the banner, interstitial and buy methods, and paid
 * purchases add credits to the "MyPrefs" preferences that the game and its tests share.
 */
package com.us.darkkeeper.apocalypserun2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.vending.billing.BillingService;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;
import com.us.darkkeeper.apocalypserun2.manager.ResourceManager;
import com.us.darkkeeper.apocalypserun2.manager.SceneManager;

import org.andengine.e.BaseGameActivity;

/**
 * The game's activity: an 800x480 bound camera, the resource and scene managers started from the
 * engine hooks, the back key handed to the current scene, ads, banners and credit purchases.
 */
public class GameActivity extends BaseGameActivity implements GameHelper.GameHelperListener
{
	/**
	 * The four shop items, in the order of buyCharacter, buyEnvironment, buyPet and buyLife, and the
	 * extra credits each adds to "ExtraCredits001".
	 */
	private static final String[] CREDIT_SKUS = { "credits001", "credits002", "credits003", "credits004" };
	/**
	 * Indexed in step with CREDIT_SKUS, so both arrays must keep the same length and order;
	 * buyPet, for example, is index 2, which sells "credits003" for 40000.
	 */
	private static final int[] CREDIT_AMOUNTS = { 5000, 15000, 40000, 100000 };

	/**
	 * Public so that scenes and tests can read its signed-in state; ResourceManager gets this same
	 * instance in onCreateResources.
	 */
	public GameHelper gameHelper = new GameHelper();
	final BillingService billing = new BillingService();
	/**
	 * Kept from onCreateCamera so that onCreateResources can hand the same object to
	 * ResourceManager.
	 */
	private org.andengine.b.a.a_2 camera;
	private StartAppAd startAppAd;
	private Banner topBanner, bottomBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		startAppAd = new StartAppAd(this);
		// The top banner is added first, so it is the content frame's child 1, after the game's
		// own view; ResultsTest reads its visibility at that index.
		topBanner = addBanner(Gravity.TOP);
		bottomBanner = addBanner(Gravity.BOTTOM);
	}

	/**
	 * Each banner starts hidden and spans the full width, pinned to the given edge above the views
	 * already in the content frame; scenes reveal it through the show methods.
	 */
	private Banner addBanner(int gravity)
	{
		Banner banner = new Banner(this);
		banner.hideBanner();
		addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
		return banner;
	}

	@Override
	public org.andengine.b.a.b onCreateCamera()
	{
		// GameTestBase.tap converts its camera points to pixels against this 800 by 480 size.
		camera = new org.andengine.b.a.a_2(0, 0, 800, 480);
		return camera;
	}

	@Override
	public void onCreateResources()
	{
		// ResourceManager is initialized before its singleton is used; setPlayServices then gives
		// it the activity's GameHelper.
		ResourceManager.initialize(engine, this, camera, vertexBufferManager);
		ResourceManager.getInstance().setPlayServices(gameHelper);
	}

	@Override
	public void onCreateScene(org.andengine.e.a_2.b callback)
	{
		// The splash is the first scene; MenuTest checks that it is current right after setup.
		SceneManager.getInstance().loadSplash(callback);
	}

	@Override
	public void onPopulateScene(org.andengine.c.c.e scene)
	{
		// The splash stays up for the timer; initialize then loads every asset and shows the menu.
		engine.a(new org.andengine.b.b.b.b(1.5f, new org.andengine.b.b.b.a()
		{
			@Override
			public void a(org.andengine.b.b.b.b timerHandler)
			{
				engine.b(timerHandler);
				SceneManager.getInstance().initialize(engine);
			}
		}));
	}

	/** Each scene's onResume is its back action. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning true skips the default back handling that would finish the activity, so the
		// scene decides what happens: the menu asks about exiting, a run pauses, and other scenes
		// go back.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			SceneManager.getInstance().getCurrentScene().onResume();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSignInSucceeded()
	{
		// The menus poll gameHelper.isSignedIn() and drop their sign-in items themselves.
	}

	public void showInterstitialAd()
	{
		startAppAd.showAd();
	}

	public void showTopBanner() { topBanner.showBanner(); }
	public void hideTopBanner() { topBanner.hideBanner(); }
	public void showBottomBanner() { bottomBanner.showBanner(); }
	public void hideBottomBanner() { bottomBanner.hideBanner(); }

	public void buyCharacter() { buyCredits(0); }
	public void buyEnvironment() { buyCredits(1); }
	public void buyPet() { buyCredits(2); }
	public void buyLife() { buyCredits(3); }

	/**
	 * Starts the purchase for the chosen SKU, and only a paid result adds that item's amount to
	 * "ExtraCredits001", which reads as 0 when absent. For example, 1200 stored plus
	 * buyEnvironment's 15000 stores 16200.
	 */
	private void buyCredits(final int product)
	{
		billing.launchPurchaseFlow(CREDIT_SKUS[product], new BillingService.OnPurchaseFinishedListener()
		{
			@Override
			public void onPurchaseFinished(String sku, boolean paid)
			{
				if (paid)
				{
					SharedPreferences prefs = getSharedPreferences("MyPrefs", 0);
					// commit writes synchronously, so the new total is stored before the listener
					// returns.
					prefs.edit().putInt("ExtraCredits001", prefs.getInt("ExtraCredits001", 0) + CREDIT_AMOUNTS[product]).commit();
				}
			}
		});
	}

	/** Called once the extra credits are used up: the owned credit purchases are consumed, so they can be bought again. */
	public void queryInventoryForCredits001()
	{
		// Every SKU that the inventory query returns is consumed, with one call each.
		for (String sku : billing.queryInventory())
		{
			billing.consume(sku);
		}
	}
}
