/*
 * Runs one side-scrolling game session. createScene reads upgrade values from SharedPreferences,
 * then builds the HUD, the physics world, the player and the first ground, and registers timers
 * and per-frame handlers with the engine. Spawner timers and buttons put new goblins, flyers,
 * fireballs and swings into pending lists. The per-frame enemy updater tests collisions against
 * the active lists and merges the pending ones at the end of each frame. Coins, life icons, kill
 * counts and distance are fields shared by the timers, the touch handlers and the Box2D contact
 * listener. Losing the last life icon sets gameOver and runs the player's onDeath, which slows the
 * player to a stop and passes the session totals to SceneManager.
 */
package com.us.darkkeeper.apocalypserun2.scene;

import android.content.SharedPreferences;
import android.os.Vibrator;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.us.darkkeeper.apocalypserun2.TimedCallback;
import com.us.darkkeeper.apocalypserun2.base.BaseScene;
import com.us.darkkeeper.apocalypserun2.entity.Arrow;
import com.us.darkkeeper.apocalypserun2.entity.Bat;
import com.us.darkkeeper.apocalypserun2.entity.Gem;
import com.us.darkkeeper.apocalypserun2.entity.Player;
import com.us.darkkeeper.apocalypserun2.entity.Skeleton;
import com.us.darkkeeper.apocalypserun2.entity.Spikes;
import com.us.darkkeeper.apocalypserun2.entity.Zombie;
import com.us.darkkeeper.apocalypserun2.manager.ResourceManager;
import com.us.darkkeeper.apocalypserun2.manager.SceneManager;

import java.util.Iterator;
import java.util.LinkedList;

import org.andengine.c.f.b_2;
import org.andengine.input.a.a_2;

/**
 * Implements org.andengine.c.c.c, whose a(e, touchEvent) method below always returns false; the
 * buttons react through their own overridden a methods built in createHud.
 */
public class GameScene extends BaseScene implements org.andengine.c.c.c
{

	private Player player;
	/**
	 * powerUp, shieldStrike, fireball and flyer each hold only the newest object made by
	 * spawnPowerUp, activateShieldStrike, fireFireball and spawnFlyer; the lists below track every
	 * live one.
	 */
	private Arrow powerUp;
	private Gem shieldStrike;
	private Bat fireball;
	private Zombie flyer;
	private b_2 gameOverText;

	/**
	 * Set by the contact listener while the player touches a body tagged gm1 or fm1. takeHit only
	 * removes a life while one of them is set, and the repeating one-second hit timers unregister
	 * once it is false.
	 */
	private boolean goblinHitFlag = false;
	private boolean flyerHitFlag = false;
	private boolean gameOver = false;
	private boolean gameOverShown = false;
	private boolean sceneCreated = false;
	/**
	 * Each upgrade flag stays true for 10 seconds after its HUD button is bought.
	 */
	private boolean swordUpgradeActive = false;
	private boolean gunUpgradeActive = false;
	/**
	 * shieldStrikeActive refuses a second shield purchase and makes melee swings skip enemies
	 * while a shield is out.
	 */
	private boolean shieldStrikeActive = false;
	/**
	 * canUsePowerUp is the cooldown shared by melee and ranged attacks: each button clears it and
	 * a timer sets it again. While it is true, the enemy updater discards any swing still in
	 * powerUps.
	 */
	private boolean canUsePowerUp = true;
	/**
	 * paused only stops the three spawners from adding anything; onResume sets and clears it.
	 */
	private boolean paused = false;
	/**
	 * lockActive and flyerLockActive record whether the target readout (warning or alert icons
	 * plus a health row) is on screen for a goblin or a flyer. The first hit builds the readout
	 * and later hits only shorten the row.
	 */
	private boolean lockActive = false;
	private boolean flyerLockActive = false;
	private boolean spareFlag = false;
	private boolean meleeQueued = false;

	/**
	 * distance grows by 1 on each 0.1 s regen tick and by 50 per enemy kill; score grows only on
	 * spike touches.
	 */
	private int distance = 0;
	private int score = 0;

	private int lifeCount;
	/**
	 * coinCount is the energy pool: a ranged shot costs 1, a shield costs 50, and regen and the
	 * energy upgrade refill it up to maxEnergy. coinIcons shows one icon per ten.
	 */
	private int coinCount;

	// Delays until the next goblin/flyer spawn
	float goblinSpawnDelay;
	float flyerSpawnDelay;

	// Upgrade values
	private int damage;
	/**
	 * Each value is read from SharedPreferences in loadGameValues, with the matching default field
	 * as the fallback.
	 */
	private int fireRate;
	private int maxHealth;
	private int healthRegen;
	private int energyRegen;

	private int shieldDuration;
	private int attackDamage;
	private int defaultAttackDamage;
	private int attackSpeed;
	private int defaultAttackSpeed;
	private int defaultDamage;
	private int defaultFireRate;
	private int defaultShieldDuration;

	private int defaultMaxHealth;
	private int defaultHealthRegen;
	private int maxEnergy;
	private int defaultMaxEnergy;
	private int defaultEnergyRegen;

	private int jumpHeight;
	private int defaultJumpHeight;

	/**
	 * coinLevel is coinCount/10 as of the last addCoins or spendCoins pass; both methods compare
	 * it with coinCount to decide how many icons to add or remove.
	 */
	private int coinLevel;

	/**
	 * Grows by one on each 0.1 s tick of the death slowdown in onDeath, so each tick takes 0.5
	 * more off the x velocity than the tick before.
	 */
	private int speedMultiplier = 1;

	private Skeleton goblin;
	private Spikes spike;

	/**
	 * Strings stored as body user data and compared with equals in the contact listener; in this
	 * class only ground bodies get a tag, GROUND_KEY.
	 */
	private static final Object GROUND_KEY = "ground";
	private static final Object GOBLIN_KEY = "goblin";
	private static final Object PLAYER_KEY = "player";

	/**
	 * The active lists are iterated only by the per-frame enemy updater. Spawns go to the matching
	 * pending list and are merged after the loops, so nothing is added to a LinkedList while one
	 * of its iterators is open, which the list would reject.
	 */
	private LinkedList activeGoblins;
	private LinkedList goblinsPending;
	/**
	 * shieldStrikes holds the shield while it is out; the enemy updater tests only its last
	 * element.
	 */
	private LinkedList<Gem> shieldStrikes;
	private LinkedList<org.andengine.c.e.d> spikes;
	private LinkedList activeFlyers;
	private LinkedList flyersPending;
	private LinkedList fireballs;
	private LinkedList fireballsPending;
	private LinkedList powerUps;
	private LinkedList powerUpsPending;

	
	/**
	 * HUD icon lists: lifeIcons has one icon per life, coinIcons one per ten coins, and rightIcons
	 * and backupIcons are the health rows of the goblin and the flyer under attack.
	 */
	private LinkedList<org.andengine.c.e.d> lifeIcons;
	private LinkedList<org.andengine.c.e.d> coinIcons;
	/**
	 * groundBlocks and platforms are added in pairs in spawn order, so their first elements are
	 * the leftmost, which the enemy updater removes first.
	 */
	private LinkedList<org.andengine.c.e.d> groundBlocks;
	private LinkedList<org.andengine.c.e.d> platforms;
	private LinkedList<org.andengine.c.e.d> rightIcons;
	private LinkedList<org.andengine.c.e.d> backupIcons;
	
	/**
	 * Raised by 0.1 per spawn until it reaches about 3.5; it sets enemy health and narrows the
	 * random spawn delay.
	 */
	private float goblinDifficulty = 0;
	private float flyerDifficulty = 0;
	private int groundIndex = 1;

	private double energyAccumulator = 0;
	private double healthAccumulator = 0;

	private b_2 distanceText;
	private b_2 killText;
	private b_2 coinText;

	private org.andengine.d.a.a.e physicsWorld;
	private org.andengine.b.a.a.a hudLayer;

	SharedPreferences prefs;
	private String MAX_HEALTH_KEY;
	private String HEALTH_REGEN_KEY;
	private String MAX_ENERGY_KEY;
	private String ENERGY_REGEN_KEY;
	private String JUMP_HEIGHT_KEY;
	private String ATTACK_DAMAGE_KEY;
	private String ATTACK_SPEED_KEY;
	private String DAMAGE_KEY;
	private String FIRE_RATE_KEY;
	private String SHIELD_DURATION_KEY;

	private Vibrator vibrator;
	private boolean vibrationEnabled;

	/**
	 * killTotal counts enemies killed and is passed to the game-over and pause screens; killCount
	 * rises on spike touches and is spent on the HUD upgrades.
	 */
	private int killTotal = 0;
	private int killCount = 0;

	// HUD icons
	private org.andengine.c.e.d warningIcon1;
	/**
	 * warningIcon1-3 form the goblin target readout and alertIcon1-3 form the flyer one. They are
	 * created fresh on each first hit and detached when the target dies or leaves.
	 */
	private org.andengine.c.e.d warningIcon2;
	private org.andengine.c.e.d warningIcon3;
	private org.andengine.c.e.d alertIcon1;
	private org.andengine.c.e.d alertIcon2;
	private org.andengine.c.e.d alertIcon3;
	/**
	 * lockIcon1-4 use the same coordinates as the four ability buttons, and setupLockIcons updates
	 * them every half second.
	 */
	private org.andengine.c.e.d lockIcon1;
	private org.andengine.c.e.d lockIcon2;
	private org.andengine.c.e.d lockIcon3;
	private org.andengine.c.e.d lockIcon4;

