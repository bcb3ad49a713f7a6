/*
 * Runs the upgrade shop screen: it reads ten upgrade levels and two credit balances from the
 * "MyPrefs" shared preferences, shows each level as a number, and lets the player spend credits to
 * raise them. createScene shows the banner, adds the background and calls buildScene, which loads
 * the levels, places the value texts and buttons, starts the forward-button pulse and adds the
 * credits panel. A press reaches the click handler, which calls showUpgradePopup with one or two
 * preference keys, their default levels and their step sizes. The popup's buy handlers write the
 * new level and balances back to preferences and redraw by reading them again, so preferences stay
 * the source of truth for every level, cost and credit field.
 */
package com.us.darkkeeper.apocalypserun2.scene;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.us.darkkeeper.apocalypserun2.GameActivity;
import com.us.darkkeeper.apocalypserun2.base.BaseScene;
import com.us.darkkeeper.apocalypserun2.manager.ResourceManager;
import com.us.darkkeeper.apocalypserun2.manager.SceneManager;
import com.us.darkkeeper.apocalypserun2.manager.SceneManager.SceneType;

import org.andengine.c.c.b.a_2;
import org.andengine.c.f.b_2;

public class UpgradeScene extends BaseScene implements a_2.a
{
	
	/**
	 * Taken from ResourceManager rather than the inherited activity field and used only for the
	 * banner show and hide calls.
	 */
	private GameActivity gameActivity;
 	
    private a_2 mainScene;
    
    /**
     * Replaced by a new object on every showUpgradePopup call, so the popup texts and
     * panelCreditsLabel always belong to the most recently opened popup.
     */
    private org.andengine.c.c.e popupLayer;
    
    /**
     * Offset subtracted from the forward button's 1.2 value; it climbs in 0.03 steps to about 0.3
     * and falls back below zero.
     */
    private float pulseAmount = 0;
    /**
     * Direction of the pulse; flipped only when pulseAmount passes 0.3 or drops below zero.
     */
    private boolean pulseRising = true;
    
    private SharedPreferences prefs;
    
	//Credit display stuff
    int credits, extraCredits;
    /**
     * Shows credits plus extraCredits on mainScene; refreshTexts rewrites it after a popup closes.
     */
    private b_2 creditsLabel;
    /**
     * The popup's own balance text, created fresh with each popup and rewritten by the refresh
     * methods after a purchase.
     */
    private b_2 panelCreditsLabel;
    
    //Shop for more credits button pressed
    private final int buyCreditsId = 9;
    
    //Back button pressed
    private final int closeId = 10;
    
    int selection = 0;
    
    //Upgrade Menu Parameters <-> Texts
    private b_2 leftTitle, rightTitle;
    
    /**
     * Popup texts: the left set serves the first or only upgrade, the right set the second, and
     * only the dual popup creates the right set.
     */
    private b_2 leftLevelText, rightLevelText, leftStepText, rightStepText, leftNextLevelText, rightNextLevelText;
    private b_2 leftCostText, rightCostText;
    
    /**
     * Popup state shared by showUpgradePopup, loadPopupState, the buy handlers and the refresh
     * methods. Base levels act both as preference defaults and as the zero point of the cost
     * formula; steps are added on each purchase and divide in that formula, so leftStep must never
     * be zero.
     */
    private int leftLevel,rightLevel,leftStep,rightStep,leftNextLevel,rightNextLevel,leftBaseLevel,rightBaseLevel;
    
    /**
     * A null rightKey marks a popup with one upgrade.
     */
    private String leftKey, rightKey;
    
    //Upgrade prices in credits
    private int upgradeCostA = 500, upgradeCostB = 500;

	private b_2 shieldDurationText;
	/**
	 * Loaded with the other levels in loadUpgradeLevels and shown in jumpHeightText.
	 */
	private int jumpHeightLevel;
	private b_2 jumpHeightText;
	private String shieldDurationKey;
	private String jumpHeightKey;
	/**
	 * Default and base level for the shield popup, assigned in buildScene.
	 */
	private int defaultShieldDuration;
	private int defaultJumpHeight;
    
	//Menu item ids, matched in the click handler
    private final int attackId 		= 0;
    private final int damageId 		= 1;
    private final int shieldId 		= 2;
    private final int healthId 		= 3;
    private final int energyId 		= 4;
    private final int jumpId 		= 5;
	private final int spareId 		= 8;
    
	/**
	 * Opens the preferences before anything reads them, then shows the banner, adds the background
	 * and builds the scene; buildScene opens the same preferences again.
	 */
	@Override
	public void createScene()
	{
		//initPrefs
		prefs = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		
        gameActivity = ResourceManager.getInstance().activity;
        // The banner call goes through runOnUiThread because Android views may only be changed on
        // the UI thread.
        activity.runOnUiThread(new Runnable() 
        {
        	  @Override
        	  public void run() 
        	  {
        		gameActivity.showBottomBanner();
        	  }
        });
		
		//Add background
		initBackground();
		
		//Create Scene
		buildScene();
	}
	
	
	@Override
	public void onResume()
	{
		// Resuming while this scene is active returns to the menu.
		SceneManager.getInstance().showMenu(engine);
	}
	
