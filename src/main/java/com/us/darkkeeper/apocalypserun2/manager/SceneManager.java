/*
 * Singleton that moves the game between scenes. loadSplash shows the splash; initialize loads the
 * shared assets, builds the loading scene and, from a handler callback, shows the menu and
 * releases the splash. startGame, replayGame, showGameOver and showMenu first show the loading
 * scene and release the outgoing textures. Their callback then reloads the incoming textures,
 * switches music and builds a fresh scene. The secondary screens skip the loading scene and only
 * build and show a new scene from their callback, and showScene is where currentScene and
 * sceneType change after the splash.
 */
package com.us.darkkeeper.apocalypserun2.manager;

import com.us.darkkeeper.apocalypserun2.base.BaseScene;
import com.us.darkkeeper.apocalypserun2.scene.DailyQuestScene;
import com.us.darkkeeper.apocalypserun2.scene.GameOverScene;
import com.us.darkkeeper.apocalypserun2.scene.GameScene;
import com.us.darkkeeper.apocalypserun2.scene.LoadingScene;
import com.us.darkkeeper.apocalypserun2.scene.MenuScene;
import com.us.darkkeeper.apocalypserun2.scene.OptionsScene;
import com.us.darkkeeper.apocalypserun2.scene.RateScene;
import com.us.darkkeeper.apocalypserun2.scene.SceneShop;
import com.us.darkkeeper.apocalypserun2.scene.SceneSplash;
import com.us.darkkeeper.apocalypserun2.scene.SceneTutorial;
import com.us.darkkeeper.apocalypserun2.scene.SceneUpgradesAbil;
import com.us.darkkeeper.apocalypserun2.scene.UpgradeScene;

import org.andengine.b.a_2;

public class SceneManager
{

	//---------------------------------------------
    // SCENES
    //---------------------------------------------
	
	private BaseScene menuScene;
	private BaseScene gameScene;
	private BaseScene loadingScene;
    /**
     * Typed as GameOverScene rather than BaseScene because showGameOver calls showResults on it.
     */
    private GameOverScene gameOverScene;
	private BaseScene optionsScene;
    private BaseScene upgradesScene;
	private BaseScene tutorialScene;
	private BaseScene shopScene;
	private BaseScene rateMeScene;
	private BaseScene abilityUpgradesScene;
	private BaseScene dailyQuestsScene;
	private BaseScene currentScene;
	/**
	 * Holds only the splash scene, from loadSplash until unloadSplash clears it.
	 */
	private BaseScene sceneBeingLoaded;
	
	
	//---------------------------------------------
    // VARIABLES
    //---------------------------------------------
	
	private SceneType sceneType = SceneType.SCENE_SPLASH;
	
	/**
	 * Replaced by initialize; startGame and replayGame call m() on this stored engine, while their
	 * handlers go to the engine argument.
	 */
	private a_2 engine = ResourceManager.getInstance().engine;
	
	private float elapsedTime = 0.0F;
	
	private int counter = 0;
	
    /**
     * Created in the static initializer, so the engine field above reads ResourceManager when
     * SceneManager is first used.
     */
    private static final SceneManager INSTANCE = new SceneManager();
    
    //---------------------------------------------
    // CLASS LOGIC
    //---------------------------------------------
    
    public void loadSplash(org.andengine.e.a_2.b callback)
    {
    	// Loaded before new SceneSplash(), whose constructor already runs createScene through
    	// BaseScene.
    	ResourceManager.getInstance().loadLogo();
    	sceneBeingLoaded = new SceneSplash();
    	currentScene = sceneBeingLoaded;
    	// showScene is bypassed here, so sceneType stays at its initial SCENE_SPLASH; the scene
    	// goes to callback.a instead.
    	callback.a(sceneBeingLoaded);
    }
    
    /**
     * Needs loadSplash to have run first: with sceneBeingLoaded null this throws, and because it
     * clears the field, a second call throws too.
     */
    private void unloadSplash()
    {
    	ResourceManager.getInstance().unloadLogo();
    	sceneBeingLoaded.unload();
    	sceneBeingLoaded = null;
    }
    
    public void showScene(BaseScene scene)
    {
    	this.engine.a(scene);
    	this.currentScene = scene;
    	// A null scene fails here at getSceneType, so initialize must have built loadingScene
    	// before any transition shows it.
    	this.sceneType = scene.getSceneType();
    }
    
    //---------------------------------------------
    // LOADING DATA
    //---------------------------------------------
    