	public org.andengine.c.c.a.a parallaxBackground;

	/**
	 * Each TimedCallback is registered with the engine; the two enemy spawners reset their own
	 * interval after every tick.
	 */
	public TimedCallback goblinSpawner;
	public TimedCallback flyerSpawner;
	public TimedCallback groundSpawner;
	public TimedCallback regenTimer;
	public TimedCallback speedTimer;
	
	PauseScene pauseScene;
	OptionsScene optionsScene;

	@Override
	public void createScene() {
		// Preferences must be opened before loadGameValues. loadGameValues must run before
		// createHud, which sizes the life and energy rows from maxHealth and maxEnergy.
		prefs = activity.getSharedPreferences("MyPrefs", android.app.Activity.MODE_PRIVATE);
		loadGameValues();
		
		// Every list is created before the builders below run, since createHud and
		// createPlayerAndGround already add icons and ground blocks to them.
		activeGoblins = new LinkedList();
		activeFlyers = new LinkedList();
		fireballs = new LinkedList();
		
		goblinsPending = new LinkedList();
		flyersPending = new LinkedList();
		fireballsPending = new LinkedList();
		powerUps = new LinkedList();
		powerUpsPending = new LinkedList();

		lifeIcons = new LinkedList<org.andengine.c.e.d>();
		coinIcons = new LinkedList<org.andengine.c.e.d>();
		shieldStrikes = new LinkedList<Gem>();
		groundBlocks = new LinkedList<org.andengine.c.e.d>();
		platforms = new LinkedList<org.andengine.c.e.d>();
		spikes = new LinkedList<org.andengine.c.e.d>();
		rightIcons = new LinkedList<org.andengine.c.e.d>();
		backupIcons = new LinkedList<org.andengine.c.e.d>();

		optionsScene = new OptionsScene();
		// vibrationEnabled is read once per scene creation, and every vibrate call below checks
		// this copy.
		vibrator = (Vibrator)activity.getSystemService(activity.VIBRATOR_SERVICE);
		vibrationEnabled = optionsScene.isVibrateOn();

		// createPhysics must run before createPlayerAndGround, which gives physicsWorld to the
		// ground blocks and the player. The caret timer from createHud reads player only when it
		// fires, by which time the player exists.
		createBackground();
		createHud();
		createPhysics();
		createPlayerAndGround();
		createGameOverText();
		createRegenTimer();
		createSpawners();
		createEnemyUpdater();
		createSpikeHandler();
		setupLockIcons();

		// The player starts running only 3 seconds after the scene is built; this one-shot handler
		// unregisters itself after its first call.
		engine.a(new org.andengine.b.b.b.b(3f, new org.andengine.b.b.b.a() {
			@Override
			public void a(org.andengine.b.b.b.b pTimerHandler) {
				player.startRunning();
				engine.b(pTimerHandler);
			}
		}));

		sceneCreated = true;
		// Passes the scene itself as the org.andengine.c.c.c it implements.
		a((org.andengine.c.c.c) this);
	}

	/**
	 * Creates the four lock icons on the first call only and adds them to the HUD. It then adds a
	 * lockRegion sprite over each of the last three abilities whose Locked1-3 preference is 1,
	 * which is also the value when the key is unset.
	 */
	private void setupLockIcons() {
		if (lockIcon1 == null) {
			lockIcon1 = new org.andengine.c.e.d(310, 47,
					ResourceManager.getInstance().abilityBarNotAvRegion,
					vertexBufferManager);
			lockIcon2 = new org.andengine.c.e.d(370, 47,
					ResourceManager.getInstance().abilityBarNotAvRegion,
					vertexBufferManager);
			lockIcon3 = new org.andengine.c.e.d(430, 47,
					ResourceManager.getInstance().abilityBarNotAvRegion,
					vertexBufferManager);
			lockIcon4 = new org.andengine.c.e.d(490, 47,
					ResourceManager.getInstance().abilityBarNotAvRegion,
					vertexBufferManager);
		}

		hudLayer.c(lockIcon4);
		hudLayer.c(lockIcon3);
		hudLayer.c(lockIcon1);
		hudLayer.c(lockIcon2);

		final int locked1 = prefs.getInt("Locked1", 1);
		final int locked2 = prefs.getInt("Locked2", 1);
		final int locked3 = prefs.getInt("Locked3", 1);

		// lockedTotal is how many of the three abilities are still locked, 0 to 3; the timer below
		// uses it to limit how many lock icons get false.
		final int lockedTotal = locked1 + locked2 + locked3;

		org.andengine.c.e.d healthLock = new org.andengine.c.e.d(370, 47,
				ResourceManager.getInstance().lockRegion,
				vertexBufferManager);
		org.andengine.c.e.d swordLock = new org.andengine.c.e.d(430, 47,
				ResourceManager.getInstance().lockRegion,
				vertexBufferManager);
		org.andengine.c.e.d gunLock = new org.andengine.c.e.d(490, 47,
				ResourceManager.getInstance().lockRegion,
				vertexBufferManager);

		if (locked1 == 1)
			hudLayer.c(healthLock);
		if (locked2 == 1)
			hudLayer.c(swordLock);
		if (locked3 == 1)
			hudLayer.c(gunLock);

		// Every 0.5 s, passes true or false to each lock icon by comparing killCount with the
		// upgrade costs 15, 20, 25 and 30 from createHud. The higher tiers also need lockedTotal
		// to be at most 2, 1 or 0. When no branch matches, for example killCount 22 with all three
		// abilities locked, the icons keep the values they were last given.
		engine.a(new org.andengine.b.b.b.b(0.5f,
				new org.andengine.b.b.b.a() {
					@Override
					public void a(final org.andengine.b.b.b.b timerHandler) {
						timerHandler.a();

						if (killCount < 15) {
							lockIcon1.a(true);
							lockIcon2.a(true);
							lockIcon3.a(true);
							lockIcon4.a(true);
						} else if (killCount >= 15 && killCount < 20) {
							lockIcon1.a(false);
							lockIcon2.a(true);
							lockIcon3.a(true);
							lockIcon4.a(true);
						} else if (killCount >= 20 && killCount < 25
								&& lockedTotal <= 2) {
							lockIcon1.a(false);
							lockIcon2.a(false);
							lockIcon3.a(true);
							lockIcon4.a(true);
						} else if (killCount >= 25 && killCount < 30
								&& lockedTotal <= 1) {
							lockIcon1.a(false);
							lockIcon2.a(false);
							lockIcon3.a(false);
							lockIcon4.a(true);
						} else if (killCount >= 30 && lockedTotal == 0) {
							lockIcon1.a(false);
							lockIcon2.a(false);
							lockIcon3.a(false);
							lockIcon4.a(false);
						}

					}
				}));

	}

	/**
	 * Reads each upgrade value from SharedPreferences under a readable key name, falling back to
	 * the default fields when the key was never stored.
	 */
	private void loadGameValues() {
		MAX_HEALTH_KEY="Max Health";
		HEALTH_REGEN_KEY="Health Regen";
		MAX_ENERGY_KEY="Max Energy";
		ENERGY_REGEN_KEY="Energy Regen";
		JUMP_HEIGHT_KEY="Jump Height";
		ATTACK_DAMAGE_KEY="Attack Damage";
		ATTACK_SPEED_KEY="Attack Speed";
		DAMAGE_KEY="Damage";
		FIRE_RATE_KEY="Fire Rate";
		SHIELD_DURATION_KEY="Shield Duration";
		
		defaultAttackDamage=9;
		defaultAttackSpeed=1;
		defaultDamage=6;
		defaultFireRate=1;
		defaultShieldDuration=4;

		defaultMaxHealth=5;
		defaultHealthRegen=0;
		defaultMaxEnergy=100;
		defaultEnergyRegen=1;
		
		defaultJumpHeight=6;
		
		attackDamage=prefs.getInt(ATTACK_DAMAGE_KEY, defaultAttackDamage);
		attackSpeed=prefs.getInt(ATTACK_SPEED_KEY, defaultAttackSpeed);
		damage=prefs.getInt(DAMAGE_KEY, defaultDamage);
		fireRate=prefs.getInt(FIRE_RATE_KEY, defaultFireRate);
		shieldDuration=prefs.getInt(SHIELD_DURATION_KEY, defaultShieldDuration);

		maxHealth=prefs.getInt(MAX_HEALTH_KEY, defaultMaxHealth);
		healthRegen=prefs.getInt(HEALTH_REGEN_KEY, defaultHealthRegen);
		maxEnergy=prefs.getInt(MAX_ENERGY_KEY, defaultMaxEnergy);
		energyRegen=prefs.getInt(ENERGY_REGEN_KEY, defaultEnergyRegen);

		jumpHeight=prefs.getInt(JUMP_HEIGHT_KEY, defaultJumpHeight);
		
	}