	@Override
	public SceneType getSceneType()
	{
		return SceneType.SCENE_UPGRADES;
	}
	 
	/**
	 * Mirrors createScene by hiding the banner, again on the UI thread.
	 */
	@Override
	public void unload()   
    {
        //Hide
		activity.runOnUiThread(new Runnable() 
        {
        	  @Override
        	  public void run() 
        	  {
        		gameActivity.hideBottomBanner();
        	  }
        });
    }
	
	
	/*
	 * Upgrade Parameter Texts
	 */
	private b_2 attackDamageText;
	private b_2 attackSpeedText;
	private b_2 damageText;
	private b_2 fireRateText;
	private b_2 maxHealthText;
	private b_2 healthRegenText;
	private b_2 maxEnergyText;
	private b_2 energyRegenText;
	
	/*
	 * Strings used in shared preferences
	 */
	private String attackDamageKey;
	private String attackSpeedKey;
	private String damageKey;
	private String fireRateKey;
	private String maxHealthKey;
	private String healthRegenKey;
	private String maxEnergyKey;
	private String energyRegenKey;
	
	/*
	 * Default upgrade levels
	 */
	private int defaultAttackDamage;
	private int defaultAttackSpeed;
	private int defaultDamage;
	private int defaultFireRate;
	private int defaultMaxHealth;	
	private int defaultHealthRegen;
	private int defaultMaxEnergy;	
	private int defaultEnergyRegen;	
	
	/*
	 * Stores the current level of the upgrades
	 */
	private int attackDamageLevel;
	private int attackSpeedLevel;
	private int damageLevel;
	private int fireRateLevel;
	private int shieldDurationLevel;
	private int maxHealthLevel;	
	private int healthRegenLevel;
	private int maxEnergyLevel;	
	private int energyRegenLevel;
	
	/**
	 * Adds one background sprite at 400, 240, the same point mainScene and popupLayer are later
	 * placed at.
	 */
	private void initBackground()
	{
		//Add Background sprite
		c(new org.andengine.c.e.d(400, 240, 
				gameResources.upgradesBackgroundRegion, vertexBufferManager)
		{
			@Override
		    protected void a_(final org.andengine.opengl.util.d glState, final org.andengine.b.a.b camera)
		    {
		    	super.a_(glState, camera);
		        glState.d();
		    }
		});
	}
	