    public void initialize(final a_2 engine)
    {
    	this.engine = engine;
    	// All four asset groups are loaded up front; the transitions below only call the matching
    	// unload and reload methods.
    	ResourceManager.getInstance().loadCreditsTextures();
    	ResourceManager.getInstance().loadMenuAssets();
    	ResourceManager.getInstance().loadGameOverAssets();
    	ResourceManager.getInstance().loadGameAssets();
    	// gameOverMusic and gameMusic get d() then e(), menuMusic only d(); the transitions later
    	// call d() on the incoming scene's music and e() on the outgoing.
    	ResourceManager.getInstance().gameOverMusic.d();
    	ResourceManager.getInstance().menuMusic.d();
    	ResourceManager.getInstance().gameMusic.d();
    	ResourceManager.getInstance().gameMusic.e();
    	ResourceManager.getInstance().gameOverMusic.e();
    	// Built once here and reused by every loading transition; it stays null until initialize
    	// runs.
    	loadingScene = new LoadingScene();
    	this.engine.a(new org.andengine.b.b.b.b(0.1f, new org.andengine.b.b.b.a() 
    			{
    		         
    		         public void a(org.andengine.b.b.b.b pTimerHandler) 
    		         {
    		        	 // Each callback hands its own handler to engine.b before any other work,
    		        	 // the same first step in every transition in this class.
    		        	 SceneManager.this.engine.b(pTimerHandler);
    		        	 menuScene = new MenuScene();
    		        	 getInstance().showScene(menuScene);
    		        	 // Runs after showScene(menuScene), so the splash is unloaded only once it
    		        	 // is no longer the current scene.
    		        	 unloadSplash();
    		         }
    		  }));
    }
    
    //---------------------------------------------
    // MENU LOGIC
    //---------------------------------------------
    
    public void startGame(final a_2 engine)
    {
    	// Leaves the menu for a new GameScene; menu textures are released
    	// while the loading scene is up.
    	this.engine.m();
    	// The loading scene becomes current before the menu textures are unloaded.
    	showScene(loadingScene);
    	ResourceManager.getInstance().unloadMenuTextures();
    	engine.a(new org.andengine.b.b.b.b(0.1f, new org.andengine.b.b.b.a() 
		{
	         
	         public void a(org.andengine.b.b.b.b pTimerHandler) 
	         {
	        	 engine.b(pTimerHandler);
	        	 // Counterpart of the unloadGameTextures call in showGameOver.
	        	 ResourceManager.getInstance().reloadGameTextures();
	        	 ResourceManager.getInstance().gameMusic.d();
	        	 ResourceManager.getInstance().menuMusic.e();
	        	 gameScene = new GameScene();
	        	 showScene(gameScene);
	         }
	  }));
    }
    
    //---------------------------------------------
    // GAME LOGIC
    //---------------------------------------------
    
    public void replayGame(final a_2 engine)
    {
    	// Like startGame, this ends in a fresh GameScene, here coming from the game-over scene
    	// whose textures are unloaded below.
    	this.engine.m();
    	// gameOverScene stays null until showGameOver has run once.
    	if(gameOverScene != null)
    	{
    		gameOverScene.unload();
    	}
    	showScene(loadingScene);
    	// Like startGame, the textures are released only after the loading scene is current.
    	ResourceManager.getInstance().unloadGameOverTextures();
    	engine.a(new org.andengine.b.b.b.b(0.1f, new org.andengine.b.b.b.a() 
		{
	         
	         public void a(org.andengine.b.b.b.b pTimerHandler) 
	         {
	        	 engine.b(pTimerHandler);
	        	 ResourceManager.getInstance().reloadGameTextures();
            	 ResourceManager.getInstance().gameMusic.d();
            	 // Music swaps as in startGame, with gameOverMusic as the outgoing track.
            	 ResourceManager.getInstance().gameOverMusic.e();
	        	 gameScene = new GameScene();
	        	 showScene(gameScene);
	         }
	  }));
    }
    
    /**
     * gameScene must already exist, so startGame or replayGame has to run first. The four results
     * are final so the callback can capture them.
     */
    public void showGameOver(final a_2 engine, final int kills, final int score, final int distance, final int extra)
    {
   	 	// The loading scene becomes current before gameScene is unloaded and the game textures are
   	 	// released.
   	 	showScene(loadingScene);
   	 	gameScene.unload();
   	 	ResourceManager.getInstance().unloadGameTextures();
   	 	engine.a(new org.andengine.b.b.b.b(0.1f, new org.andengine.b.b.b.a() 
		{		 
	         
	         public void a(org.andengine.b.b.b.b pTimerHandler) 
	         {
	        	 engine.b(pTimerHandler);
	        	 ResourceManager.getInstance().reloadGameOverTextures();
	        	 ResourceManager.getInstance().gameOverMusic.d();
	        	 ResourceManager.getInstance().gameMusic.e();
	        	 gameOverScene = new GameOverScene();
	        	 showScene(gameOverScene);
	        	 // Called after showScene, so the results go to the scene that is already current.
	        	 gameOverScene.showResults(kills, score, distance, extra);
	         }
	  }));
    }
    