	/**
	 * Lays ground blocks and platforms at x 510 and 1160 before creating the player at (0, 200);
	 * the ground spawner continues from x 2400.
	 */
	private void createPlayerAndGround() {
		camera.a(0, 0, 1000000, 550);
		camera.a(true);

		addGroundBlock(510, 0);
		addPlatform(510, 0);

		addGroundBlock(1160, 0);
		addPlatform(1160, 0);

		// The anonymous Player overrides onDeath, so the death path in takeHit also runs the
		// slowdown and the game-over hand-off below.
		player = new Player(0, 200, vertexBufferManager, camera, physicsWorld) {

			@Override
			public void onDeath() {
				// Setting gameOver first stops the regen tick, new contact hits and both attack
				// buttons.
				gameOver = true;

				parallaxBackground.a(0.0f);
				GameScene.this.a(parallaxBackground);
				player.stopRunning();
				ResourceManager.getInstance().playerDeathSound.d();

				// Slow the player down until it stops
				speedTimer=new TimedCallback(0.1f, new TimedCallback.Callback() {

					@Override
					public void onTick() {
						// Inside this Player subclass, body is the player's own body field. Worked
						// example: at an x velocity of 10, the ticks subtract 1, 1.5, 2, 2.5 and
						// 3, reaching exactly 0 after five ticks. The sixth tick makes it
						// negative, so the velocity is clamped to 0, the body is deactivated and
						// the callback unregisters.
						speedMultiplier+=1;
						player.body.setLinearVelocity(new Vector2(body.getLinearVelocity().x-0.5f*speedMultiplier,body.getLinearVelocity().y));
						if(player.body.getLinearVelocity().x<0){
							player.body.setLinearVelocity(new Vector2(0,body.getLinearVelocity().y));
							player.body.setActive(false);
							engine.b(speedTimer);
						}
					}
				});

				engine.a(speedTimer);


				// gameOverShown keeps a second onDeath call from adding the text again or
				// scheduling a second hand-off. After 2.5 s the scene passes killTotal, distance,
				// the player's x and score to SceneManager.showGameOver.
				if (!gameOverShown) {
					showGameOver();
					engine.a(new org.andengine.b.b.b.b(2.5f, new org.andengine.b.b.b.a() {
						@Override
						public void a(final org.andengine.b.b.b.b pTimerHandler) {
							pTimerHandler.a();
							engine.b(pTimerHandler);

							GameScene.this.A();

							SceneManager.getInstance().showGameOver(engine, killTotal, distance, (int) player.o(),score);
						}
					}));
				}
			}
		};
		c(player);
		player.b(2);
		z();
	}

	/*
	 * Start the regen timer, every 0.1 seconds the distance grows and
	 * health/energy regenerate (provided there is less than the max
	 * health/energy)
	 */
	private void createRegenTimer() {
		regenTimer = new TimedCallback(0.1f, new TimedCallback.Callback() {

			@Override
			public void onTick() {
				if (!gameOver) {
					addDistance(1);
					// energyAccumulator, fed by energyRegen, pays out coins. With the
					// default energyRegen of 1 it gains 1/3 per tick and first passes 10 on the
					// 31st tick, so one coin arrives about every 3.1 seconds. The remainder
					// carries over, and the 10 is taken off even when the coin is skipped because
					// the bar is full.
					energyAccumulator += ((double) energyRegen / 3);
					if (energyAccumulator > 10) {
						energyAccumulator = energyAccumulator - 10;
						if (coinCount < maxEnergy)
							addCoins(1);
					}
					// Health regen uses a tenth instead of a third. With healthRegen 1 it adds 0.1
					// per tick, so a life returns roughly every 100 ticks, about 10 seconds; the
					// default of 0 never restores one. addHealth still refuses to go past
					// maxHealth icons.
					healthAccumulator += ((double) healthRegen / 10);
					if (healthAccumulator > 10) {
						healthAccumulator = healthAccumulator - 10;
						if (lifeCount < maxHealth)
							addHealth(1);
					}
				}
			}

		});

		a(regenTimer);
	}

	/**
	 * Plays the death animation, vibration and sound at once. It queues the connector and body
	 * removal for the update thread through engine.a(Runnable) and detaches the sprite only after
	 * 5 seconds. The caller's iterator must be positioned on this goblin, because the list entry
	 * is removed through it so the open loop stays valid.
	 */
	private void removeGoblin(final Skeleton goblin, final Iterator goblins) {

		goblin.playDeath();

		if (vibrationEnabled) {
			vibrator.vibrate(100);
		}

		ResourceManager.getInstance().gm1DeathSound.d();

		engine.a(new org.andengine.b.b.b.b(5f, new org.andengine.b.b.b.a() {
			@Override
			public void a(final org.andengine.b.b.b.b pTimerHandler) {
				pTimerHandler.a();

				d(goblin);
				engine.b(pTimerHandler);
			}
		}));

		engine.a(new Runnable() {
			@Override
			public void run() {
				final org.andengine.d.a.a.b connector = physicsWorld.b().a(
						goblin);
				physicsWorld.b(connector);
				physicsWorld.a(goblin.body);

				// Clearing goblinHitFlag makes any repeating contact-damage timer unregister on
				// its next tick.
				goblinHitFlag = false;
			}
		});

		goblins.remove();
	}

	/**
	 * Same steps as removeGoblin, except that the flyer sprite is detached after 1 second and
	 * flyerHitFlag is cleared.
	 */
	private void removeFlyer(final Zombie flyer, final Iterator flyers) {

		flyer.playDeath();

		if (vibrationEnabled) {
			vibrator.vibrate(100);
		}

		ResourceManager.getInstance().fm1DeathSound.d();

		engine.a(new org.andengine.b.b.b.b(1f, new org.andengine.b.b.b.a() {
			@Override
			public void a(final org.andengine.b.b.b.b pTimerHandler) {
				pTimerHandler.a();

				d(flyer);
				engine.b(pTimerHandler);
			}
		}));

		engine.a(new Runnable() {
			@Override
			public void run() {
				final org.andengine.d.a.a.b connector = physicsWorld.b().a(
						flyer);
				physicsWorld.b(connector);
				physicsWorld.a(flyer.body);

				flyerHitFlag = false;
			}
		});

		flyers.remove();
	}

	/**
	 * Detaches the fireball on the update thread and removes it from its
	 * list.
	 */
	private void removeFireball(final Bat fb, Iterator fireballs) {
		// Only the detach waits for the update thread; the list entry is removed at once through
		// the caller's iterator.
		engine.a(new Runnable() {
			@Override
			public void run() {
				d(fb);
			}
		});
		fireballs.remove();
	}

	/**
	 * Swings are attached through player.c in spawnPowerUp, so they are detached through player.d.
	 * The list entry goes at once through the caller's iterator, while the detach waits for the
	 * update thread.
	 */
	private void removePowerUp(final Arrow pu, Iterator powerUps) {
		engine.a(new Runnable() {
			@Override
			public void run() {
				player.d(pu);
			}
		});
		powerUps.remove();
	}

	/**
	 * The runnable calls removeFirst rather than removing gb itself, so gb must be the first
	 * element of groundBlocks, as it is in the enemy updater's call.
	 */
	private void removeGroundBlock(final org.andengine.c.e.d gb) {
		engine.a(new Runnable() {
			@Override
			public void run() {
				final org.andengine.d.a.a.b connector = physicsWorld.b()
						.a(gb);
				physicsWorld.b(connector);
				d(gb);
				groundBlocks.removeFirst();
			}
		});
	}

	/**
	 * Same rule as removeGroundBlock: platform must be the first element of platforms.
	 */
	private void removePlatform(final org.andengine.c.e.d platform) {
		engine.a(new Runnable() {
			@Override
			public void run() {
				final org.andengine.d.a.a.b connector = physicsWorld.b()
						.a(platform);
				physicsWorld.b(connector);
				d(platform);
				platforms.removeFirst();
			}
		});
	}

	/**
	 * The spike is removed by identity inside the runnable, so the spike handler's for-each loop
	 * over spikes is not changed while it runs.
	 */
	private void removeSpike(final org.andengine.c.e.d spike) {
		engine.a(new Runnable() {
			@Override
			public void run() {
				d(spike);
				spikes.remove(spike);
			}
		});
	}
	
	/**
	 * Registered as a per-frame handler: its b method receives the seconds elapsed, and a is left
	 * empty.
	 */
	private void createSpikeHandler() {
		org.andengine.b.b.c spikeHandler = new org.andengine.b.b.c() {

			@Override
			public void a() {

			}

			@Override
			public void b(float pSecondsElapsed) {
				//Remove spikes that are far to the left or touched by the player
				for(org.andengine.c.e.d s : spikes){
					// Spikes more than 300 left of the player are dropped. Touching one removes it
					// and adds one to killCount and to score; killCount is the currency the
					// ability buttons spend.
					if(s.o() < player.o() - 300) {
						removeSpike(s);
					}
					if(player.a(s)){
						removeSpike(s);
						killCount++;
						score++;
						killText.a(""+killCount);
					}
				}
			}
		};

		engine.a(spikeHandler);
	}

