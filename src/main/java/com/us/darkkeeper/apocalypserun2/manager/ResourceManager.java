/*
 * Loads and releases the image, sound, music and font files that the menu, game, game-over,
 * credits and logo screens use, and runs Play Games sign-in and leaderboard submission, all
 * through one shared instance. initialize must run first to store the engine, activity, camera and
 * vertex-buffer object, because every loader builds its arguments from activity and writes its
 * results into public fields that scenes read directly. Loading is grouped by screen:
 * loadMenuAssets, loadGameAssets and loadGameOverAssets each run a sound step, a texture step and
 * a font step. The unload and reload methods then act on the atlases those steps created, so they
 * only work after the matching load. The sign-in methods post work to the UI thread and poll
 * sign-in state with timer callbacks, sharing the playServices field and a counter of checks.
 */
package com.us.darkkeeper.apocalypserun2.manager;

import android.graphics.Color;

import com.us.darkkeeper.apocalypserun2.GameActivity;
import com.us.darkkeeper.apocalypserun2.GameHelper;
import com.us.darkkeeper.apocalypserun2.R;

import java.io.IOException;

import org.andengine.b.a_2;
import org.andengine.opengl.c.a.a.c;
import org.andengine.opengl.c.f;
import org.andengine.opengl.d.e;

/**
 * Process-wide holder for the engine, camera, activity and every atlas, region, sound,
 * music and font the scenes use. One instance exists, built eagerly, and every field stays null
 * until initialize and the matching load method have run.
 */
public class ResourceManager
{
	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------
	
	private static final ResourceManager INSTANCE = new ResourceManager();

    public org.andengine.b.a.a_2 camera;
    /**
     * Every loader reads this field for its D(), E(), F() or G() arguments and for getAssets();
     * the sign-in code also uses its runOnUiThread and its gameHelper. setPlayServices casts it to
     * GameHelper.GameHelperListener, so the activity passed to initialize must implement that
     * interface.
     */
    public GameActivity activity;
    public e vertexBufferManager;
    /**
     * toggleSignIn and submitScoreAndShowLeaderboard pass their timer objects to this engine, so
     * both fail with a NullPointerException if initialize has not run.
     */
    public a_2 engine;
    /**
     * Written by setPlayServices and overwritten with activity.gameHelper by every toggleSignIn
     * call. Both sign-in paths and the leaderboard path read whatever value it holds at the moment
     * they run.
     */
    public GameHelper playServices;
    
    /**
     * Counts timer callbacks in the leaderboard path while it waits for sign-in. It is reset to 0
     * at the start of each wait. Because it is a single field, two waits running at once both
     * increment it.
     */
    private int signInChecks = 0;
    
	//---------------------------------------------
	// TEXTUREATLASES
	//---------------------------------------------

    public c optionsAtlas;
    /**
     * The only menu atlas created at 2048 by 2048; the other menu atlases are 1024 wide.
     */
    public c upgradesAtlas;
    public c shopAtlas;
    public c rateMeButtonsAtlas;
    public c rateMeAtlas;
    public c upgradesBackgroundAtlas;
    public c dailyQuestsAtlas;
    
	/**
	 * Uses a different atlas class from every other atlas field, and loadLogo and unloadLogo are
	 * the only methods that touch it.
	 */
	private org.andengine.opengl.c.a.a.a_2 logoAtlas;
	/**
	 * Private, so scenes reach the main-menu images only through the regions built on it. The
	 * load, unload and reload methods for the menu are the only code that acts on the atlas
	 * itself.
	 */
	private c mainMenuAtlas;
	
	public c runAtlas;
	public c hudAtlas;
	public c ground1Atlas;
	public c ground2Atlas;
	public c gameControlsAtlas;
	public c backgroundAtlas;
	public c backgroundCloseAtlas;
	public c bulletsAtlas;
	public c tutorialAtlas;
	public c creditsAtlas;
	
	public c fm1Atlas;
	public c gm1Atlas;
	
	public c swordAtlas;
	public c shieldAtlas;
	public c gameOverAtlas;
	public c pauseAtlas;
	
	//---------------------------------------------
	// TEXTUREREGIONS
	//---------------------------------------------
	
	//Menu
	public org.andengine.opengl.c.c.b logoRegion;
	public org.andengine.opengl.c.c.b mainScreenRegion;
	public org.andengine.opengl.c.c.b playRegion;
	public org.andengine.opengl.c.c.b optionsRegion;
	public org.andengine.opengl.c.c.b upgradesRegion;
	public org.andengine.opengl.c.c.b contactRegion;
	public org.andengine.opengl.c.c.b rateRegion;
	public org.andengine.opengl.c.c.b exitRegion;
	public org.andengine.opengl.c.c.b googlePlusMenuRegion;
	public org.andengine.opengl.c.c.b backButtonRegion;
	/**
	 * Created with two extra integer arguments after the file name, as are all the other fields
	 * declared with the same region type.
	 */
	public org.andengine.opengl.c.c.c vibrationTiledRegion;
	public org.andengine.opengl.c.c.b optionsButtonRegion;
	public org.andengine.opengl.c.c.b checkBoxRegion;
	public org.andengine.opengl.c.c.b forwardButtonRegion;
	public org.andengine.opengl.c.c.b upgradeButtonRegion;
	public org.andengine.opengl.c.c.b upgradesClose1Region;
	public org.andengine.opengl.c.c.b upgradesClose2Region;
	public org.andengine.opengl.c.c.b upgradesAbilRegion;
	public org.andengine.opengl.c.c.b unlock1Region;
	public org.andengine.opengl.c.c.b unlock2Region;
	public org.andengine.opengl.c.c.b unlock3Region;
	public org.andengine.opengl.c.c.b upgradesBackgroundRegion;
	public org.andengine.opengl.c.c.b shopRegion;
	public org.andengine.opengl.c.c.b shopBuyRegion;
	public org.andengine.opengl.c.c.b shopOkRegion;
	public org.andengine.opengl.c.c.b shopGetMoreRegion;
	public org.andengine.opengl.c.c.b rateMeRegion;
	public org.andengine.opengl.c.c.b rateMeRateRegion;
	public org.andengine.opengl.c.c.b rateMeLaterRegion;
	public org.andengine.opengl.c.c.b rateMeDontAskRegion;
	public org.andengine.opengl.c.c.b retardedBirdIconRegion;
	public org.andengine.opengl.c.c.c dailyQuestTiledRegion;
	public org.andengine.opengl.c.c.b dailyBackgroundRegion;
	public org.andengine.opengl.c.c.b dailyQuestsBarRegion;
	public org.andengine.opengl.c.c.b dailyQuestsIconRegion;
	public org.andengine.opengl.c.c.b takeRewardRegion;
	public org.andengine.opengl.c.c.b tutorialRegion;
	public org.andengine.opengl.c.c.b creditsBarRegion;
	