	/**
	 * Order matters: keys and defaults must be assigned before loadUpgradeLevels reads them, and
	 * the levels must be loaded before the texts show them.
	 */
	private void buildScene()
	{
	   //New scene
	   mainScene = new a_2(camera);
	   
	   //Position at center
	   mainScene.b(400, 240);
	   
	   //Buttons
	   org.andengine.c.c.b.b.b attackButton, damageButton, shieldButton, healthButton, energyButton, jumpButton, buyCreditsButton, closeButton;
	   
	   // The inner constructor receives the id the click handler switches on; each outer
	   // constructor receives 1.2f and 1.0f.
	   buyCreditsButton = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(buyCreditsId, gameResources.shopGetMoreRegion, vertexBufferManager), 1.2f, 1.0f);
	   closeButton = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(closeId, gameResources.backButtonRegion, vertexBufferManager), 1.2f, 1.0f);
	   attackButton = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(attackId, gameResources.upgradeButtonRegion, vertexBufferManager), 1.2f, 1.0f);
	   damageButton = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(damageId, gameResources.upgradeButtonRegion, vertexBufferManager), 1.2f, 1.0f);
	   shieldButton = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(shieldId, gameResources.upgradeButtonRegion, vertexBufferManager), 1.2f, 1.0f);
	   healthButton = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(healthId, gameResources.upgradeButtonRegion, vertexBufferManager), 1.2f, 1.0f);
	   energyButton = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(energyId, gameResources.upgradeButtonRegion, vertexBufferManager), 1.2f, 1.0f);
	   jumpButton = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(jumpId, gameResources.upgradeButtonRegion, vertexBufferManager), 1.2f, 1.0f);
	   	   
	   //Strings used in shared preferences
	   attackDamageKey 	= "Attack Damage";
	   // Each key is both the preference name and, through leftTitle and rightTitle, the popup's
	   // visible title, so renaming one stops saved levels from being found.
	   attackSpeedKey 	= "Attack Speed";
	   damageKey 		= "Damage";
	   fireRateKey 		= "Fire Rate";
	   shieldDurationKey= "Shield Duration";
	   maxHealthKey 	= "Max Health";
	   healthRegenKey 	= "Health Regen";
	   maxEnergyKey 	= "Max Energy";  
	   energyRegenKey 	= "Energy Regen";
	   jumpHeightKey 	= "Jump Height"; 
	   	   
	   //Default upgrade values
	   defaultAttackDamage 	= 9;
	   // Returned by getInt when a key has never been saved, and passed again as base levels to
	   // showUpgradePopup, so an upgrade that has never been bought costs 1000.
	   defaultAttackSpeed 	= 1;
	   defaultDamage 		= 6;
	   defaultFireRate 		= 1;
	   defaultShieldDuration = 4;
	   defaultMaxHealth 	= 5;
	   defaultHealthRegen 	= 0;
	   defaultMaxEnergy 	= 100;
	   defaultEnergyRegen 	= 1;
	   defaultJumpHeight 	= 6;
	   
	   //Initialize preferences
	   prefs = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
	   
	   //Retrieve upgrade levels from player prefs
	   loadUpgradeLevels();
	   
	    //Text fields
    	attackDamageText = new b_2(-140, 127,
    			gameResources.bodyFont, "0123456789", new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);
        // The left column texts sit at x between -140 and -77, the right column between 288 and
        // 306, close to their buttons below.
        attackDamageText.i(0, 0);
        attackDamageText.a(""+attackDamageLevel);
        mainScene.c(attackDamageText);
        
        attackSpeedText = new b_2(-77, 101,
    			gameResources.bodyFont, "0123456789", new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);
        attackSpeedText.i(0, 0);
        attackSpeedText.a(""+attackSpeedLevel);
        mainScene.c(attackSpeedText);
        
        damageText = new b_2(-139, -2,
    			gameResources.bodyFont, "0123456789", new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);
        damageText.i(0, 0);
        damageText.a(""+damageLevel);
        mainScene.c(damageText);
        
        fireRateText = new b_2(-127, -26,
    			gameResources.bodyFont, "0123456789", new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);
        fireRateText.i(0, 0);
        fireRateText.a(""+fireRateLevel);
        mainScene.c(fireRateText);
        
        shieldDurationText = new b_2(-130, -133,
    			gameResources.bodyFont, "0123456789", new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);
        shieldDurationText.i(0, 0);
        shieldDurationText.a(""+shieldDurationLevel);
        mainScene.c(shieldDurationText);
        
        maxHealthText = new b_2(296, 126,
    			gameResources.bodyFont, "0123456789", new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);
        maxHealthText.i(0, 0);
        maxHealthText.a(""+maxHealthLevel);
        mainScene.c(maxHealthText);
        
        healthRegenText = new b_2(306, 102,
    			gameResources.bodyFont, "0123456789", new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);
        healthRegenText.i(0, 0);
        healthRegenText.a(""+healthRegenLevel);
        mainScene.c(healthRegenText);
        
        maxEnergyText = new b_2(296, -2,
    			gameResources.bodyFont, "0123456789", new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);
        maxEnergyText.i(0, 0);
        maxEnergyText.a(""+maxEnergyLevel);
        mainScene.c(maxEnergyText);
        
        energyRegenText = new b_2(306, -26,
    			gameResources.bodyFont, "0123456789", new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);
        energyRegenText.i(0, 0);
        energyRegenText.a(""+energyRegenLevel);
        mainScene.c(energyRegenText);
        
        jumpHeightText = new b_2(288, -135,
    			gameResources.bodyFont, "0123456789", new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);
        jumpHeightText.i(0, 0);
        jumpHeightText.a(""+jumpHeightLevel);
        mainScene.c(jumpHeightText);
	   
	   //Button registration
	   mainScene.a(buyCreditsButton);
	   mainScene.a(closeButton);
	   mainScene.a(attackButton);
	   mainScene.a(damageButton);
	   mainScene.a(shieldButton);
	   mainScene.a(healthButton);
	   mainScene.a(energyButton);
	   mainScene.a(jumpButton);
	
	   mainScene.d();  
	   mainScene.c(false);
	   
	   //Position
	   attackButton.b(-185, 92);
	   // Left buttons sit at x -185 and right buttons at x 200, with rows at 92, -36 and -164.
	   damageButton.b(-185, -36);
	   shieldButton.b(-185, -164);
	   healthButton.b(200, 92);
	   energyButton.b(200, -36);
	   jumpButton.b(200, -164);
	   closeButton.b(-350, -200);
	   buyCreditsButton.b(0, 212);
	   
	   //Forward
	   final org.andengine.c.e.d forwardButton = new org.andengine.c.e.d(350, -207, ResourceManager.getInstance().forwardButtonRegion, vertexBufferManager)
	   { 
		    // Plays the button sound and opens the ability upgrade scene only when touchEvent.f()
		    // holds; it returns true for every event.
		    @Override
		    public boolean a(org.andengine.input.a.a_2 touchEvent, float x, float y)
		    {
		      if (touchEvent.f()) 
		      {
		    	 ResourceManager.getInstance().buttonSound.d();
		    	 SceneManager.getInstance().showAbilityUpgrades(engine);
		      }
		      return true;
		    }
		  };
	   mainScene.a(forwardButton);	
	   
	   //Register pulse
	   engine.a(new org.andengine.b.b.b.b(0.1f, new org.andengine.b.b.b.a()
	   {

		   @Override
		   public void a(org.andengine.b.b.b.b pTimerHandler)
		   {
			   pTimerHandler.a();
			   
			   // Trace from 0 while rising: 0.03 is added until the value reaches about 0.3; the
			   // next tick flips to falling and subtracts, and it keeps subtracting while the
			   // value is at or above 0. Once it dips just below 0, neither earlier branch
			   // matches, so the else branch flips back to rising.
			   if(pulseAmount < 0.3f && pulseAmount >= 0 && pulseRising == true)
			   {
				   pulseAmount+=0.03f;
			   }
			   else if(pulseAmount >= 0.3f)
			   {
				   pulseRising = false;
				   pulseAmount-= 0.03f;
			   }
			   else if(pulseAmount >= 0 && pulseRising == false)
			   {
				   pulseAmount-= 0.03f;
			   }
			   else
			   {
				   pulseRising = true;
				   pulseAmount+=0.03f;
			   }
			   // The value passed runs from 1.2 at pulseAmount 0 down to about 0.9 at 0.3, and
			   // slightly above 1.2 when pulseAmount dips just below zero.
			   forwardButton.e(1.2f - pulseAmount);
		   }
		   
	   }));
	   
	   mainScene.c(forwardButton);
	   
	   //credits panel
	   addCreditsPanel(mainScene);
	   
	   mainScene.a(this);
	   
	   a(mainScene);
	}
	
	/**
	 * Loads upgrade levels from save file
	 */
	private void loadUpgradeLevels()
	{
	   // getInt returns the given default for any key not yet saved, so a fresh install shows the
	   // default levels.
	   attackDamageLevel = prefs.getInt(attackDamageKey, defaultAttackDamage);
	   attackSpeedLevel = prefs.getInt(attackSpeedKey, defaultAttackSpeed);
	   damageLevel = prefs.getInt(damageKey, defaultDamage);
	   fireRateLevel = prefs.getInt(fireRateKey, defaultFireRate);
	   shieldDurationLevel = prefs.getInt(shieldDurationKey, defaultShieldDuration);
	   maxHealthLevel = prefs.getInt(maxHealthKey, defaultMaxHealth);
	   healthRegenLevel = prefs.getInt(healthRegenKey, defaultHealthRegen);
	   maxEnergyLevel = prefs.getInt(maxEnergyKey, defaultMaxEnergy);
	   energyRegenLevel = prefs.getInt(energyRegenKey, defaultEnergyRegen);
	   jumpHeightLevel = prefs.getInt(jumpHeightKey, defaultJumpHeight);
		
	   //setup credits
	   credits = prefs.getInt("Credits", 0);
	   // Credits are kept in two keys, and every label shows their sum.
	   extraCredits = prefs.getInt("ExtraCredits001", 0);
	}
	
	/**
	 * Called after a popup closes so that purchases committed there show on mainScene; the reload
	 * must come before the texts are rewritten.
	 */
	private void refreshTexts() 
	{	
		loadUpgradeLevels();
		
		// Numeric addition happens first, left to right, so credits 1500 and extraCredits 400 give
		// "1900cr." rather than "1500400cr.".
		creditsLabel.a(credits + extraCredits + "cr.");
		
		attackDamageText.a(""+attackDamageLevel);
		attackSpeedText.a(""+attackSpeedLevel);
		damageText.a(""+damageLevel);
		fireRateText.a(""+fireRateLevel);
		shieldDurationText.a(""+shieldDurationLevel);
		maxHealthText.a(""+maxHealthLevel);
		healthRegenText.a(""+healthRegenLevel);
		maxEnergyText.a(""+maxEnergyLevel);
		energyRegenText.a(""+energyRegenLevel);
		jumpHeightText.a(""+jumpHeightLevel);
		
	}
	
	/**
	 * Adds the credits panel to the top of the current scene
	 * @param parent
	 */
	private void addCreditsPanel(org.andengine.c.c.e parent)
	{
	   //creditsBar
	   parent.c(new org.andengine.c.e.d(400 - ResourceManager.getInstance().creditsBarRegion.b() / 2f, 
			   240 - ResourceManager.getInstance().creditsBarRegion.c() / 2f,
			   ResourceManager.getInstance().creditsBarRegion, vertexBufferManager));
	   
	   //setup credits & credits text		
	   credits = prefs.getInt("Credits", 0);
	   // Reads the balances again so the label reflects the stored values at build time.
	   extraCredits = prefs.getInt("ExtraCredits001", 0);
	   creditsLabel = new b_2(350, 220, gameResources.hudFont, "0123456789cr.", 
	   			new org.andengine.c.f.c(org.andengine.f.a.a.a.RIGHT), vertexBufferManager);
	   creditsLabel.a(credits + extraCredits + "cr.");
	   parent.c(creditsLabel);
	  
	}
	
	/**
	 * Returns true for every known id after handling it and false for any other, including the
	 * unhandled spareId.
	 */
	@Override
	public boolean a(a_2 pMenuScene, org.andengine.c.c.b.b.b pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY) 
	{
		switch(pMenuItem.b())
	    {
	      case attackId:
	    	ResourceManager.getInstance().buttonSound.d();
	    	// Attack damage rises by 2 per purchase and attack speed by 1.
	    	showUpgradePopup(attackDamageKey, attackSpeedKey, defaultAttackDamage, defaultAttackSpeed, 2, 1);
	    	
	    	return true;
	    	
	      case damageId:
	    	ResourceManager.getInstance().buttonSound.d();
	    	showUpgradePopup(damageKey, fireRateKey, defaultDamage, defaultFireRate, 1, 1);
		    	
		    return true;
		    
	      case shieldId:
	    	ResourceManager.getInstance().buttonSound.d();
	    	// A null right key with rightStep 0 sends showUpgradePopup down its single-upgrade
	    	// path and skips the upgradeCostB calculation.
	    	showUpgradePopup(shieldDurationKey, null, defaultShieldDuration, 0, 1, 0);
		    	
		    return true;
		    
	      case healthId:
	    	ResourceManager.getInstance().buttonSound.d();
	    	showUpgradePopup(maxHealthKey, healthRegenKey, defaultMaxHealth, defaultHealthRegen, 1, 1);
		    	
		    return true;
		    
	      case energyId:
	    	ResourceManager.getInstance().buttonSound.d();
	    	// Max energy rises by 10 per purchase, so its cost grows every 10 levels rather than
	    	// every level.
	    	showUpgradePopup(maxEnergyKey, energyRegenKey, defaultMaxEnergy, defaultEnergyRegen, 10, 1);
		    	
		    return true;
		    
	      case jumpId:
		    ResourceManager.getInstance().buttonSound.d();
		    // Like the shield popup, this uses the single-upgrade path.
		    showUpgradePopup(jumpHeightKey, null, defaultJumpHeight, 0, 1, 0);
			    	
			return true;
		    
	      case buyCreditsId:
	    	  ResourceManager.getInstance().buttonSound.d();
		      // Opens the shop scene, the same target as the "Yes" button in the
		      // not-enough-credits dialog.
		      SceneManager.getInstance().showShop(engine);
			    	
		      return true;
              	
	      case closeId:
	    	ResourceManager.getInstance().buttonSound.d();
	    	SceneManager.getInstance().showMenu(engine);

	      return true;	
	      
	      default:
	       return false;
	    }
	  }
	
	/**
	 * Loads the popup's levels, upgrade costs and credits from the save file
	 */
	private void loadPopupState()
	{
		// Relies on leftKey, rightKey, the base levels and the steps having been set first;
		// showUpgradePopup assigns them just before its call.
		leftLevel 		= prefs.getInt(leftKey, leftBaseLevel);
		rightLevel 		= prefs.getInt(rightKey, rightBaseLevel);
		// Next level is what one purchase would reach, for example 100 plus 10 gives 110 for max
		// energy.
		leftNextLevel 	= leftLevel + leftStep;
		rightNextLevel 	= rightLevel + rightStep;
		
		// Integer division happens before the power. For example, max energy at 130 with base 100
		// and step 10 gives 30/10 = 3, then 9 * 1000 + 1000 = 10000; at the base level the cost is
		// 1000.
		upgradeCostA = (int) Math.pow((leftLevel - leftBaseLevel)/leftStep, 2) * 1000 + 1000;
		
		// With rightStep 0, upgradeCostB keeps its earlier value, which the single popup never
		// reads.
		if(rightStep != 0)
		{
			upgradeCostB = (int) Math.pow((rightLevel - rightBaseLevel)/rightStep, 2) * 1000 + 1000;
		}
		 
	    // Reloads both balances so that the buy handlers compare against the stored values.
	    credits = prefs.getInt("Credits", 0);
	    extraCredits = prefs.getInt("ExtraCredits001", 0);
	}

	/**
	 * Creates the popup screen with upgrade parameters
	 * @param leftKey
	 * @param rightKey
	 * @param leftBaseLevel
	 * @param rightBaseLevel
	 * @param leftStep
	 * @param rightStep
	 */
	private void showUpgradePopup(String leftKey, String rightKey, int leftBaseLevel, int rightBaseLevel, int leftStep, int rightStep)
	{
	    //Generate Upgrade pop-up menu
		org.andengine.c.e.d dualBackground = new org.andengine.c.e.d(0, 0, gameResources.upgradesClose2Region, vertexBufferManager); 
		org.andengine.c.e.d singleBackground = new org.andengine.c.e.d(0, 0, gameResources.upgradesClose1Region, vertexBufferManager);
	    
		// Back button at the bottom of the popup.
		org.andengine.c.e.d close = new org.andengine.c.e.d(0, -200, gameResources.backButtonRegion, vertexBufferManager)
		{ 
			@Override
			public boolean a(org.andengine.input.a.a_2 touchEvent, float x, float y)
		    {
		    	if (touchEvent.f() ) 
		    	{
		    		ResourceManager.getInstance().buttonSound.d();
		    		// Hands mainScene back through a(...), the same call buildScene ends with,
		    		// then reloads and redraws every level and the balance.
		    		UpgradeScene.this.a(mainScene);     
		    		refreshTexts();
		    	}
		    	return true;  	
		    }
	    };
	    
		popupLayer = new org.andengine.c.c.e();
		
		//Initialize popup state trackers
		this.leftBaseLevel 	= leftBaseLevel;
		this.rightBaseLevel = rightBaseLevel;
		this.leftKey 		= leftKey;
		this.rightKey 		= rightKey;
		this.leftStep 		= leftStep;
		this.rightStep 		= rightStep;
		loadPopupState();
		
		// Two upgrades get the dual layout with buttons at x -127 and 127; a null rightKey gets
		// one centred button.
		if( rightKey !=null )
		{
			org.andengine.c.e.d leftUpgradeButton = new org.andengine.c.e.d(-127, -100, gameResources.upgradeButtonRegion, vertexBufferManager)
			{ 
			    @Override
			    public boolean a(org.andengine.input.a.a_2 touchEvent, float x, float y)
			    {
			    	if (touchEvent.f() ) 
			    	{
			    		// The check is strict, so a balance exactly equal to the cost opens the
			    		// dialog rather than buying.
			    		if(credits+extraCredits>upgradeCostA)
			    		{  	
			    			ResourceManager.getInstance().buttonSound.d();
			    			
			    			//Subtract purchase cost
			    			int remainder = upgradeCostA - extraCredits;
			    			
			    			// Extra credits are spent first. With credits 1500, extraCredits 400
			    			// and cost 1000, remainder is 600, extraCredits becomes 0 and credits
			    			// becomes 900. If remainder is negative, extraCredits alone covers the
			    			// cost.
			    			if(remainder >= 0 && extraCredits > 0){
			    				extraCredits = 0;
			    				credits = credits - remainder;
			    				// Runs only when an extra-credit balance above zero has just been
			    				// used up.
			    				ResourceManager.getInstance().activity.queryInventoryForCredits001();
			    			}
			    			else if(remainder >= 0 && extraCredits == 0){
			    				extraCredits = 0;
			    				credits = credits - remainder;
			    			}
			    			else{
			    				// For example, extraCredits 2500 and cost 1000 leave 1500 extra
			    				// and credits untouched.
			    				extraCredits-=upgradeCostA;
			    			}
			    			
			    			// The cost is not changed here; refreshDualPanel recomputes it from
			    			// the saved level.
			    			leftLevel += leftStep;
			    			
			    			//Apply
			    			prefs.edit().putInt(UpgradeScene.this.leftKey, leftLevel).commit();
			    			// Each value is committed separately, with the level written before
			    			// the two balances.
			    			prefs.edit().putInt("Credits", credits).commit();
			    			prefs.edit().putInt("ExtraCredits001", extraCredits).commit();
			    			
			    			// Reloads from preferences, so the displayed cost, next level and
			    			// balance come from the values just committed.
			    			refreshDualPanel();
	    	
			    		}else{	
			    			//not enough credits - Pay Dialog
			    			  activity.runOnUiThread(new Runnable() 
			    		        {
			    		        	  @Override
			    		        	  public void run() 
			    		        	  {
			    		        		 // AlertDialog is a view, so it is built on the UI thread.
			    		        		 // Its "Yes" button calls showShop, as the buy-credits
			    		        		 // button does.
			    		        		 new AlertDialog.Builder(activity)
			    	    			    .setTitle("Not enough credits!")
			    	    			    .setMessage("Do you want to buy more credits?")
			    	    			    
									     .setNegativeButton("Not Now", null)
			 							 .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			     					          
			     							@Override
									        public void onClick(DialogInterface dialog, int which) 
									        {      
			     								// The dialog's only action besides dismissal; "Not
			     								// Now" has no listener and just closes it.
			     								SceneManager.getInstance().showShop(engine);
			 								}
									     }).show();	
			    	    				 
			    		        	  }
			    		      });
				    	}
	    		}
			    	return true;
			    }
			};
			
			org.andengine.c.e.d rightUpgradeButton = new org.andengine.c.e.d(127, -100, gameResources.upgradeButtonRegion, vertexBufferManager)
			{ 
			    @Override
			    public boolean a(org.andengine.input.a.a_2 touchEvent, float x, float y)
			    {
			    	if (touchEvent.f() ) 
			    	{
			    		// Same purchase rule as the left button, applied to the right upgrade's
			    		// cost and level.
			    		if(credits+extraCredits>upgradeCostB)
			    		{    	
			    			ResourceManager.getInstance().buttonSound.d();
			    			
			    			//Subtract purchase cost
			    			int remainder = upgradeCostB - extraCredits;
			    			
			    			// Same extra-credits-first deduction as the left button, using
			    			// upgradeCostB.
			    			if(remainder >= 0 && extraCredits > 0){
			    				extraCredits = 0;
			    				credits = credits - remainder;
			    				ResourceManager.getInstance().activity.queryInventoryForCredits001();
			    			}
			    			else if(remainder >= 0 && extraCredits == 0){
			    				extraCredits = 0;
			    				credits = credits - remainder;
			    			}
			    			else{
			    				extraCredits-=upgradeCostB;
			    			}
			    			
			    			// The right level rises by rightStep, which is at least 1 for every
			    			// dual popup the click handler opens.
			    			rightLevel += rightStep;
			    			
			    			//Apply
			    			prefs.edit().putInt(UpgradeScene.this.rightKey, rightLevel).commit();
			    			prefs.edit().putInt("Credits", credits).commit();
			    			prefs.edit().putInt("ExtraCredits001", extraCredits).commit();
			    			
			    			refreshDualPanel();
	    	
			    		}else{
			    			//not enough credits - Pay Dialog
			    			  activity.runOnUiThread(new Runnable() 
			    		        {
			    		        	  @Override
			    		        	  public void run() 
			    		        	  {                       
			    		            	  new AlertDialog.Builder(activity)
			    	        		    .setTitle("Not enough credits!")
			    	        		    .setMessage("Do you want to buy more credits?")
			    	        		    
									     .setNegativeButton("Not Now", null)
			 							 .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			     					          
			     							@Override
									        public void onClick(DialogInterface dialog, int which) 
									        {      
			     								SceneManager.getInstance().showShop(engine);
			 								}
									     }).show();		            			  
			    		        	  }
			    		      });
				    	}
	    		}
	    	return true;
	    	}
	    };
	    
	    // Centred at 400, 240 like mainScene, so the child offsets below are relative to the
	    // screen centre.
	    popupLayer.b(400, 240);
	    
	    popupLayer.c(dualBackground);
	    popupLayer.c(leftUpgradeButton);
	    popupLayer.c(rightUpgradeButton);
	    popupLayer.c(close);
	    
	    popupLayer.a(leftUpgradeButton);
	    popupLayer.a(rightUpgradeButton);
	    
	    // Built after loadPopupState so that the texts start with the current levels, steps and
	    // costs.
	    buildDualPanelTexts();
		}
		else
	    {
	  	  	//use single space
			org.andengine.c.e.d upgradeButton = new org.andengine.c.e.d(0, -100, gameResources.upgradeButtonRegion, vertexBufferManager)
			{ 
			    @Override
			    public boolean a(org.andengine.input.a.a_2 touchEvent, float x, float y)
			    {
			    	if (touchEvent.f() ) 
			    	{
					// Single-upgrade purchase with the same strict check and deduction as the dual
					// buttons, but using only the left fields.
					if(credits+extraCredits>upgradeCostA)
						{  	
							ResourceManager.getInstance().buttonSound.d();
			    			
			    			//Subtract purchase cost
			    			int remainder = upgradeCostA - extraCredits;
			    			
			    			if(remainder >= 0 && extraCredits > 0){
			    				extraCredits = 0;
			    				credits = credits - remainder;
			    				ResourceManager.getInstance().activity.queryInventoryForCredits001();
			    			}
			    			else if(remainder >= 0 && extraCredits == 0){
			    				extraCredits = 0;
			    				credits = credits - remainder;
			    			}
			    			else{
			    				extraCredits-=upgradeCostA;
			    			}
		        			
			    			// Raises the only upgrade by leftStep; the write below uses the
			    			// leftKey field.
			    			leftLevel += leftStep;
			    			
			    			//Apply
			    			prefs.edit().putInt(UpgradeScene.this.leftKey, leftLevel).commit();
			    			prefs.edit().putInt("Credits", credits).commit();
			    			prefs.edit().putInt("ExtraCredits001", extraCredits).commit();
			    			
			    			// Updates only the left texts, since no right texts exist in this
			    			// layout.
			    			refreshSinglePanel();
	    	
						}else{	
			    			//not enough credits - Pay Dialog
			    			  activity.runOnUiThread(new Runnable() 
			    		        {
			    		        	  @Override
			    		        	  public void run() 
			    		        	  {                     
			    		            	  new AlertDialog.Builder(activity)
			    	        		    .setTitle("Not enough credits!")
			    	        		    .setMessage("Do you want to buy more credits?")
			    	        		    
									     .setNegativeButton("Not Now", null)
			 							 .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			     					          
			     							@Override
									        public void onClick(DialogInterface dialog, int which) 
									        {      
			     								SceneManager.getInstance().showShop(engine);
			 								}
									     }).show();	
			    		        	  }
			    		      });
				    	}
	    		}
			    return true;
			    }
		};
	    
	    popupLayer.b(400, 240);
	    
	    popupLayer.c(singleBackground);
	    popupLayer.c(upgradeButton);
	    popupLayer.c(close);
	    
	    popupLayer.a(upgradeButton);
	    
	    buildSinglePanelTexts();
	    }
	    
	    //creditsBar
		popupLayer.c(new org.andengine.c.e.d(400 - ResourceManager.getInstance().creditsBarRegion.b() / 2f, 
	  			   240 - ResourceManager.getInstance().creditsBarRegion.c() / 2f,
	  			   ResourceManager.getInstance().creditsBarRegion, vertexBufferManager));
	    
	    //setup credits & credits text		
	    credits = prefs.getInt("Credits", 0);
	    // Created on every popup call, while extraCredits comes from the loadPopupState call
	    // above.
	    panelCreditsLabel = new b_2(350, 220, gameResources.hudFont, "0123456789cr.",
	    			new org.andengine.c.f.c(org.andengine.f.a.a.a.RIGHT), vertexBufferManager);
	    panelCreditsLabel.a(credits + extraCredits + "cr.");
	    popupLayer.c(panelCreditsLabel);
	    
	    popupLayer.a(close);
	    
	    popupLayer.c(false);
		
		// Passes popupLayer to a(...); the close handler passes mainScene back the same way.
		a(popupLayer);
	}
	
	/**
	 * Lays out two columns at x -127 and 127: title, level, step, next level and cost, top to
	 * bottom.
	 */
	private void buildDualPanelTexts()
	{
		//Left Title
	    leftTitle = new b_2(-127, 110, gameResources.bodyFont, "", 15,
	    			new org.andengine.c.f.c(org.andengine.f.a.a.a.CENTER), vertexBufferManager);
	    // The title is the preference key itself, for example "Max Energy".
	    leftTitle.a(leftKey);
	    popupLayer.c(leftTitle);
		
		//Right Title
	    rightTitle = new b_2(127, 110, gameResources.bodyFont, "", 15,
	    			new org.andengine.c.f.c(org.andengine.f.a.a.a.CENTER), vertexBufferManager);
	    rightTitle.a(rightKey);
	    popupLayer.c(rightTitle);
	    
	    //Level Text 
	    leftLevelText = new b_2(-122, 45, gameResources.bodyFont, "0123456789", 
	    		new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);
	    leftLevelText.i(0, 0);
	    leftLevelText.a(""+leftLevel);
	    popupLayer.c(leftLevelText);
	    
	    rightLevelText = new b_2(140, 45, gameResources.bodyFont, "0123456789", 
	    		new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);
	    rightLevelText.i(0, 0);
	    rightLevelText.a(""+rightLevel);
	    popupLayer.c(rightLevelText);
	    
	    //Step Text
	    leftStepText = new b_2(-115, 12, gameResources.bodyFont, "0123456789", 
	    		new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);
	    leftStepText.i(0, 0);
	    leftStepText.a(""+leftStep);
	    popupLayer.c(leftStepText);
	    
	    rightStepText = new b_2(145, 12, gameResources.bodyFont, "0123456789", 
	    		new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);
	    rightStepText.i(0, 0);
	    rightStepText.a(""+rightStep);
	    popupLayer.c(rightStepText);
	    
	    //Next Level Text 
	    leftNextLevelText = new b_2(-138, -26, gameResources.bodyFont, "0123456789", 
	    		new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);
	    leftNextLevelText.i(0, 0);
	    leftNextLevelText.a(""+leftNextLevel);
	    popupLayer.c(leftNextLevelText);
	    
	    rightNextLevelText = new b_2(126, -26, gameResources.bodyFont, "0123456789", 
	    		new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);
	    rightNextLevelText.i(0, 0);
	    rightNextLevelText.a(""+rightNextLevel);
	    popupLayer.c(rightNextLevelText);
	    
	    //Cost Text
	    leftCostText = new b_2(-160, -58, gameResources.bodyFont, "0123456789", 
	    		new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);
	    leftCostText.i(0, 0);
	    // Shows the cost computed by loadPopupState, 1000 for an upgrade still at its base level.
	    leftCostText.a(""+upgradeCostA);
	    popupLayer.c(leftCostText);
	    
	    rightCostText = new b_2(98, -58, gameResources.bodyFont, "0123456789", 
	    		new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);
	    rightCostText.i(0, 0);
	    rightCostText.a(""+upgradeCostB);
	    popupLayer.c(rightCostText);
	}
	
	/**
	 * Uses the same rows as the dual panel but only for the left fields, centred near x 0.
	 */
	private void buildSinglePanelTexts()
	{
		//Left Title
	    leftTitle = new b_2(0, 110, gameResources.bodyFont, "", 15,
	    			new org.andengine.c.f.c(org.andengine.f.a.a.a.CENTER), vertexBufferManager);
	    leftTitle.a(leftKey);
	    popupLayer.c(leftTitle);
	    
	    //Level Text 
	    leftLevelText = new b_2(36, 45, gameResources.bodyFont, "0123456789", 
	    		new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);
	    leftLevelText.i(0, 0);
	    leftLevelText.a(""+leftLevel);
	    popupLayer.c(leftLevelText);
	    
	    //Step Text
	    leftStepText = new b_2(43, 12, gameResources.bodyFont, "0123456789", 
	    		new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);
	    leftStepText.i(0, 0);
	    leftStepText.a(""+leftStep);
	    popupLayer.c(leftStepText);
	    
	    //Next Level Text 
	    leftNextLevelText = new b_2(20, -26, gameResources.bodyFont, "0123456789", 
	    		new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);
	    leftNextLevelText.i(0, 0);
	    leftNextLevelText.a(""+leftNextLevel);
	    popupLayer.c(leftNextLevelText);
	    
	    //Cost Text
	    leftCostText = new b_2(2, -58, gameResources.bodyFont, "0123456789", 
	    		new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);
	    leftCostText.i(0, 0);
	    leftCostText.a(""+upgradeCostA);
	    popupLayer.c(leftCostText);
	}
	
	/**
	 * Reloads the popup state, then rewrites every dual text; the step texts never change, but are
	 * rewritten anyway.
	 */
	private void refreshDualPanel()
	{
		loadPopupState();
		
		panelCreditsLabel.a(credits + extraCredits + "cr.");
	    
	    leftLevelText.a(""+leftLevel);
	    rightLevelText.a(""+rightLevel);
	    
	    leftStepText.a(""+leftStep);
	    rightStepText.a(""+rightStep);
	    
	    leftNextLevelText.a(""+leftNextLevel);
	    rightNextLevelText.a(""+rightNextLevel);
	    
	    leftCostText.a(""+upgradeCostA);
	    rightCostText.a(""+upgradeCostB);
	}
	
	/**
	 * The single-layout version, touching only the left texts and the popup balance.
	 */
	private void refreshSinglePanel()
	{
		loadPopupState();
		
		panelCreditsLabel.a(credits + extraCredits + "cr.");
	    
	    leftLevelText.a(""+leftLevel);
	    leftStepText.a(""+leftStep);
	    leftNextLevelText.a(""+leftNextLevel);
	    leftCostText.a(""+upgradeCostA);
	}
}