	/**
	 * Checks every frame whether the goblins and flyers have left the screen
	 * or are hit by the player's attacks, and removes them when they run out
	 * of health.
	 */
	private void createEnemyUpdater() {
		org.andengine.b.b.c goblinChecker = new org.andengine.b.b.c() {

			@Override
			public void a() {

			}

			@Override
			public void b(float pSecondsElapsed) {
				// Once the oldest ground block is more than 1000 left of the player, it and the
				// oldest platform are removed together. The two lists grow in pairs, so platforms
				// is not empty whenever groundBlocks is not.
				if (groundBlocks.size() > 0) {
					org.andengine.c.e.d g = groundBlocks
							.getFirst();
					org.andengine.c.e.d s=platforms.getFirst();
					if (g.o() < player.o() - 1000) {
						removeGroundBlock(groundBlocks
								.getFirst());
						removePlatform(platforms
								.getFirst());
					}
				}
				// A goblin or flyer removed in a check is not checked again, as its iterator can
				// remove it only once.
				nextGoblin:
				for (Iterator<Skeleton> goblins = activeGoblins.iterator(); goblins.hasNext(); ) {
					// Check each pair of entities against one another
					Skeleton goblin = goblins.next();
					// A goblin 300 or more behind the player, or at y -100 or lower, is removed
					// without counting as a kill, and its target readout is cleared.
					if (goblin.o() <= player.o() - 300 || goblin.p() <= (-100)) {
						hideGoblinHealth(60);
						lockActive = false;
						hudLayer.d(warningIcon1);
						hudLayer.d(warningIcon2);
						hudLayer.d(warningIcon3);
						removeGoblin(goblin, goblins);
						continue nextGoblin;
					}
					// Touching the current shield kills a goblin outright, whatever its health,
					// and counts like any kill: killTotal goes up by one and distance by 50.
					if(shieldStrikes.size()>0){
						if (goblin.a(shieldStrikes.getLast())) {
							ResourceManager.getInstance().shieldTouchSound.d();
							hideGoblinHealth(60);
							lockActive=false;
							hudLayer.d(warningIcon1);
							hudLayer.d(warningIcon2);
							hudLayer.d(warningIcon3);
							removeGoblin(goblin, goblins);
							killTotal++;
							addDistance(50);
							continue nextGoblin;
						}
					}
					for (Iterator fireballIt = fireballs.iterator(); fireballIt
							.hasNext();) {
						Bat fb = (Bat) fireballIt.next();
						// Fireballs more than 800 ahead of the player are discarded here. This
						// check runs once per goblin and again per flyer, so with no enemies
						// alive, distant fireballs stay in the list.
						if (fb.o() > player.o() + 800) {
							removeFireball(fb, fireballIt);
						} else {
							if (goblin.a(fb)){
								// On the first hit the readout is built and the health row is
								// filled from the goblin's health before damage; later hits only
								// shorten it. Example: a 9-health goblin hit for the default
								// damage of 6 shows 9 icons, then 6 are removed, leaving 3 to
								// match its remaining health.
								if(!lockActive){
									lockActive=true;
									warningIcon1=new org.andengine.c.e.d(610, 420,
											ResourceManager.getInstance().hudGmRegion,
											vertexBufferManager);
									hudLayer.c(warningIcon1);
									warningIcon1.b(20);
									warningIcon2=new org.andengine.c.e.d(560, 436,
											ResourceManager.getInstance().hpEmptyRegion,
											vertexBufferManager);
									hudLayer.c(warningIcon2);
									warningIcon2.b(18);
									warningIcon3=new org.andengine.c.e.d(640, 414,
											ResourceManager.getInstance().energyEmptyRegion,
											vertexBufferManager);
									hudLayer.c(warningIcon3);
									warningIcon3.b(18);
									showGoblinHealth(goblin.getHealth());
									hideGoblinHealth(damage);
								}else{
									hideGoblinHealth(damage);}
								// While the gun upgrade is active, a fireball
								// is not removed on a hit and keeps damaging every enemy it
								// overlaps.
								if (!gunUpgradeActive)
									removeFireball(fb, fireballIt);
								goblin.takeDamage(damage);
								hudLayer.z();
								// Health below 1 ends the goblin: hideGoblinHealth(60) empties the
								// row, the readout icons are detached, and continue moves to the
								// next goblin, so no further fireball or swing is tested against
								// this one.
								if (goblin.getHealth() < 1) {
									hideGoblinHealth(60);
									lockActive = false;
									hudLayer.d(warningIcon1);
									hudLayer.d(warningIcon2);
									hudLayer.d(warningIcon3);
									removeGoblin(goblin, goblins);
									killTotal++;
									addDistance(50);
									continue nextGoblin;
								}
							}
						}
					}
					// Once the melee cooldown is over (canUsePowerUp true), each remaining swing
					// is removed. A swing that overlaps the goblin while no shield is out deals
					// attackDamage, which defaults to 9.
					for (Iterator pu = powerUps.iterator(); pu
							.hasNext();) {
						Arrow s = (Arrow) pu.next();
						if (canUsePowerUp) {
							removePowerUp(s, pu);
						}
						if (goblin.a(s) && !shieldStrikeActive) {
							if(!lockActive){
								lockActive=true;
								warningIcon1=new org.andengine.c.e.d(610, 420,
										ResourceManager.getInstance().hudGmRegion,
										vertexBufferManager);
								hudLayer.c(warningIcon1);
								warningIcon1.b(20);
								warningIcon2=new org.andengine.c.e.d(560, 436,
										ResourceManager.getInstance().hpEmptyRegion,
										vertexBufferManager);
								hudLayer.c(warningIcon2);
								warningIcon2.b(18);
								warningIcon3=new org.andengine.c.e.d(640, 414,
										ResourceManager.getInstance().energyEmptyRegion,
										vertexBufferManager);
								hudLayer.c(warningIcon3);
								warningIcon3.b(18);
								showGoblinHealth(goblin.getHealth());
								hideGoblinHealth(attackDamage);
							}
							else{
								hideGoblinHealth(attackDamage);}
							goblin.takeDamage(attackDamage);
							// While the sword upgrade is active, a swing survives a
							// hit and can strike further enemies until the melee cooldown clears
							// powerUps.
							if (!swordUpgradeActive)
								removePowerUp(s, pu);
							if (goblin.getHealth() < 1) {
								hideGoblinHealth(60);
								lockActive = false;
								hudLayer.d(warningIcon1);
								hudLayer.d(warningIcon2);
								hudLayer.d(warningIcon3);
								removeGoblin(goblin, goblins);
								killTotal++;
								addDistance(50);
								continue nextGoblin;
							}
						}
					}
				}
				// The flyer loop repeats the goblin checks against flyers, using alertIcon1-3,
				// backupIcons and flyerLockActive.
				nextFlyer:
				for (Iterator flyers = activeFlyers.iterator(); flyers.hasNext();) {
					// Check each pair of entities against one another
					Zombie flyer = (Zombie) flyers.next();
					if (flyer.o() <= player.o() - 300 ||  flyer.p() <= (-100)) {
						hideFlyerHealth(60);
						flyerLockActive = false;
						hudLayer.d(alertIcon1);
						hudLayer.d(alertIcon2);
						hudLayer.d(alertIcon3);
						removeFlyer(flyer, flyers);
						continue nextFlyer;
					}
					if(shieldStrikes.size()>0){
						if (flyer.a(shieldStrikes.getLast())) {
							ResourceManager.getInstance().shieldTouchSound.d();
							hideFlyerHealth(60);
							flyerLockActive=false;
							hudLayer.d(alertIcon1);
							hudLayer.d(alertIcon2);
							hudLayer.d(alertIcon3);
							removeFlyer(flyer, flyers);
							killTotal++;
							addDistance(50);
							continue nextFlyer;
						}
					}
					for (Iterator fireballIt = fireballs.iterator(); fireballIt
							.hasNext();) {
						Bat fb = (Bat) fireballIt.next();
							if (fb.o() > player.o() + 800) {
								removeFireball(fb, fireballIt);
							} else {
								if (flyer.a(fb)) {
									if (!flyerLockActive) {
										flyerLockActive = true;
										alertIcon1 = new org.andengine.c.e.d(610,
												420,
												ResourceManager.getInstance().hudFmRegion,
												vertexBufferManager);
										hudLayer.c(alertIcon1);
										alertIcon1.b(20);
										alertIcon2 = new org.andengine.c.e.d(560,
												436,
												ResourceManager.getInstance().hpEmptyRegion,
												vertexBufferManager);
										hudLayer.c(alertIcon2);
										alertIcon2.b(18);
										alertIcon3 = new org.andengine.c.e.d(640,
												414,
												ResourceManager.getInstance().energyEmptyRegion,
												vertexBufferManager);
										hudLayer.c(alertIcon3);
										alertIcon3.b(18);
										showFlyerHealth(flyer.getHealth());
										hideFlyerHealth(damage);
									} else {
										hideFlyerHealth(damage);
									}
									if (!gunUpgradeActive)
										removeFireball(fb, fireballIt);
									flyer.takeDamage(damage);
									if (flyer.getHealth() < 1) {
										flyerLockActive = false;
										hideFlyerHealth(60);
										hudLayer.d(alertIcon1);
										hudLayer.d(alertIcon2);
										hudLayer.d(alertIcon3);
										removeFlyer(flyer, flyers);
										killTotal++;
										addDistance(50);
										continue nextFlyer;
									}
								}
							}
					}
						for (Iterator pu = powerUps.iterator(); pu
								.hasNext();) {
							Arrow s = (Arrow) pu.next();
							if (canUsePowerUp) {
								removePowerUp(s, pu);
							}
							if (flyer.a(s) && !shieldStrikeActive) {
								if (!flyerLockActive) {
									flyerLockActive = true;
									alertIcon1 = new org.andengine.c.e.d(610,
											420,
											ResourceManager.getInstance().hudFmRegion,
											vertexBufferManager);
									hudLayer.c(alertIcon1);
									alertIcon1.b(20);
									alertIcon2 = new org.andengine.c.e.d(560,
											436,
											ResourceManager.getInstance().hpEmptyRegion,
											vertexBufferManager);
									hudLayer.c(alertIcon2);
									alertIcon2.b(18);
									alertIcon3 = new org.andengine.c.e.d(640,
											414,
											ResourceManager.getInstance().energyEmptyRegion,
											vertexBufferManager);
									hudLayer.c(alertIcon3);
									alertIcon3.b(18);
									showFlyerHealth(flyer.getHealth());
									hideFlyerHealth(attackDamage);
								} else {
									hideFlyerHealth(attackDamage);
								}
								flyer.takeDamage(attackDamage);
								if (!swordUpgradeActive)
									removePowerUp(s, pu);
								if (flyer.getHealth() < 1) {
									hideFlyerHealth(60);
									flyerLockActive = false;
									hudLayer.d(alertIcon1);
									hudLayer.d(alertIcon2);
									hudLayer.d(alertIcon3);
									removeFlyer(flyer, flyers);
									killTotal++;
									addDistance(50);
									continue nextFlyer;
								}
							}
						}
					}
				// Move the pending objects into the active lists
				powerUps.addAll(powerUpsPending);
				powerUpsPending.clear();
				fireballs.addAll(fireballsPending);
				fireballsPending.clear();
				activeGoblins.addAll(goblinsPending);
				goblinsPending.clear();
				activeFlyers.addAll(flyersPending);
				flyersPending.clear();
				}
			};

		engine.a(goblinChecker);
	}