	//Game
	public org.andengine.opengl.c.c.b meleeButtonRegion;
	public org.andengine.opengl.c.c.b rangeButtonRegion;
	public org.andengine.opengl.c.c.b jumpButtonRegion;
	public org.andengine.opengl.c.c.b shieldButtonRegion;
	public org.andengine.opengl.c.c.b hudRegion;
	public org.andengine.opengl.c.c.b hpEmptyRegion;
	public org.andengine.opengl.c.c.b hpFullRegion;
	public org.andengine.opengl.c.c.b energyEmptyRegion;
	public org.andengine.opengl.c.c.b energyFullRegion;
	public org.andengine.opengl.c.c.b hudGmRegion;
	public org.andengine.opengl.c.c.b hudFmRegion;
	public org.andengine.opengl.c.c.b abilityBarRegion;
	public org.andengine.opengl.c.c.b abilityBarNotAvRegion;
	public org.andengine.opengl.c.c.b abilityGunRegion;
	public org.andengine.opengl.c.c.b abilitySwordRegion;
	public org.andengine.opengl.c.c.b abilityEnergyRegion;
	public org.andengine.opengl.c.c.b abilityHpRegion;
	public org.andengine.opengl.c.c.b energyBallCounterRegion;
	public org.andengine.opengl.c.c.b lockRegion;
	public org.andengine.opengl.c.c.b pauseRegion;
	public org.andengine.opengl.c.c.b backgroundRegion;
	public org.andengine.opengl.c.c.b backgroundCloseRegion;
	public org.andengine.opengl.c.c.b ground1Region;
	public org.andengine.opengl.c.c.b ground2Region;
	public org.andengine.opengl.c.c.c runTiledRegion;
	public org.andengine.opengl.c.c.c gm1TiledRegion;
	public org.andengine.opengl.c.c.c fm1TiledRegion;
	public org.andengine.opengl.c.c.c bulletsTiledRegion;
	public org.andengine.opengl.c.c.c swordTiledRegion;
	public org.andengine.opengl.c.c.c shieldTiledRegion;
	public org.andengine.opengl.c.c.c energyBallTiledRegion;
	public org.andengine.opengl.c.c.b distanceViewRegion;
	public org.andengine.opengl.c.c.b distanceViewCarretRegion;
	
	//GameOver
	public org.andengine.opengl.c.c.b gameOverTitleRegion;
	public org.andengine.opengl.c.c.b replayRegion;
	public org.andengine.opengl.c.c.b menuRegion;
	public org.andengine.opengl.c.c.b gameOverGooglePlusRegion;
	public org.andengine.opengl.c.c.b submitRegion;
	
	//---------------------------------------------
	// SOUND VARIABLES
	//---------------------------------------------
	
	//Sounds
	public org.andengine.a.c.a_2 gruntSound;
	public org.andengine.a.c.a_2 blasterSound;
	public org.andengine.a.c.a_2 fm1DeathSound;
	public org.andengine.a.c.a_2 gm1DeathSound;
	public org.andengine.a.c.a_2 playerDeathSound;
	public org.andengine.a.c.a_2 swordSwingSound;
	public org.andengine.a.c.a_2 shieldSound;
	public org.andengine.a.c.a_2 shieldTouchSound;
	public org.andengine.a.c.a_2 shieldPowerupSound;
	public org.andengine.a.c.a_2 shieldPowerdownSound;
	public org.andengine.a.c.a_2 jumpSound;
	public org.andengine.a.c.a_2 buttonSound;
	public org.andengine.a.c.a_2 addScoreSound;
	public org.andengine.a.c.a_2 upgradeSound;
	//Music
	public org.andengine.a.b.a_2 menuMusic;
	public org.andengine.a.b.a_2 gameOverMusic;
	public org.andengine.a.b.a_2 gameMusic;

    
	//---------------------------------------------
	// FONTS
	//---------------------------------------------
	
	public org.andengine.opengl.a.a_2 titleFont;
	/**
	 * hudFont and menuFont are assigned only in loadGameFonts, so any code that reads menuFont
	 * before loadGameAssets has run gets null, even on the menu.
	 */
	public org.andengine.opengl.a.a_2 hudFont;
	public org.andengine.opengl.a.a_2 menuFont;
	public org.andengine.opengl.a.a_2 gameOverFont;
	public org.andengine.opengl.a.a_2 bodyFont;
	public org.andengine.opengl.a.a_2 smallFont;
	