    public void showMenu(final a_2 engine)
    {
    	// Unlike startGame and replayGame, no m() call is made before switching.
    	showScene(loadingScene);
    	if(gameOverScene != null)
    	{
    		gameOverScene.unload();
    	} 	
    	// upgradesScene is set only by showUpgrades, so this applies once an upgrade screen has
    	// been opened.
    	if(upgradesScene != null)
    	{
    		upgradesScene.unload();
    	}
    	// Game-over textures are released whether or not a game-over scene was ever built.
    	ResourceManager.getInstance().unloadGameOverTextures();
    	engine.a(new org.andengine.b.b.b.b(0.1f, new org.andengine.b.b.b.a() 
		{
	         
	         public void a(org.andengine.b.b.b.b pTimerHandler) 
	         {
	        	 engine.b(pTimerHandler);
	        	 ResourceManager.getInstance().reloadMenuTextures();
	        	 ResourceManager.getInstance().menuMusic.d();
            	 // Here both other tracks get e(), whereas the other transitions call e() only on
            	 // the outgoing one.
            	 ResourceManager.getInstance().gameMusic.e();
            	 ResourceManager.getInstance().gameOverMusic.e();
	        	 menuScene = new MenuScene();
	        	 showScene(menuScene);
	         }
	  }));
    }

    //----------------------------------------------------
	// LEVEL LOGIC UPGRADES, SHOP, OPTIONS, TUTORIAL
	//----------------------------------------------------	
	
	public void showOptions(final a_2 engine) 
	{
		// The secondary screens show no loading scene and unload nothing; each call builds a new
		// scene object and overwrites its field.
		engine.a(new org.andengine.b.b.b.b(0.1f, new org.andengine.b.b.b.a() {			
			@Override
			public void a(org.andengine.b.b.b.b pTimerHandler) {
				engine.b(pTimerHandler);
				optionsScene = new OptionsScene();
				showScene(optionsScene);
			}
		}));
	}
	

	public void showUpgrades(final a_2 engine) 
	{
		engine.a(new org.andengine.b.b.b.b(0.1f, new org.andengine.b.b.b.a() {			
			@Override
			public void a(org.andengine.b.b.b.b pTimerHandler) {
				engine.b(pTimerHandler);
				upgradesScene = new UpgradeScene();
				showScene(upgradesScene);
			}
		}));
	}
	
	public void showTutorial(final a_2 engine) 
	{
		engine.a(new org.andengine.b.b.b.b(0.1f, new org.andengine.b.b.b.a() {			
			@Override
			public void a(org.andengine.b.b.b.b pTimerHandler) {
				engine.b(pTimerHandler);
				tutorialScene = new SceneTutorial();
				showScene(tutorialScene);
			}
		}));
	}
	
	public void showShop(final a_2 engine) 
	{
		engine.a(new org.andengine.b.b.b.b(0.1f, new org.andengine.b.b.b.a() {			
			@Override
			public void a(org.andengine.b.b.b.b pTimerHandler) {
				engine.b(pTimerHandler);
				shopScene = new SceneShop();
				showScene(shopScene);
			}
		}));
	}
	
	public void showDailyQuests(final a_2 engine) 
	{
		engine.a(new org.andengine.b.b.b.b(0.1f, new org.andengine.b.b.b.a() {			
			@Override
			public void a(org.andengine.b.b.b.b pTimerHandler) {
				engine.b(pTimerHandler);
				dailyQuestsScene = new DailyQuestScene();
				showScene(dailyQuestsScene);
			}
		}));
	}
	
	public void showRateMe(final a_2 engine) 
	{
		engine.a(new org.andengine.b.b.b.b(0.1f, new org.andengine.b.b.b.a() {			
			@Override
			public void a(org.andengine.b.b.b.b pTimerHandler) {
				engine.b(pTimerHandler);
				rateMeScene = new RateScene();
				showScene(rateMeScene);
			}
		}));
	}
	
	public void showAbilityUpgrades(final a_2 engine) 
	{
		engine.a(new org.andengine.b.b.b.b(0.1f, new org.andengine.b.b.b.a() {			
			@Override
			public void a(org.andengine.b.b.b.b pTimerHandler) {
				engine.b(pTimerHandler);
				abilityUpgradesScene = new SceneUpgradesAbil();
				showScene(abilityUpgradesScene);
			}
		}));
	}
	
	//----------------------------------------------------
	// GETTERS
	//----------------------------------------------------	
	
    public static SceneManager getInstance() 
    {
        return INSTANCE;
    }
    
    public SceneType getSceneType()
    {
        // Type of the last scene passed to showScene, or SCENE_SPLASH before any.
        return sceneType;
    }
    
    
    public BaseScene getCurrentScene()
    {
        // After loadSplash this is the splash scene, set without showScene.
        return currentScene;
    }
    
    /**
     * Each BaseScene reports one of these from getSceneType, and SceneManager keeps the last one
     * shown.
     */
    public enum SceneType
    {
        SCENE_SPLASH,
        SCENE_MENU,
        SCENE_GAME,
        SCENE_LOADING,
        SCENE_GAMEOVER,
        SCENE_PAUSE,
        SCENE_OPTIONS,
        SCENE_UPGRADES,
        SCENE_TUTORIAL,
        SCENE_SHOP,
        SCENE_RATE_ME,
        SCENE_UPGRADES_ABIL,
        SCENE_DAILY_QUESTS,
    }
    

}