	/*
	 * Adds a new goblin. NOTE: We will treat this as a rendering oriented
	 * operation so it will be added to the pending list
	 */
	private void spawnGoblin(float x, float y, int health) {
		// goblin keeps only the newest one; the spawned goblin reaches activeGoblins at the end of
		// the next enemy-updater frame.
		goblin = new Skeleton(x, y, vertexBufferManager, physicsWorld,health);
		c(goblin);
		goblin.playAttack();
		goblin.b(2);
		z();
		goblinsPending.add(goblin);
	}

	/**
	 * Same as spawnGoblin, except that the flyer goes to flyersPending.
	 */
	private void spawnFlyer(float x, float y, int health) {
		flyer = new Zombie(x, y, vertexBufferManager, physicsWorld,health);
		c(flyer);
		flyer.playAttack();
		flyer.b(2);
		z();
		flyersPending.add(flyer);
	}

	/**
	 * Creates a fireball slightly in front of the player and adds it to the
	 * pending list.
	 */
	private void fireFireball(float x, float y) {
		// The fireball is created at the given point offset by (80, 37); the range button passes
		// the player's position. The gun-upgrade flag is passed to Bat and also triggers the
		// e(1.4f) call.
		fireball = new Bat(x + 80, y + 37, vertexBufferManager, physicsWorld,gunUpgradeActive);
		if (gunUpgradeActive)
			fireball.e(1.4f);
		c(fireball);
		ResourceManager.getInstance().blasterSound.d();
		fireballsPending.add(fireball);

	}

	private void spawnPowerUp() {
		// Swings are created at (84, 117) with the sword-upgrade flag and attached through the
		// player rather than the scene.
		powerUp = new Arrow(84, 117, vertexBufferManager, physicsWorld,swordUpgradeActive);

		powerUp.e(2.7f);
		player.c(powerUp);
		ResourceManager.getInstance().swordSwingSound.d();
		powerUpsPending.add(powerUp);
	}

	/**
	 * Attaches a shield strike to the player and removes it again once the
	 * shield duration is over.
	 */
	private void activateShieldStrike() {
		ResourceManager.getInstance().shieldPowerupSound.d();
		shieldStrike = new Gem(75, 75, vertexBufferManager, physicsWorld);
		player.c(shieldStrike);
		shieldStrikes.add(shieldStrike);
		ResourceManager.getInstance().shieldSound.d();

		// After shieldDuration seconds (default 4), the shield sound stops, the shield is detached
		// and taken off shieldStrikes, and shieldStrikeActive clears so another shield can be
		// bought.
		engine.a(new org.andengine.b.b.b.b(shieldDuration,
				new org.andengine.b.b.b.a() {
			@Override
			public void a(org.andengine.b.b.b.b timerHandler) {
				timerHandler.a();
				ResourceManager.getInstance().shieldSound.e();
				ResourceManager.getInstance().shieldPowerdownSound.d();
				engine.b(timerHandler);
				player.d(shieldStrike);
				shieldStrikes.removeLast();
				shieldStrikeActive = false;
			}
		}));

		// A second one-shot timer calls flash two seconds before the end, at 2 s with the default
		// duration of 4. Both timers read the shieldStrike field when they fire;
		// shieldStrikeActive blocks buying another shield before then, so the field still refers
		// to this one.
		engine.a(new org.andengine.b.b.b.b(shieldDuration-2,
				new org.andengine.b.b.b.a() {
					@Override
					public void a(org.andengine.b.b.b.b timerHandler) {
						timerHandler.a();
						engine.b(timerHandler);
						shieldStrike.flash();
					}
				}));
	}

	/**
	 * Only ground blocks get a static physics body here, tagged GROUND_KEY so the contact listener
	 * can count the player's landings; platforms are sprites only.
	 */
	private void addGroundBlock(float x, float y) {

		org.andengine.c.e.d groundBlock = new org.andengine.c.e.d(x, y,
				ResourceManager.getInstance().ground1Region, vertexBufferManager);

		final Body groundBlockBody = org.andengine.d.a.a.d
				.a(physicsWorld, groundBlock,
						BodyDef.BodyType.StaticBody,
						org.andengine.d.a.a.d.a(0, 0, 0));
		groundBlockBody.setUserData(GROUND_KEY);

		c(groundBlock);
		groundBlock.b(1);
		z();
		groundBlocks.add(groundBlock);
	}

	/**
	 * Adds a platform sprite above the ground.
	 */
	private void addPlatform(float x, float y) {

		// A platform sits 150 above the y given for its ground block.
		org.andengine.c.e.d platform = new org.andengine.c.e.d(x, 150 + y,
				ResourceManager.getInstance().ground2Region, vertexBufferManager);

		c(platform);
		platform.b(1);
		z();
		platforms.add(platform);
	}

	/**
	 * Adds a spike above the specified x,y coordinate
	 */
	private void addSpike(float x, float y) {
		// Spikes sit 250 above the given y and are tracked in spikes, which the spike handler
		// checks every frame; the spike field holds only the newest one.
		spike = new Spikes(x, 250+y,
				vertexBufferManager, physicsWorld);
		c(spike);
		spikes.add(spike);
	}

	/**
	 * Creates the timers that spawn goblins, flyers and new ground with
	 * spikes. NOTE: We will treat this as a rendering oriented operation so
	 * enemies will be added to the pending lists
	 */
	private void createSpawners() {
		// The goblin spawner first fires after 8 s, then sets its interval to a fresh random delay
		// on each tick.
		goblinSpawner = new TimedCallback(8, new TimedCallback.Callback() {

			@Override
			public void onTick() {
				if (!paused) {
					float x = player.o() + 1400;

					if (goblinDifficulty < 3.5)
						goblinDifficulty = goblinDifficulty + 0.1f;

					// The delay is 0.3 plus |r*7 - difficulty| for r in [0, 1). Example: at
					// difficulty 3.5 it lies between 0.3 and 3.8 s, while at 0.1 it can reach
					// about 7.2 s.
					goblinSpawnDelay = 0.3f + Math.abs((float) Math.random()
							* 7 - goblinDifficulty);

					// Health is (int)(difficulty*4) + 9. That is 9 on the first spawn (0.4
					// truncates to 0) and 23 once difficulty has reached 3.5.
					spawnGoblin(x, 400, (int) (goblinDifficulty * 4) + 9);
					
					goblinSpawner.setInterval(goblinSpawnDelay);
				}
			}
		});

		// The flyer spawner first fires after 7 s and uses the same delay formula with its own
		// difficulty.
		flyerSpawner = new TimedCallback(7, new TimedCallback.Callback() {

			@Override
			public void onTick() {
				if (!paused) {
					float x = player.o() + 1400;

					if (flyerDifficulty < 3.5)
						flyerDifficulty = flyerDifficulty + 0.1f;

					flyerSpawnDelay = 0.3f + Math.abs((float) Math.random()
							* 7 - flyerDifficulty);

					// Flyers get one less health than goblins at the same difficulty: 8 at first,
					// 22 at 3.5.
					spawnFlyer(x, 400, (int) (flyerDifficulty * 4) + 8);

					flyerSpawner.setInterval(flyerSpawnDelay);
				}
			}
		});

		// The ground spawner keeps a fixed 3.4 s interval; each tick adds one platform, one ground
		// block and two spikes.
		groundSpawner = new TimedCallback(3.4f, new TimedCallback.Callback() {

			@Override
			public void onTick() {
				if (!paused) {
					groundIndex++;
					// groundIndex is incremented before use, so the first spawned block is at 2400,
					// after the initial blocks at 510 and 1160. Each later tick places a block
					// 1200 further on.
					float spawnX = groundIndex * 1200;
					//Add random Y					
					float spawnY=(int)(Math.random()*100)-50;
					//Add platform first
					addPlatform(spawnX, spawnY);
					addGroundBlock(spawnX, spawnY);
					// spawnY above is an integer from -50 to 49, shared by the platform, the block
					// and both spikes. One spike lands in the 500 units before spawnX and one in
					// the 500 after it. Once addSpike adds its 250, each lies 270 to 369 above
					// spawnY.
					int randX=(int)(Math.random()*500);
					int randX2=(int)(Math.random()*500);
					addSpike(randX+(spawnX-500), spawnY+20+((int)(Math.random()*100)));
					addSpike(spawnX+(randX2), spawnY+20+((int)(Math.random()*100)));
				}
			}
		});

		engine.a(goblinSpawner);
		engine.a(flyerSpawner);
		engine.a(groundSpawner);
	}