	/**
	 * Requires initialize to have stored activity first. The listener cast fails with a
	 * ClassCastException if the activity does not implement GameHelper.GameHelperListener.
	 */
	public void setPlayServices(GameHelper gameHelper) {
		this.playServices = gameHelper;
		this.playServices.setListener((GameHelper.GameHelperListener) activity);
	}
	
	/**
	 * Toggles Play Games sign-in: signed out starts a sign-in, signed
	 * in signs out. It also replaces playServices with activity.gameHelper on every call,
	 * overwriting whatever setPlayServices stored.
	 */
	public void toggleSignIn() {
		playServices = activity.gameHelper;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Runs on the UI thread because runOnUiThread posted it, so the state read here
				// may differ from the state when toggleSignIn was called.
				if(!playServices.isSignedIn()) {
					playServices.beginSignIn();
					
					// Retry the sign-in once after half a second if it has not completed yet
					engine.a(new org.andengine.b.b.b.b(0.5f, new org.andengine.b.b.b.a() {

						@Override
						public void a(org.andengine.b.b.b.b pTimerHandler) {
							// This handler is meant to act once, so it calls the same two methods
							// on itself and the engine before doing its work.
							pTimerHandler.a();
							engine.b(pTimerHandler);
							// Sign-in state is read again when the half-second callback fires, so
							// a sign-in that finished in the meantime is left alone.
							if(!playServices.isSignedIn()) {
								activity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										// Checked a third time inside the posted Runnable, because
										// that Runnable runs later than the check in the timer
										// callback and the sign-in may have completed in between.
										if(!playServices.isSignedIn()) {
											// Signing out before calling beginSignIn again
											// restarts the attempt instead of leaving the first
											// attempt pending.
											playServices.signOut();
											playServices.beginSignIn();
										}
									}
									
								});
							}
						}
						
					}));
				} else {
					playServices.signOut();
				}
			}
			
		});
	}
	
	/**
	 * Takes one of two paths. If already signed in, it submits and opens the leaderboard at once.
	 * Otherwise it starts sign-in and then polls so that it can submit later. score is final so
	 * that both anonymous callbacks can capture it.
	 */
	public void submitScoreAndShowLeaderboard(final int score) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// This runs on the UI thread, so the state is read here and not at the time the
				// caller made the request.
				if(playServices.isSignedIn()) {
					// The leaderboard id comes from the string resource leaderboard_top, and the
					// same id is used for both the submit and the leaderboard intent.
					playServices.getGamesClient().submitScore(activity.getString(R.string.leaderboard_top), score);
					// 5001 is the request code that Android hands back to the activity's
					// onActivityResult when the leaderboard screen closes.
					activity.startActivityForResult(playServices.getGamesClient().getLeaderboardIntent(activity.getString(R.string.leaderboard_top)), 5001);
				} else {
					// toggleSignIn sets playServices to activity.gameHelper before it
					// returns. The timer below therefore polls that helper, not the one in use
					// before this branch.
					toggleSignIn();
					// The reset happens after toggleSignIn, so each unsigned submit starts its own
					// count of five from zero.
					signInChecks = 0;
					// Check every two seconds for a completed sign-in, giving up after five checks
					engine.a(new org.andengine.b.b.b.b(2.0f, new org.andengine.b.b.b.a() {
						@Override
						public void a(org.andengine.b.b.b.b pTimerHandler) {
							// The counter is incremented before anything is tested, so on the
							// first callback it reads 1 and on the fifth it reads 5.
							signInChecks++;
							
							// On success the handler is passed to engine.b before the submit, so
							// the submit and the leaderboard screen happen once per successful
							// check.
							if(playServices.isSignedIn()) {
								engine.b(pTimerHandler);
								// This repeats the signed-in branch above, using the same
								// leaderboard id and the same request code 5001.
								playServices.getGamesClient().submitScore(activity.getString(R.string.leaderboard_top), score);
								activity.startActivityForResult(playServices.getGamesClient().getLeaderboardIntent(activity.getString(R.string.leaderboard_top)), 5001);
							}
							// Uses an equality test against 5: with the two-second period noted
							// above, the fifth callback comes about ten seconds after the branch
							// began.
							if(signInChecks == 5) {
								engine.b(pTimerHandler);
							}
						}
					}));
					
				}
			}
			
		});
	}
	
	/**
	 * Runs sounds, then textures, then fonts. Each step sets its own folder string before reading
	 * files, so the three steps can be reordered without mixing up their folders.
	 */
	public void loadMenuAssets()
	{
		loadMenuSounds();
		loadMenuTextures();
		loadMenuFonts();
	}
	
	/**
	 * Music comes first, then textures, then the font. None of the three depends on another, and
	 * each sets its own folder before loading.
	 */
	public void loadGameOverAssets()
	{
		loadGameOverMusic();
		loadGameOverTextures();
		loadGameOverFont();
    }
	
	/**
	 * Calls loadGameTextures, which creates the game atlases and regions but never runs the a/f
	 * pair on them. reloadGameTextures runs that pair for the same thirteen atlases.
	 */
	public void loadGameAssets()
	{
		loadGameSounds();
		loadGameTextures();
		loadGameFonts();
	}
	
	/**
	 * Creates a new credits atlas on every call. The menu unload and reload methods never touch
	 * creditsAtlas, so it is handled only here.
	 */
	public void loadCreditsTextures()
	{
		// The png names below carry no folder, so this folder string must be set before the region
		// lines that follow.
		org.andengine.opengl.c.a.a.b.a("gfx/menu/");
		
        // At 256 by 128 this is the smallest atlas in the class apart from the 128-square bullets
        // atlas.
        creditsAtlas = new c(activity.D(), 256, 128, f.b);
        creditsBarRegion = org.andengine.opengl.c.a.a.b.a(creditsAtlas, activity, "CreditsBar.png");
		
		
		// A failure is passed to org.andengine.f.d.a.a. When that happens, creditsAtlas.f() is
		// skipped, but creditsBarRegion stays assigned.
		try {
			creditsAtlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			creditsAtlas.f();
		} catch (org.andengine.opengl.c.a.b.a.b.a e) {
			org.andengine.f.d.a.a(e);
		}
		
		
	}
	
	
	/**
	 * Creates nine atlases, builds the menu regions on them, and then runs the same a/f pair on
	 * each of the nine. unloadMenuTextures and reloadMenuTextures later act on exactly these nine.
	 */
	private void loadMenuTextures()
	{
		// Sets the menu folder, so every png and jpg name in this method is read from gfx/menu/.
		org.andengine.opengl.c.a.a.b.a("gfx/menu/");
		
		rateMeButtonsAtlas = new c(activity.D(), 1024, 1024, f.b);
		rateMeAtlas = new c(activity.D(), 1024, 1024, f.b);
		shopAtlas = new c(activity.D(), 1024, 1024, f.b);
        mainMenuAtlas = new c(activity.D(), 1024, 1024, f.b);
        optionsAtlas = new c(activity.D(), 1024, 1024, f.b);
        // The only menu atlas at 2048 by 2048, and it holds the seven upgrade regions.
        upgradesAtlas = new c(activity.D(), 2048, 2048, f.b);
        upgradesBackgroundAtlas = new c(activity.D(), 1024, 1024, f.b);
        tutorialAtlas = new c(activity.D(), 1024, 512, f.b);
        
        mainScreenRegion = org.andengine.opengl.c.a.a.b.a(mainMenuAtlas, activity, "MainScreen2.png");
        playRegion = org.andengine.opengl.c.a.a.b.a(mainMenuAtlas, activity, "playButton.png");
        optionsRegion = org.andengine.opengl.c.a.a.b.a(mainMenuAtlas, activity, "optionsButton.png");
        upgradesRegion = org.andengine.opengl.c.a.a.b.a(mainMenuAtlas, activity, "upgradesButton.png");      
        contactRegion = org.andengine.opengl.c.a.a.b.a(mainMenuAtlas, activity, "contactmeButton.png");
        rateRegion = org.andengine.opengl.c.a.a.b.a(mainMenuAtlas, activity, "rateButton.png");
        exitRegion = org.andengine.opengl.c.a.a.b.a(mainMenuAtlas, activity, "exitButton.png");
        googlePlusMenuRegion = org.andengine.opengl.c.a.a.b.a(mainMenuAtlas, activity, "Google_Plus.png");
        
        // Must stay above the dailyQuests region lines further down, because those lines pass this
        // field, which is null before this assignment.
        dailyQuestsAtlas = new c(activity.D(), 1024, 1024, f.b);

        optionsButtonRegion = org.andengine.opengl.c.a.a.b.a(optionsAtlas, activity, "Options.png");
        backButtonRegion = org.andengine.opengl.c.a.a.b.a(optionsAtlas, activity, "BackButton.png");
        forwardButtonRegion = org.andengine.opengl.c.a.a.b.a(optionsAtlas, activity, "Forward.png");
        // One of two menu regions built with two extra integer arguments (2 and 1 here, 2 and 2
        // for daily_quest.png).
        vibrationTiledRegion = org.andengine.opengl.c.a.a.b.a(optionsAtlas, activity, "vibration.png", 2, 1);
        checkBoxRegion = org.andengine.opengl.c.a.a.b.a(optionsAtlas, activity, "checkBox.png");
        upgradesBackgroundRegion = org.andengine.opengl.c.a.a.b.a(upgradesBackgroundAtlas, activity, "upgradesBackground.png");
        upgradeButtonRegion = org.andengine.opengl.c.a.a.b.a(upgradesAtlas, activity, "upgradeButton.png");
        upgradesClose1Region = org.andengine.opengl.c.a.a.b.a(upgradesAtlas, activity, "upgradesClose1.png");
        upgradesClose2Region = org.andengine.opengl.c.a.a.b.a(upgradesAtlas, activity, "upgradesClose2.png");
        upgradesAbilRegion = org.andengine.opengl.c.a.a.b.a(upgradesAtlas, activity, "UpgradesAbil.png");
        unlock1Region = org.andengine.opengl.c.a.a.b.a(upgradesAtlas, activity, "Unlock1.png");
        unlock2Region = org.andengine.opengl.c.a.a.b.a(upgradesAtlas, activity, "Unlock2.png");
        unlock3Region = org.andengine.opengl.c.a.a.b.a(upgradesAtlas, activity, "Unlock3.png");
        shopRegion = org.andengine.opengl.c.a.a.b.a(shopAtlas, activity, "Shop.png");
        shopBuyRegion = org.andengine.opengl.c.a.a.b.a(shopAtlas, activity, "Shop_buy.png");
        shopOkRegion = org.andengine.opengl.c.a.a.b.a(shopAtlas, activity, "Shop_ok.png");
        shopGetMoreRegion = org.andengine.opengl.c.a.a.b.a(shopAtlas, activity, "Shop_get_more.png");
        rateMeRegion = org.andengine.opengl.c.a.a.b.a(rateMeAtlas, activity, "RateMe.png");
        rateMeRateRegion = org.andengine.opengl.c.a.a.b.a(rateMeButtonsAtlas, activity, "RateMe_rate.png");
        rateMeLaterRegion = org.andengine.opengl.c.a.a.b.a(rateMeButtonsAtlas, activity, "RateMe_later.png");
        rateMeDontAskRegion = org.andengine.opengl.c.a.a.b.a(rateMeButtonsAtlas, activity, "RateMe_dont_ask.png");
        retardedBirdIconRegion = org.andengine.opengl.c.a.a.b.a(rateMeButtonsAtlas, activity, "retardedBirdIcon.png");
        dailyBackgroundRegion = org.andengine.opengl.c.a.a.b.a(dailyQuestsAtlas, activity, "daily.jpg");
        // Two of the files on this atlas are jpg and the rest are png, so one atlas mixes both
        // formats.
        dailyQuestTiledRegion = org.andengine.opengl.c.a.a.b.a(dailyQuestsAtlas, activity, "daily_quest.png", 2, 2);
        dailyQuestsBarRegion = org.andengine.opengl.c.a.a.b.a(dailyQuestsAtlas, activity, "dailyQuests_bar.jpg");
        dailyQuestsIconRegion = org.andengine.opengl.c.a.a.b.a(dailyQuestsAtlas, activity, "dailyQuestsIcon.png");
        takeRewardRegion = org.andengine.opengl.c.a.a.b.a(dailyQuestsAtlas, activity, "takeRewardButton.png");
        tutorialRegion = org.andengine.opengl.c.a.a.b.a(tutorialAtlas, activity, "Tutorial.png");
		
		// All nine atlases share one try block, so an exception on one atlas skips the a/f pair
		// for every atlas listed after it; for example, a failure on upgradesAtlas leaves
		// tutorial, shop, rateMe, upgradesBackground and dailyQuests untouched.
		try {
			mainMenuAtlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			mainMenuAtlas.f();
			
			optionsAtlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			optionsAtlas.f();
			
			upgradesAtlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			upgradesAtlas.f();
			
			tutorialAtlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			tutorialAtlas.f();
			
			shopAtlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			shopAtlas.f();
			
			rateMeButtonsAtlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			rateMeButtonsAtlas.f();
			
			rateMeAtlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			rateMeAtlas.f();
			
			upgradesBackgroundAtlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			upgradesBackgroundAtlas.f();
			
			dailyQuestsAtlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			dailyQuestsAtlas.f();
		} catch (org.andengine.opengl.c.a.b.a.b.a e) {
			org.andengine.f.d.a.a(e);
		}
	}	
	
	/**
	 * Unlike the other menu steps it is public, so it can be called on its own to reload only the
	 * button sound and the menu music.
	 */
	public void loadMenuSounds() {
		org.andengine.a.c.b.a("mfx/");
		
		try {
			// A separate try block from the music, so if button.ogg fails, buttonSound is left at
			// its earlier value and the menu music still loads.
			this.buttonSound = org.andengine.a.c.b.a(activity.F(), activity, "button.ogg");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Sounds and music each set their own folder string, both mfx/, before reading.
		org.andengine.a.b.b.a("mfx/");
		try {	
			this.menuMusic = org.andengine.a.b.b.a(activity.G(), activity, "menu.ogg");
			// The three music tracks and shieldSound are the only objects in the class that
			// receive a(true).
			this.menuMusic.a(true);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	
	/**
	 * Each of the three fonts gets its own new 256 by 256 texture, built from a ttf file read
	 * through the activity's AssetManager under font/ and then followed by d().
	 */
	private void loadMenuFonts()
	{
		org.andengine.opengl.a.b.a("font/");
		
		org.andengine.opengl.c.a.a.a_2 titleFontTexture = new org.andengine.opengl.c.a.a.a_2(activity.D(), 256, 256, f.f);
		// The two colors are parsed from hex strings with android.graphics.Color. A malformed
		// string would throw IllegalArgumentException, and no catch is present.
		this.titleFont = org.andengine.opengl.a.b.a(activity.E(), titleFontTexture, activity.getAssets(), "font.ttf", 50, true, Color.parseColor("#984c1a"), 2, Color.parseColor("#c35d1a"));
		this.titleFont.d();
		
		org.andengine.opengl.c.a.a.a_2 bodyFontTexture = new org.andengine.opengl.c.a.a.a_2(activity.D(), 256, 256, f.f);
		// Passes the same color twice, with 0 in place of the 2 that titleFont uses.
		this.bodyFont = org.andengine.opengl.a.b.a(activity.E(), bodyFontTexture, activity.getAssets(), "gillsans.ttf", 25, true, Color.parseColor("#2f3337"), 0, Color.parseColor("#2f3337"));
		this.bodyFont.d();
		
		org.andengine.opengl.c.a.a.a_2 smallFontTexture = new org.andengine.opengl.c.a.a.a_2(activity.D(), 256, 256, f.f);
		// Uses the same font.ttf as titleFont but with a smaller number (21 instead of 50) and
		// built-in Color constants instead of parsed hex strings.
		this.smallFont = org.andengine.opengl.a.b.a(activity.E(), smallFontTexture, activity.getAssets(), "font.ttf", 21, true, Color.RED, 1, Color.BLACK);
		this.smallFont.d();
		
	}
	
	/**
	 * Reads from gfx/game/ and assigns all thirteen game atlases and their regions, but never
	 * calls a or f on them. That work is done in reloadGameTextures.
	 */
	private void loadGameTextures()
	{
		org.andengine.opengl.c.a.a.b.a("gfx/game/");
		
		// The two background atlases are built with the three-argument constructor, without the
		// f.b argument that every other game atlas passes.
		backgroundAtlas = new c(activity.D(), 1024, 512);
		backgroundCloseAtlas = new c(activity.D(), 1024, 512);
		hudAtlas = new c(activity.D(), 2048, 2048, f.b);
        runAtlas = new c(activity.D(), 2048, 2048, f.b);
        ground1Atlas = new c(activity.D(), 1024, 256, f.b);
        ground2Atlas = new c(activity.D(), 1024, 256, f.b);
        gameControlsAtlas = new c(activity.D(), 2048, 2048, f.b);
        gm1Atlas = new c(activity.D(), 2048, 2048, f.b);
        fm1Atlas = new c(activity.D(), 2048, 2048, f.b);
        bulletsAtlas = new c(activity.D(), 128, 128, f.b);
        swordAtlas = new c(activity.D(), 1024, 256, f.b);
        pauseAtlas = new c(activity.D(), 1024, 512, f.b);
        shieldAtlas = new c(activity.D(), 1024, 256, f.b);
        
        // pauseRegion is the only region on pauseAtlas, and the pause screen image is loaded with
        // the game rather than with the menu.
        pauseRegion = org.andengine.opengl.c.a.a.b.a(pauseAtlas, activity, "Pause.png");
        meleeButtonRegion = org.andengine.opengl.c.a.a.b.a(gameControlsAtlas, activity, "ButtonMeleeW.png");
        rangeButtonRegion = org.andengine.opengl.c.a.a.b.a(gameControlsAtlas, activity, "ButtonRangeW.png");
        jumpButtonRegion = org.andengine.opengl.c.a.a.b.a(gameControlsAtlas, activity, "ButtonJump.png");
        shieldButtonRegion = org.andengine.opengl.c.a.a.b.a(gameControlsAtlas, activity, "ButtonShield.png");
        hudRegion = org.andengine.opengl.c.a.a.b.a(gameControlsAtlas, activity, "Hud.png");
        hudGmRegion = org.andengine.opengl.c.a.a.b.a(gameControlsAtlas, activity, "HudGm1.png");
        hudFmRegion = org.andengine.opengl.c.a.a.b.a(gameControlsAtlas, activity, "HudFm1.png");
        hpEmptyRegion = org.andengine.opengl.c.a.a.b.a(gameControlsAtlas, activity, "Hud_HpEmpty.png");
        hpFullRegion = org.andengine.opengl.c.a.a.b.a(gameControlsAtlas, activity, "Hud_HpOneHp.png");
        energyEmptyRegion = org.andengine.opengl.c.a.a.b.a(gameControlsAtlas, activity, "Hud_EnergyEmpty.png");
        energyFullRegion = org.andengine.opengl.c.a.a.b.a(gameControlsAtlas, activity, "Hud_EnergyOneEnergy.png");
        backgroundRegion = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, activity, "Background.png");
        backgroundCloseRegion = org.andengine.opengl.c.a.a.b.a(backgroundCloseAtlas, activity, "Background_close.png");
        // Run.png is given 10 and 8, the largest pair of integers used for any region in the
        // class.
        runTiledRegion = org.andengine.opengl.c.a.a.b.a(runAtlas, activity, "Run.png", 10, 8);
        ground1Region = org.andengine.opengl.c.a.a.b.a(ground1Atlas, activity, "Ground1.png");
        ground2Region = org.andengine.opengl.c.a.a.b.a(ground2Atlas, activity, "Ground2.png");
        gm1TiledRegion = org.andengine.opengl.c.a.a.b.a(gm1Atlas, activity, "Gm1.png", 8, 5);
        fm1TiledRegion = org.andengine.opengl.c.a.a.b.a(fm1Atlas, activity, "Fm1.png", 10, 5);
        bulletsTiledRegion = org.andengine.opengl.c.a.a.b.a(bulletsAtlas, activity, "bullets.png",2, 1);
        swordTiledRegion = org.andengine.opengl.c.a.a.b.a(swordAtlas, activity, "Sword.png", 10, 4);
        shieldTiledRegion = org.andengine.opengl.c.a.a.b.a(shieldAtlas, activity, "Shield.png", 3, 1);
        // hudAtlas holds EnergyBall.png (given 9 and 1) along with nine single regions, while
        // Hud.png itself sits on gameControlsAtlas.
        energyBallTiledRegion = org.andengine.opengl.c.a.a.b.a(hudAtlas, activity, "EnergyBall.png", 9,1);
        abilityBarRegion = org.andengine.opengl.c.a.a.b.a(hudAtlas, activity, "abilityBar.png");
        abilityBarNotAvRegion = org.andengine.opengl.c.a.a.b.a(hudAtlas, activity, "abilityBarNotAv.png");
        abilityGunRegion = org.andengine.opengl.c.a.a.b.a(hudAtlas, activity, "abilityGun.png");
        abilitySwordRegion = org.andengine.opengl.c.a.a.b.a(hudAtlas, activity, "abilitySword.png");
        abilityEnergyRegion = org.andengine.opengl.c.a.a.b.a(hudAtlas, activity, "abilityEnergy.png");
        abilityHpRegion = org.andengine.opengl.c.a.a.b.a(hudAtlas, activity, "abilityHp.png");
        energyBallCounterRegion = org.andengine.opengl.c.a.a.b.a(hudAtlas, activity, "energyBallCounter.png");
        lockRegion = org.andengine.opengl.c.a.a.b.a(hudAtlas, activity, "Lock.png");
        distanceViewRegion = org.andengine.opengl.c.a.a.b.a(hudAtlas, activity, "Distance_view.png");
        distanceViewCarretRegion = org.andengine.opengl.c.a.a.b.a(hudAtlas, activity, "Distance_view_carret.png");
		
	}
	
	/**
	 * Creates menuFont here rather than in loadMenuFonts, so menuFont depends on loadGameAssets
	 * having run.
	 */
	private void loadGameFonts()
	{
		org.andengine.opengl.a.b.a("font/");
		
		org.andengine.opengl.c.a.a.a_2 menuFontTexture = new org.andengine.opengl.c.a.a.a_2(activity.D(), 256, 256, f.f);
		// gameOverFont, in loadGameOverFont, uses the same file and colors; only the number after
		// the file name differs, 50 here and 70 there.
		this.menuFont = org.andengine.opengl.a.b.a(activity.E(), menuFontTexture, activity.getAssets(), "fontChill.ttf", 50, true, Color.parseColor("#841010"), 2, Color.parseColor("#841010"));
		this.menuFont.d();
		
		org.andengine.opengl.c.a.a.a_2 hudFontTexture = new org.andengine.opengl.c.a.a.a_2(activity.D(), 256, 256, f.f);
		this.hudFont = org.andengine.opengl.a.b.a(activity.E(), hudFontTexture, activity.getAssets(), "font.ttf", 20, true, Color.WHITE, 2, Color.BLACK);
		this.hudFont.d();
	}

	/**
	 * Public, so the game sounds and music can be reloaded without touching the game textures or
	 * fonts.
	 */
	public void loadGameSounds() {
		org.andengine.a.c.b.a("mfx/");
		
		// All twelve sounds share one try block. If one file fails, every assignment after it is
		// skipped, and those fields keep whatever they held before; a failure on shield.ogg, for
		// example, leaves shieldPowerupSound through upgradeSound unset on a first load.
		try {
			this.gruntSound = org.andengine.a.c.b.a(activity.F(), activity, "gruntsound.ogg");
			this.blasterSound = org.andengine.a.c.b.a(activity.F(), activity, "blaster_small.ogg");
			this.fm1DeathSound = org.andengine.a.c.b.a(activity.F(), activity, "fm1_death.ogg");
			this.gm1DeathSound = org.andengine.a.c.b.a(activity.F(), activity, "gm1_death.ogg");
			this.playerDeathSound = org.andengine.a.c.b.a(activity.F(), activity, "player_death.ogg");
			this.swordSwingSound = org.andengine.a.c.b.a(activity.F(), activity, "swordSwing.ogg");
			this.shieldSound = org.andengine.a.c.b.a(activity.F(), activity, "shield.ogg");
			// shieldSound is the only sound that gets a(true), the same call the music tracks
			// receive.
			this.shieldSound.a(true);
			this.shieldPowerupSound = org.andengine.a.c.b.a(activity.F(), activity, "shield_powerup.ogg");
			this.shieldPowerdownSound = org.andengine.a.c.b.a(activity.F(), activity, "shield_powerdown.ogg");
			this.shieldTouchSound = org.andengine.a.c.b.a(activity.F(), activity, "shieldTouch.ogg");
			this.jumpSound = org.andengine.a.c.b.a(activity.F(), activity, "jump.ogg");
			this.addScoreSound = org.andengine.a.c.b.a(activity.F(), activity, "addScore.ogg");
			this.upgradeSound = org.andengine.a.c.b.a(activity.F(), activity, "upgrade.ogg");
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The music has its own try block, so game.ogg still loads when a sound before it has
		// failed.
		org.andengine.a.b.b.a("mfx/");
		try {
			// Only IOException is caught here, while the menu and game-over music loaders also
			// catch IllegalStateException.
			this.gameMusic = org.andengine.a.b.b.a(activity.G(), activity, "game.ogg");
			this.gameMusic.a(true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses its own folder, gfx/gameOver/, so its Google_Plus.png is a separate file and a separate
	 * region from the menu's googlePlusMenuRegion.
	 */
	public void loadGameOverTextures() {
		org.andengine.opengl.c.a.a.b.a("gfx/gameOver/");
		
		// Passes f.f where the menu and game atlases pass f.b.
		gameOverAtlas = new c(activity.D(), 1024, 1024, f.f);
		
		gameOverTitleRegion = org.andengine.opengl.c.a.a.b.a(gameOverAtlas, activity, "GameOver.png");
		replayRegion = org.andengine.opengl.c.a.a.b.a(gameOverAtlas, activity, "Replay.png");
		menuRegion = org.andengine.opengl.c.a.a.b.a(gameOverAtlas, activity, "Menu.png");
		submitRegion = org.andengine.opengl.c.a.a.b.a(gameOverAtlas, activity, "Submit.png");
		gameOverGooglePlusRegion = org.andengine.opengl.c.a.a.b.a(gameOverAtlas, activity, "Google_Plus.png");
		
		try {
			gameOverAtlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			gameOverAtlas.f();
		} catch (org.andengine.opengl.c.a.b.a.b.a e) {
			// Reports the failure with printStackTrace, while the menu and credits loaders pass
			// theirs to org.andengine.f.d.a.a.
			e.printStackTrace();
		}
	}	

	public void loadGameOverFont() {
		org.andengine.opengl.a.b.a("font/");
		
		org.andengine.opengl.c.a.a.a_2 gameOverFontTexture = new org.andengine.opengl.c.a.a.a_2(activity.D(), 256, 256, f.f);
		// Each call creates a new texture and a new font, replacing the previous gameOverFont
		// object.
		this.gameOverFont = org.andengine.opengl.a.b.a(activity.E(), gameOverFontTexture, activity.getAssets(), "fontChill.ttf", 70, true, Color.parseColor("#841010"), 2, Color.parseColor("#841010"));
		this.gameOverFont.d();
		
	}	

	public void loadGameOverMusic() {
		org.andengine.a.b.b.a("mfx/");
		try {
			this.gameOverMusic = org.andengine.a.b.b.a(activity.G(), activity, "gameOver.ogg");
			// Same pattern as the menu music: a(true) on the loaded track, with
			// IllegalStateException and IOException both caught.
			this.gameOverMusic.a(true);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Loads the logo before any screen assets and needs only initialize to have run.
	 */
	public void loadLogo()
	{
		org.andengine.opengl.c.a.a.b.a("gfx/");
		// A new logo atlas is created on each call, so calling loadLogo twice replaces the atlas
		// that unloadLogo would act on.
		this.logoAtlas = new org.andengine.opengl.c.a.a.a_2(activity.D(), 256, 256, f.b);		
		// This is the only region call given two zeros after the file name.
		this.logoRegion = org.andengine.opengl.c.a.a.b.a(logoAtlas, activity, "Logo.png", 0, 0);
		
		// Unlike the other atlases, the logo atlas gets f() without the preceding a(...) call.
		this.logoAtlas.f();
	}

	/**
	 * Throws a NullPointerException if loadLogo has not run, because logoAtlas is dereferenced
	 * first.
	 */
	public void unloadLogo() 
	{
		this.logoAtlas.g();
		// Only the region is cleared; logoAtlas keeps its reference until the next loadLogo
		// replaces it.
		this.logoRegion = null;
	}

	/**
	 * Acts on the same nine atlases that loadMenuTextures created, so calling it before that load
	 * throws a NullPointerException on mainMenuAtlas.
	 */
	public void unloadMenuTextures() 
	{
        mainMenuAtlas.g();
        optionsAtlas.g();
        upgradesAtlas.g();
        tutorialAtlas.g();
        shopAtlas.g();
        rateMeButtonsAtlas.g();
        rateMeAtlas.g();
        upgradesBackgroundAtlas.g();
        dailyQuestsAtlas.g();
	}
	
	/**
	 * Calls f() alone on the nine menu atlases, with no a(...) step. It reuses the atlases and
	 * regions from loadMenuTextures instead of creating new ones.
	 */
	public void reloadMenuTextures() 
	{
		mainMenuAtlas.f();
		optionsAtlas.f();
		upgradesAtlas.f();
		tutorialAtlas.f();
		shopAtlas.f();
		rateMeButtonsAtlas.f();
		rateMeAtlas.f();
		upgradesBackgroundAtlas.f();
		dailyQuestsAtlas.f();
	}
	
	
	/**
	 * Needs loadGameOverTextures to have run, because gameOverAtlas is null before that.
	 */
	public void reloadGameOverTextures() 
	{
		gameOverAtlas.f();
    }

	/**
	 * The counterpart of reloadGameOverTextures, and it also needs gameOverAtlas to exist.
	 */
	public void unloadGameOverTextures() 
	{
		gameOverAtlas.g();
    }

	/**
	 * Runs the a/f pair on the thirteen atlases that loadGameTextures creates. The game atlases
	 * get this pair nowhere else, so it must follow loadGameAssets.
	 */
	public void reloadGameTextures() 
	{
		// One try block covers every atlas, so an exception partway through stops the remaining
		// atlases from getting their a/f pair.
		try {
			ground1Atlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			ground1Atlas.f();
			
			hudAtlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			hudAtlas.f();
			
			runAtlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			runAtlas.f();
			
			ground2Atlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			ground2Atlas.f();
			
			gameControlsAtlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			gameControlsAtlas.f();
			
			backgroundAtlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			backgroundAtlas.f();
			
			gm1Atlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			gm1Atlas.f();
			
			fm1Atlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			fm1Atlas.f();
			
			bulletsAtlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			bulletsAtlas.f();
			
			swordAtlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			swordAtlas.f();
			
			backgroundCloseAtlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			backgroundCloseAtlas.f();
			
			pauseAtlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			pauseAtlas.f();

			shieldAtlas.a(new org.andengine.opengl.c.a.b.a.a(0, 1, 0));
			shieldAtlas.f();

		} catch (org.andengine.opengl.c.a.b.a.b.a e) {
			org.andengine.f.d.a.a(e);
		}
	}
	
	/**
	 * Calls g() on the same thirteen atlases, in the same order as reloadGameTextures. It throws a
	 * NullPointerException if loadGameTextures has never run.
	 */
	public void unloadGameTextures() 
	{
		ground1Atlas.g();
		hudAtlas.g();
		runAtlas.g();
		ground2Atlas.g();
		gameControlsAtlas.g();
		backgroundAtlas.g();
		gm1Atlas.g();
		fm1Atlas.g();
		bulletsAtlas.g();
		swordAtlas.g();
		backgroundCloseAtlas.g();
		pauseAtlas.g();
		shieldAtlas.g();
	}
	
	/**
	 * Must be called before any other method. Every load, sign-in and leaderboard method
	 * dereferences activity or engine. Calling it again overwrites all four fields on the
	 * same instance.
	 */
	public static void initialize(a_2 pEngine, GameActivity pActivity, org.andengine.b.a.a_2 pCamera, e pVertexBufferManager)
	{
		// Each line calls getInstance, and all four calls return the same eagerly created object.
		ResourceManager.getInstance().engine = pEngine;
		ResourceManager.getInstance().activity = pActivity;
		ResourceManager.getInstance().camera = pCamera;
		ResourceManager.getInstance().vertexBufferManager = pVertexBufferManager;
	}
	
	/**
	 * Never returns null, because INSTANCE is assigned when the class is initialized.
	 */
	public static ResourceManager getInstance()
	{
		return INSTANCE;
	}
}