	/**
	 * Builds a new pause popup on each call. When engine.b() returns true, the spawners pause and
	 * the popup gets the current kills, distance, player x and score; otherwise the popup is
	 * hidden and spawning resumes. Regen and the enemy updater do not read paused.
	 */
	@Override
	public void onResume() {
		pauseScene=new PauseScene();
		if(engine.b())
		{
			paused=true;
			pauseScene.showPopup(this);
			pauseScene.confirmExit(killTotal, distance,(int) player.o(),score);
			pauseScene.drawNumbers(killTotal, distance, (int) player.o());
		}
		else
		{
			paused=false;
			pauseScene.hidePopup(this);
		}
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_GAME;
	}

	@Override
	public void unload() {
		// Passes null through the two camera.a overloads that createHud and showGameOver use, then
		// calls camera.a(400, 240).
		camera.a((org.andengine.b.a.a.a) null);
		camera.a((org.andengine.c.b_2) null);

		camera.a(400, 240);
	}

	/**
	 * Always returns false; the HUD touch areas handle the buttons.
	 */
	@Override
	public boolean a(final org.andengine.c.c.e e, final a_2 pTouchEvent) {
		return false;
	}

	private void createGameOverText() {
		// The text is built at scene creation but added to the scene only by showGameOver.
		gameOverText = new b_2(0, 0, gameResources.titleFont,
				"Game Over!", vertexBufferManager);
	}

	private void showGameOver() {
		// Unregistering regenTimer stops distance, energy and health from changing after death;
		// the text is placed at camera.k(), camera.l() before it is added.
		engine.b(regenTimer);

		camera.a((org.andengine.c.b_2) null);
		gameOverText.b(camera.k(), camera.l());
		c(gameOverText);
		gameOverShown = true;
	}

	/**
	 * Adds up to points life icons, never more than maxHealth. Icon x is 150 + j*172/(maxHealth-1)
	 * in integer arithmetic, so with the default maxHealth of 5 the icons sit at 150, 193, 236,
	 * 279 and 322.
	 */
	private void addHealth(int points) {
		for (int i = 0; i < points; i++) {
			int j = lifeIcons.size();
			if (j < maxHealth) {
				org.andengine.c.e.d hpView = new org.andengine.c.e.d(150 + j
						* 172 / (maxHealth - 1), 434, ResourceManager.getInstance().hpFullRegion,
						vertexBufferManager);

				hudLayer.c(hpView);
				hpView.b(19);
				hudLayer.z();
				lifeIcons.add(hpView);

			}
		}
	}

	/**
	 * Displays the health icons of the goblin being hit
	 * 
	 * @param points
	 */
	private void showGoblinHealth(int points) {
		// Fills rightIcons up to points icons, placed from x 650 leftwards by j*172/(points-1)
		// with integer division. Example: points 9 gives 650, 629, 607 and so on, ending at 478. A
		// health of 1 draws nothing, because points-1 would be zero.
		for (int i = 0; i < points; i++) {
			int j = rightIcons.size();
			if (j < points && points - 1 != 0) {
				org.andengine.c.e.d hpViewR = new org.andengine.c.e.d(650 - j
						* 172 / (points - 1), 434, ResourceManager.getInstance().hpFullRegion, vertexBufferManager);

				hudLayer.c(hpViewR);
				hpViewR.b(19);
				hudLayer.z();
				rightIcons.add(hpViewR);

			}
		}
	}

	/**
	 * Displays the health icons of the flyer being hit
	 * 
	 * @param points
	 */

	private void showFlyerHealth(int points) {
		// Same layout as showGoblinHealth, kept in backupIcons for the flyer readout; both rows
		// use the same screen position.
		for (int i = 0; i < points; i++) {
			int j = backupIcons.size();
			if (j < points && points - 1 != 0) {
				org.andengine.c.e.d hpViewR = new org.andengine.c.e.d(650 - j
						* 172 / (points - 1), 434, ResourceManager.getInstance().hpFullRegion, vertexBufferManager);

				hudLayer.c(hpViewR);
				hpViewR.b(19);
				hudLayer.z();
				backupIcons.add(hpViewR);

			}
		}
	}

	private void addCoins(int coins){
		coinCount += coins;
		coinText.a((coinCount) + "");
		// Icons follow whole tens above coinLevel*10, and coinLevel moves up to coinCount/10 on
		// the last pass. Example: with coinLevel 10, going from 109 to 110 coins gives
		// (110-100)/10 = 1 pass. That adds one icon and sets coinLevel to 11. coinLevel starts at
		// 0, so createHud's first call draws an icon for each ten of maxEnergy.
		for(int i=0;i<((coinCount-coinLevel*10)/10);i++){
			if(i==(((coinCount-coinLevel*10)/10)-1)){
				coinLevel=coinCount/10;
			}
			int j=coinIcons.size();
			if(j<maxEnergy/10) {
				// With the default maxEnergy of 100 there are at most ten icons, 83.7/9 = 9.3
				// apart, from x 121 to 204.7; the size check stops extra passes from drawing more.
				org.andengine.c.e.d coin=new org.andengine.c.e.d(121+j*83.7f/((maxEnergy/10)-1),414,ResourceManager.getInstance().energyFullRegion,vertexBufferManager);
				hudLayer.c(coin);
				coin.b(19);
				hudLayer.z();
				coinIcons.add(coin);
			}
		}
	}

	/**
	 * Removes one life icon per hit while more than one icon remains and a hit flag is set. The
	 * last icon instead clears both flags, sets gameOver and calls onDeath. Example: from the
	 * default 5 icons, four hits leave one and the fifth causes death; with the flags cleared,
	 * every running contact timer unregisters on its next tick.
	 */
	private void takeHit(int hits) {
		for (int i = 0; i < hits; i++) {
			if (lifeIcons.size() > 1 && (goblinHitFlag||flyerHitFlag)) {
				hudLayer.d(lifeIcons.getLast());
				lifeIcons.removeLast();
				if (vibrationEnabled){
					vibrator.vibrate(200);
				}
				ResourceManager.getInstance().gruntSound.d();
			} else if ((goblinHitFlag||flyerHitFlag) && !gameOver) {
				goblinHitFlag=false;
				flyerHitFlag=false;
				if (vibrationEnabled){
					vibrator.vibrate(300);
				}
				hudLayer.d(lifeIcons.getLast());
				lifeIcons.removeLast();
				gameOver = true;
				player.onDeath();
			}
		}
	}

	/**
	 * Removes up to points icons from the end of the row. Callers pass 60 to empty the row for any
	 * health up to 60, and extra passes over an empty list do nothing.
	 */
	private void hideGoblinHealth(int points) {
		for (int i = 0; i < points; i++) {
			if (rightIcons.size() > 0) {
				hudLayer.d(rightIcons.getLast());
				rightIcons.removeLast();
			}
		}
	}

	/**
	 * Same as hideGoblinHealth, for backupIcons.
	 */
	private void hideFlyerHealth(int points) {
		for (int i = 0; i < points; i++) {
			if (backupIcons.size() > 0) {
				hudLayer.d(backupIcons.getLast());
				backupIcons.removeLast();
			}
		}
	}

	/**
	 * Mirrors addCoins by removing one icon for each ten-coin boundary crossed below coinLevel*10.
	 * Example: from 100 coins with coinLevel 10, spending 1 leaves 99, and 99/10 = 9, so one icon
	 * goes and coinLevel becomes 9. Spending 50 from 100 removes five icons.
	 */
	private void spendCoins(int coins){
		coinCount -= coins;
		coinText.a((coinCount) + "");
		for(int i=0;i<(coinLevel-coinCount/10);i++){
			if(i==(coinLevel-coinCount/10)-1){
				coinLevel=coinCount/10;
			}
			if(coinIcons.size() >0){
				hudLayer.d(coinIcons.getLast());
				coinIcons.removeLast();
			}
		}
	}

	private void createHud() {
		hudLayer = new org.andengine.b.a.a.a();

		// The HUD holds text for distance, coins and kills, full life and energy rows, a distance
		// caret, four ability buttons and four action buttons, each action button with a separate
		// touch rectangle. The finished layer is handed to camera.a at the end.
		distanceText = new b_2(110, 380,
				gameResources.hudFont, "0123456789", new org.andengine.c.f.c(
						org.andengine.f.a.a.a.LEFT), vertexBufferManager);
		distanceText.i(0.0f, 0.0f);
		distanceText.a("0");
		hudLayer.c(distanceText);

		coinText=new b_2(225,400,gameResources.hudFont, "0123456789",
				new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT),vertexBufferManager);
		coinText.i(0, 0);
		coinText.a("0");
		hudLayer.c(coinText);
		
		org.andengine.c.e.d hudView = new org.andengine.c.e.d(190, 420,
				ResourceManager.getInstance().hudRegion,
				vertexBufferManager);
		hudLayer.c(hudView);
		hudView.b(20);

		org.andengine.c.e.d hpEmptyView = new org.andengine.c.e.d(240, 436,
				ResourceManager.getInstance().hpEmptyRegion,
				vertexBufferManager);
		hudLayer.c(hpEmptyView);
		hpEmptyView.b(18);

		org.andengine.c.e.d coinEmptyView= new org.andengine.c.e.d(160,414,
				ResourceManager.getInstance().energyEmptyRegion,
				vertexBufferManager);
		hudLayer.c(coinEmptyView);
		coinEmptyView.b(18);
		
		// Both rows start empty, so addCoins(maxEnergy) sets coinCount to maxEnergy; a run begins
		// with full energy and all life icons.
		addHealth(maxHealth);
		addCoins(maxEnergy);

		hudLayer.z();

		// Mini Map
		org.andengine.c.e.d distanceBackground = new org.andengine.c.e.d(400,
				470, ResourceManager.getInstance().distanceViewRegion,
				vertexBufferManager);
		hudLayer.c(distanceBackground);

		final org.andengine.c.e.d distanceCarret = new org.andengine.c.e.d(276,
				470, ResourceManager.getInstance().distanceViewCarretRegion,
				vertexBufferManager);
		hudLayer.c(distanceCarret);

		// Every 0.1 s the caret moves to 276 + (int)x/250, one unit per 250 of player travel; at x
		// 25000 it sits at 376.
		engine.a(new org.andengine.b.b.b.b(0.1f,
				new org.andengine.b.b.b.a() {
					@Override
					public void a(final org.andengine.b.b.b.b timerHandler) {
						timerHandler.a();
						distanceCarret
						.a(((int) player.o() / 250) + 276);
					}
				}));
		//Energy Box
		org.andengine.c.e.d energyView = new org.andengine.c.e.d(600,
				30, ResourceManager.getInstance().energyBallCounterRegion,
				vertexBufferManager);
		hudLayer.c(energyView);

		//Kill count
		killText=new b_2(610, 16,
				gameResources.hudFont, "0123456789", new org.andengine.c.f.c(
						org.andengine.f.a.a.a.LEFT), vertexBufferManager);		

		killText.i(0.0f, 0.0f);
		killText.a("0");
		hudLayer.c(killText);
		
		// Ability Bars
		org.andengine.c.e.d abilityBar = new org.andengine.c.e.d(400,
				ResourceManager.getInstance().abilityBarRegion.c() / 2.0f,
				ResourceManager.getInstance().abilityBarRegion,
				vertexBufferManager);
		// These copies stay fixed for the scene; the health, sword and gun buttons work only where
		// the value is 0.
		final int locked1 = prefs.getInt("Locked1", 1);
		final int locked2 = prefs.getInt("Locked2", 1);
		final int locked3 = prefs.getInt("Locked3", 1);
		
		//Energy Upgrade
		org.andengine.c.e.d upgAbilityEnergy = new org.andengine.c.e.d(310, 47,
				ResourceManager.getInstance().abilityEnergyRegion,
				vertexBufferManager) {
			@Override
			public boolean a(a_2 pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// The energy button costs 15 killCount and adds coins one at a time through
				// addCoins, up to 50 and stopping at maxEnergy, so the icons follow.
				if (pSceneTouchEvent.f()&&killCount>=15) {
					ResourceManager.getInstance().upgradeSound.d();
					killCount-=15;
					killText.a(""+killCount);
					for(int i=0;i<50;i++){
						if (coinCount < maxEnergy){
							addCoins(1);
						}
					}
				}

				return true;
			}
		};
		
		//Health Upgrade
		org.andengine.c.e.d upgAbilityHealth = new org.andengine.c.e.d(370, 47,
				ResourceManager.getInstance().abilityHpRegion,
				vertexBufferManager) {
			@Override
			public boolean a(a_2 pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				// The health button costs 20 and restores up to five life icons, capped at
				// maxHealth.
				if (pSceneTouchEvent.f()&&killCount>=20&&locked1==0) {
					killCount-=20;
					killText.a(""+killCount);
					ResourceManager.getInstance().upgradeSound.d();
					for(int i=0;i<5;i++){
						if (lifeIcons.size() < maxHealth)
							addHealth(1);
					}
				}
				return true;
			}
		};

		//Sword Upgrade
		org.andengine.c.e.d upgAbilitySword = new org.andengine.c.e.d(430, 47,
				ResourceManager.getInstance().abilitySwordRegion,
				vertexBufferManager) {
			@Override
			public boolean a(a_2 pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				// The sword button costs 25 and sets swordUpgradeActive for 10 s, during which
				// swings are not removed when they hit.
				if (pSceneTouchEvent.f()&&killCount>=25&&locked2==0) {
					ResourceManager.getInstance().upgradeSound.d();
					killCount-=25;
					killText.a(""+killCount);
					swordUpgradeActive = true;
					engine.a(new org.andengine.b.b.b.b(10.0f, new org.andengine.b.b.b.a() {
						@Override
						public void a(org.andengine.b.b.b.b pTimerHandler) {
							pTimerHandler.a();
							engine.b(pTimerHandler);
							swordUpgradeActive = false;
						}
					}));
				}
				return true;
			}
		};
		
		//Gun Upgrade
		org.andengine.c.e.d upgAbilityGun = new org.andengine.c.e.d(490, 47,
				ResourceManager.getInstance().abilityGunRegion,
				vertexBufferManager) {
			@Override
			public boolean a(a_2 pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				// The gun button costs 30. For 10 s, fireballs survive their hits and fireFireball
				// builds them with the upgrade flag.
				if (pSceneTouchEvent.f()&&killCount>=30&&locked3==0) {
					ResourceManager.getInstance().upgradeSound.d();
					killCount-=30;
					killText.a(""+killCount);
					gunUpgradeActive=true;
					engine.a(new org.andengine.b.b.b.b(10.0f, new org.andengine.b.b.b.a() {
						@Override
						public void a(org.andengine.b.b.b.b pTimerHandler) {
							pTimerHandler.a();
							engine.b(pTimerHandler);
							gunUpgradeActive=false;
						}
					}));
				}
				return true;
			}
		};
		
		hudLayer.a(upgAbilityGun);
		hudLayer.a(upgAbilitySword);
		hudLayer.a(upgAbilityEnergy);
		hudLayer.a(upgAbilityHealth);
		hudLayer.c(abilityBar);
		hudLayer.c(upgAbilityGun);
		hudLayer.c(upgAbilitySword);
		hudLayer.c(upgAbilityEnergy);
		hudLayer.c(upgAbilityHealth);

		// Melee Button
		org.andengine.c.e.d meleeButton = new org.andengine.c.e.d(752, 76,
				ResourceManager.getInstance().meleeButtonRegion,
				vertexBufferManager);
		org.andengine.c.b.b meleeTouchRegion = new org.andengine.c.b.b(761, 110, 77, 80,
				vertexBufferManager) {
			@Override
			public boolean a(a_2 pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Melee needs the shared cooldown to be free and no game over, and it spawns one
				// swing. When its timer fires, the cooldown clears, running resumes unless the
				// game is over, and every swing still in powerUps is removed.
				if (pSceneTouchEvent.f() && canUsePowerUp&&!gameOver) {
					if (vibrationEnabled) {
						vibrator.vibrate(100);
					}
					meleeQueued=false;
					canUsePowerUp = false;
					spawnPowerUp();
					player.startAttack();
					engine.a(new org.andengine.b.b.b.b(
							(0.52f / (float) Math.pow(attackSpeed, 0f)),
							new org.andengine.b.b.b.a() {

								@Override
								public void a(final org.andengine.b.b.b.b pTimerHandler) {
									pTimerHandler.a();
									engine.b(pTimerHandler);
									canUsePowerUp = true;
									if (!gameOver)
										player.startRunning();
									for (Iterator pu = powerUps.iterator(); pu
											.hasNext();) {
										Arrow s = (Arrow) pu.next();
										removePowerUp(s, pu);
									}
								}
							}));
				}
				return true;
			}
		};

		// Range Button
		org.andengine.c.e.d rangeButton = new org.andengine.c.e.d(724, 49,
				ResourceManager.getInstance().rangeButtonRegion,
				vertexBufferManager);
		org.andengine.c.b.b rangeButtonRegion = new org.andengine.c.b.b(
				686, 38, 83, 76, vertexBufferManager) {
			@Override
			public boolean a(a_2 pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Ranged needs at least one coin, no game over and the shared cooldown; each shot
				// costs one coin and blocks both attacks until its timer fires.
				if (pSceneTouchEvent.f()&& coinCount>0 && !gameOver
						&& canUsePowerUp) {
					if (vibrationEnabled) {
						vibrator.vibrate(100);
					}
					canUsePowerUp = false;
					fireFireball(player.o(), player.p());
					spendCoins(1);
					engine.a(new org.andengine.b.b.b.b(
							(0.32f / (float) Math.pow(fireRate, 0f)),
							new org.andengine.b.b.b.a() {

								@Override
								public void a(final org.andengine.b.b.b.b pTimerHandler) {
									pTimerHandler.a();
									engine.b(pTimerHandler);
									canUsePowerUp = true;
								}
							}));
				}
				return true;
			}
		};

		// Jump Button
		org.andengine.c.e.d jumpButton = new org.andengine.c.e.d(48, 76,
				ResourceManager.getInstance().jumpButtonRegion,
				vertexBufferManager);
		org.andengine.c.b.b jumpButtonRegion = new org.andengine.c.b.b(
				38, 110, 77, 80, vertexBufferManager) {
			@Override
			public boolean a(a_2 pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Jump has no cooldown or cost here; player.jump receives jumpHeight, which
				// defaults to 6.
				if (pSceneTouchEvent.f()) {
					if (vibrationEnabled) {
						vibrator.vibrate(100);
					}
					player.jump(jumpHeight);
				}
				return true;
			}
		};

		// Shield Button
		org.andengine.c.e.d shieldButton = new org.andengine.c.e.d(76, 49,
				ResourceManager.getInstance().shieldButtonRegion,
				vertexBufferManager);
		org.andengine.c.b.b shieldButtonRegion = new org.andengine.c.b.b(
				114, 38, 83, 76, vertexBufferManager) {
			@Override
			public boolean a(a_2 pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The shield costs 50 coins and is refused while one is already out.
				// shieldStrikeActive is set before activateShieldStrike, so a second touch in the
				// meantime is rejected.
				if (pSceneTouchEvent.f() && coinCount>=50
						&& !shieldStrikeActive) {
					shieldStrikeActive = true;
					if (vibrationEnabled) {
						vibrator.vibrate(100);
					}
					spendCoins(50);
					activateShieldStrike();
				}
				return true;
			}
		};

		meleeTouchRegion.f(0.0f);
		rangeButtonRegion.f(0.0f);
		jumpButtonRegion.f(0.0f);
		shieldButtonRegion.f(0.0f);

		hudLayer.a(meleeTouchRegion);
		hudLayer.a(rangeButtonRegion);
		hudLayer.a(jumpButtonRegion);
		hudLayer.a(shieldButtonRegion);
		hudLayer.c(meleeButton);
		hudLayer.c(rangeButton);
		hudLayer.c(jumpButton);
		hudLayer.c(shieldButton);
		hudLayer.c(meleeTouchRegion);
		hudLayer.c(rangeButtonRegion);
		hudLayer.c(jumpButtonRegion);
		hudLayer.c(shieldButtonRegion);

		camera.a(hudLayer);
	}

	/**
	 * Add parallax background
	 */
	private void createBackground() {
		parallaxBackground = new org.andengine.c.c.a.a(0, 0, 0, 5);
		parallaxBackground.a(new org.andengine.c.c.a.d.a(-2.0f,
				new org.andengine.c.e.d(
						ResourceManager.getInstance().backgroundRegion
						.b() / 2.0f,
						ResourceManager.getInstance().backgroundRegion
						.c() / 2.0f,
						ResourceManager.getInstance().backgroundRegion, vertexBufferManager)));

		parallaxBackground.a(new org.andengine.c.c.a.d.a(-16.0f, new org.andengine.c.e.d(
				ResourceManager.getInstance().backgroundCloseRegion.b() / 2.0f, 100,
				ResourceManager.getInstance().backgroundCloseRegion,
				vertexBufferManager)));

		a(parallaxBackground);
	}

	/**
	 * Updates the distance counter and its HUD text together; the regen tick and each kill call
	 * it.
	 */
	private void addDistance(int d) {
		distance += d;
		distanceText.a("" + distance);
	}

	/**
	 * Create physics world
	 */
	private void createPhysics() {
		// steps per second, gravity, allowSleep
		physicsWorld = new org.andengine.d.a.a.a(60, new Vector2(0,
				-17.0f), false);
		physicsWorld.a(createContactListener());
		a(physicsWorld);
	}

	/**
	 * Routes contacts by the user data on both bodies. Each enemy and ground test checks both
	 * fixture orders, because Box2D does not fix which body is A.
	 */
	private ContactListener createContactListener() {
		return new ContactListener() {

			@Override
			public void beginContact(final Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				// Contacts where either body has no user data are ignored.
				if (x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {

					if (x2.getBody().getUserData().equals(PLAYER_KEY)
							&& x1.getBody().getUserData()
							.equals(GROUND_KEY)) {
						// A ground contact adds a jump only when the player's y minus 150 is at
						// least the ground body's y; otherwise nothing is added here.
						if ((player.p()-150) >= x1.getBody().getPosition().y){
							player.addJump();
						}
					}

					
					if (x1.getBody().getUserData().equals(PLAYER_KEY)
							&& x2.getBody().getUserData()
							.equals(GROUND_KEY)) {
						if ((player.p()-150) >= x2.getBody().getPosition().y){
							player.addJump();
						}
					}

					// Enemy contacts, like landing, are checked in both fixture orders.
					if ((x1.getBody().getUserData().equals(PLAYER_KEY) && x2.getBody().getUserData().equals("gm1")
							|| x2.getBody().getUserData().equals(PLAYER_KEY) && x1.getBody().getUserData().equals("gm1"))
							&& !gameOver) {
						// Lose a life now and every second while the contact lasts
						goblinHitFlag = true;
						takeHit(1);
						// Every contact registers its own one-second repeating timer.
						// goblinHitFlag is shared by all goblins, so each such timer keeps taking
						// a life while any goblin contact leaves the flag set, and it unregisters
						// on the first tick after the flag clears.
						engine.a(new org.andengine.b.b.b.b(1f,
								new org.andengine.b.b.b.a() {

							@Override
							public void a(final org.andengine.b.b.b.b pTimerHandler) {
								pTimerHandler.a();
								if (goblinHitFlag) {
									takeHit(1);
								} else {
									engine.b(pTimerHandler);
								}
							}
						}));
					}

					
					// Enemy contacts, like landing, are checked in both fixture orders.
					if ((x1.getBody().getUserData().equals(PLAYER_KEY) && x2.getBody().getUserData().equals("fm1")
							|| x2.getBody().getUserData().equals(PLAYER_KEY) && x1.getBody().getUserData().equals("fm1"))
							&& !gameOver) {
						// Lose a life now and every second while the contact lasts
						flyerHitFlag = true;
						takeHit(1);
						engine.a(new org.andengine.b.b.b.b(1f,
								new org.andengine.b.b.b.a() {

							@Override
							public void a(final org.andengine.b.b.b.b pTimerHandler) {
								pTimerHandler.a();
								if (flyerHitFlag) {
									takeHit(1);
								} else {
									engine.b(pTimerHandler);
								}
							}
						}));
					}
					
					// A body tagged platform2 becomes dynamic 0.2 s after the player touches it as
					// fixture B, and platform3 becomes dynamic at once; only that fixture order is
					// checked for these two.
					if (x1.getBody().getUserData().equals("platform2")
							&& x2.getBody().getUserData().equals(PLAYER_KEY)) {
						engine.a(new org.andengine.b.b.b.b(0.2f, new org.andengine.b.b.b.a() {
							@Override
							public void a(final org.andengine.b.b.b.b pTimerHandler) {
								pTimerHandler.a();
								engine.b(pTimerHandler);
								x1.getBody().setType(BodyDef.BodyType.DynamicBody);
							}
						}));
					}

					if (x1.getBody().getUserData().equals("platform3")
							&& x2.getBody().getUserData().equals(PLAYER_KEY)) {
						x1.getBody().setType(BodyDef.BodyType.DynamicBody);
					}
				}
			}

			@Override
			public void endContact(final Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				if (x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
					if (x2.getBody().getUserData().equals(PLAYER_KEY)
							&& x1.getBody().getUserData()
							.equals(GROUND_KEY)) {
						// removeJump runs for every ground contact that ends, whatever the height
						// test in beginContact decided for it.
						player.removeJump();
					}
					
					if (x1.getBody().getUserData().equals(PLAYER_KEY)
							&& x2.getBody().getUserData()
							.equals(GROUND_KEY)) {
						player.removeJump();
					}

					// The end of an enemy contact stops its life loss.
					if (x1.getBody().getUserData().equals(PLAYER_KEY) && x2.getBody().getUserData().equals("gm1")
							|| x2.getBody().getUserData().equals(PLAYER_KEY) && x1.getBody().getUserData().equals("gm1")) {
						// Ending any goblin contact clears the shared flag, even if the player
						// still touches another goblin.
						goblinHitFlag = false;
					}
					if (x1.getBody().getUserData().equals(PLAYER_KEY) && x2.getBody().getUserData().equals("fm1")
							|| x2.getBody().getUserData().equals(PLAYER_KEY) && x1.getBody().getUserData().equals("fm1")) {
						flyerHitFlag = false;
					}
				}
			}

			// preSolve and postSolve are left empty, so contacts are not changed before or after
			// solving.
			@Override
			public void preSolve(final Contact contact, final Manifold oldManifold) {
			}

			@Override
			public void postSolve(final Contact contact, final ContactImpulse impulse) {
			}
		};
	}
}
