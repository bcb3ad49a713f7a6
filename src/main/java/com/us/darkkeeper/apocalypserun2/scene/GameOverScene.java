/*
 * Ends a run and shows its results. createScene shows a top banner ad, the credits bar and the
 * buttons, and createMenu steps a three-value counter so an interstitial ad shows on one game over
 * in three. showResults uses creditsText, so it needs createScene to have run. It updates the
 * records, pays 7 credits per kill, counts kills, score, distance and credits up on screen with
 * TimedCallback ticks on the engine, and advances the daily quest that DailyQuestScene reads. All
 * lasting state lives in the "MyPrefs" file, and button taps are dispatched by a on the button
 * ids.
 */
package com.us.darkkeeper.apocalypserun2.scene;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.us.darkkeeper.apocalypserun2.GameActivity;
import com.us.darkkeeper.apocalypserun2.TimedCallback;

import java.util.Calendar;

import org.andengine.c.c.b.a_2;
import org.andengine.c.f.b_2;

import com.us.darkkeeper.apocalypserun2.base.BaseScene;
import com.us.darkkeeper.apocalypserun2.manager.ResourceManager;
import com.us.darkkeeper.apocalypserun2.manager.SceneManager;

public class GameOverScene extends BaseScene implements a_2.a {
    private b_2 scoreText;
    private b_2 killsText;
    private b_2 distanceText;
    /**
     * Values currently on screen during the count-up; they start at 0 and are stepped toward the
     * run's results by the tick callbacks.
     */
    private int killsShown = 0;
    private int scoreShown = 0;
    private int distanceShown = 0;
    private int creditsShown = 0;
    /**
     * Stays null until the kills count-up finishes; being non-null is what keeps the credits
     * count-up from starting twice.
     */
    private TimedCallback creditsTimerCallback;
    /**
     * Loaded in showResults and only used to build the shown credit total.
     */
    int extraCredits;
    private b_2 creditsText;
    /**
     * Run score kept for the submit button, so the leaderboard gets the real score rather than the
     * animated scoreShown.
     */
    private int lastScore;
    private final int BUTTON_REPLAY = 0;
    private final int BUTTON_MENU = 1;
    private final int BUTTON_SUBMIT = 2;
    private final int BUTTON_SETTINGS = 3;
    private final int BUTTON_SHARE = 4;
    private final int BUTTON_SIGN_IN = 5;
    private a_2 menu;
    private GameActivity gameActivity;
    private SharedPreferences prefs;

    public GameOverScene() {
    }

    @Override
    public void createScene() {
        this.gameActivity = ResourceManager.getInstance().activity;
        // The banner is shown on the UI thread here and hidden again in unload, so the two calls
        // pair up over the scene's life.
        this.activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                GameOverScene.this.gameActivity.showTopBanner();
            }
        });
        createBackground();
        createCreditsDisplay();
        createMenu();
    }

    @Override
    public void onResume() {
        // Resuming jumps to SceneManager.showMenu instead of staying on the results.
        SceneManager.getInstance().showMenu(this.engine);
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_GAMEOVER;
    }

    @Override
    public void unload() {
        this.activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                GameOverScene.this.gameActivity.hideTopBanner();
            }
        });
    }

    private void createBackground() {

        c(new org.andengine.c.e.d(this.camera.g() / 2.0F, this.camera.h() / 2.0F, this.gameResources.gameOverTitleRegion, this.vertexBufferManager) {
            @Override
            protected void a_(org.andengine.opengl.util.d gl, org.andengine.b.a.b cam) {
                super.a_(gl, cam);
                gl.d();
            }
        });
    }

    private void createMenu() {
        this.prefs = this.activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        this.menu = new a_2(this.camera);
        this.menu.b(400.0F, 240.0F);


        this.gameActivity = ResourceManager.getInstance().activity;
        // An interstitial ad is shown on every third game over
        int counter = this.prefs.getInt("CommercialShowCounter", 0);
        // Trace of the stored counter: 0 becomes 1 with no ad, 1 becomes 2 and shows the ad, and 2
        // becomes 0 with no ad, so the cycle is three game overs long.
        if (counter == 1) {
            counter++;
            this.prefs.edit().putInt("CommercialShowCounter", counter).commit();
            // showInterstitialAd is posted to the UI thread, since Android views must be touched
            // there.
            this.gameActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run() {
                    GameOverScene.this.gameActivity.showInterstitialAd();
                }
            });
        } else {
            if (counter == 2) {
                this.prefs.edit().putInt("CommercialShowCounter", 0).commit();
                counter = 0;
            } else {
                counter++;
                this.prefs.edit().putInt("CommercialShowCounter", counter).commit();
            }
            this.prefs.edit().putInt("CommercialShowCounter", counter).commit();
        }



        org.andengine.c.c.b.b.b replayButton = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(BUTTON_REPLAY, this.gameResources.replayRegion, this.vertexBufferManager), 1.2F, 1.0F);
        org.andengine.c.c.b.b.b menuButton = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(BUTTON_MENU, this.gameResources.menuRegion, this.vertexBufferManager), 1.2F, 1.0F);
        org.andengine.c.c.b.b.b submitButton = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(BUTTON_SUBMIT, this.gameResources.submitRegion, this.vertexBufferManager), 1.2F, 1.0F);
        // The sign-in item is added to the menu only while the player is not signed in.
        final org.andengine.c.c.b.b.b googlePlusLogin = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(BUTTON_SIGN_IN, this.gameResources.gameOverGooglePlusRegion, this.vertexBufferManager), 1.1F, 1.0F);
        if (!ResourceManager.getInstance().activity.gameHelper.isSignedIn())
        {
            this.menu.a(googlePlusLogin);
            // Removes the sign-in button once the player has signed in
            this.engine.a(new org.andengine.b.b.b.b(0.1F, new org.andengine.b.b.b.a() {
                @Override
                public void a(org.andengine.b.b.b.b timerHandler) {
                    timerHandler.a();
                    // googlePlusLogin is declared final so this anonymous class can capture it.
                    if (ResourceManager.getInstance().activity.gameHelper.isSignedIn())
                    {
                        GameOverScene.this.menu.d(googlePlusLogin);
                        GameOverScene.this.engine.b(timerHandler);
                    }
                }
            }));
        }

        this.menu.a(replayButton);
        this.menu.a(menuButton);
        this.menu.a(submitButton);

        this.menu.d();
        this.menu.c(false);

        replayButton.b(-230.0F, -180.0F);
        menuButton.b(0.0F, -180.0F);
        submitButton.b(230.0F, -180.0F);
        googlePlusLogin.b(-390.0F + this.gameResources.gameOverGooglePlusRegion.b() / 2.0F, 230.0F - this.gameResources.gameOverGooglePlusRegion.c() / 2.0F);

        this.menu.a(this);
        a(this.menu);
    }

    /**
     * pKills, pScore and pDistance are the run's results, and extra feeds quest 4. Stored records
     * and Credits are committed at once, before any animation starts, and the labels then count up
     * from 0.
     */
    public void showResults(final int pKills, final int pScore, final int pDistance, int extra) {
        this.lastScore = pScore;
        SharedPreferences prefs = this.activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        int kills = prefs.getInt("Kills", 0);
        int score = prefs.getInt("Score", 0);
        int distance = prefs.getInt("Distance", 0);
        this.credits = prefs.getInt("Credits", 0);
        this.extraCredits = prefs.getInt("ExtraCredits001", 0);
        // 7 credits per kill, added to the stored total right away; e.g. 12 kills add 84.
        prefs.edit().putInt("Credits", this.credits + pKills * 7).commit();
        // Records are only raised: a best of 30 kills and a run of 25 keeps 30, which the record
        // label shows.
        if (kills < pKills) {
            kills = pKills;
            prefs.edit().putInt("Kills", kills).commit();
        }
        if (score < pScore) {
            score = pScore;
            prefs.edit().putInt("Score", score).commit();
        }
        if (distance < pDistance) {
            distance = pDistance;
            prefs.edit().putInt("Distance", distance).commit();
        }

        // The record labels sit 280 to the right of the current-run labels, on rows at +55, -20
        // and -95 from the screen centre for kills, score and distance.
        b_2 killsRecordText = new b_2(this.camera.g() / 2.0F + 280.0F, this.camera.h() / 2.0F + 55.0F, ResourceManager.getInstance().gameOverFont, "0123456789", new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), this.vertexBufferManager);

        killsRecordText.a("" + kills);
        c(killsRecordText);

        b_2 scoreRecordText = new b_2(this.camera.g() / 2.0F + 280.0F, this.camera.h() / 2.0F - 20.0F, ResourceManager.getInstance().gameOverFont, "0123456789", new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), this.vertexBufferManager);

        scoreRecordText.a("" + score);
        c(scoreRecordText);

        b_2 distanceRecordText = new b_2(this.camera.g() / 2.0F + 280.0F, this.camera.h() / 2.0F - 95.0F, ResourceManager.getInstance().gameOverFont, "0123456789", new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), this.vertexBufferManager);

        distanceRecordText.a("" + distance);
        c(distanceRecordText);

        this.killsText = new b_2(this.camera.g() / 2.0F, this.camera.h() / 2.0F + 55.0F, ResourceManager.getInstance().gameOverFont, "0123456789", new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), this.vertexBufferManager);

        this.killsText.a("0");
        c(this.killsText);

        this.scoreText = new b_2(this.camera.g() / 2.0F, this.camera.h() / 2.0F - 20.0F, ResourceManager.getInstance().gameOverFont, "0123456789", new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), this.vertexBufferManager);

        this.scoreText.a("0");
        c(this.scoreText);

        this.distanceText = new b_2(this.camera.g() / 2.0F, this.camera.h() / 2.0F - 95.0F, ResourceManager.getInstance().gameOverFont, "0123456789", new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), this.vertexBufferManager);

        this.distanceText.a("0");
        c(this.distanceText);


        // Counts the shown values up to the results of the run
        TimedCallback timerCallback = new TimedCallback(0.005F, new TimedCallback.Callback() {
            @Override
            public void onTick() {
                // Ticks every 0.005 s: kills rise by 1, score by 10 and distance by 100 per tick,
                // and each is clamped on the next tick. Example: a score of 1234 climbs to 1230,
                // shows 1240 for one tick because 1230 < 1234, then is set to 1234.
                if (GameOverScene.this.killsShown < pKills) {
                    GameOverScene.this.killsShown += 1;
                    GameOverScene.this.killsText.a("" + GameOverScene.this.killsShown);
                    ResourceManager.getInstance().addScoreSound.d();
                }
                // Once the kills are counted, the credits count-up is started a single time.
                else if (GameOverScene.this.creditsTimerCallback == null) {
                    // With pKills 0 this branch runs on the first tick, so credits start counting
                    // at once.
                    GameOverScene.this.killsShown = pKills;
                    GameOverScene.this.killsText.a("" + GameOverScene.this.killsShown);

                    // Adds one credit per 0.1 s up to pKills * 7, on top of the credits and
                    // extraCredits read before the payment. For example, 12 kills take 84 ticks,
                    // about 8.4 s, and end at the new stored total plus extra.
                    GameOverScene.this.creditsTimerCallback = new TimedCallback(0.1F, new TimedCallback.Callback() {
                        @Override
                        public void onTick() {
                            if (GameOverScene.this.creditsShown < pKills * 7) {
                                GameOverScene.this.creditsShown += 1;
                                GameOverScene.this.creditsText.a(GameOverScene.this.extraCredits + GameOverScene.this.credits + GameOverScene.this.creditsShown + "cr.");
                                ResourceManager.getInstance().addScoreSound.d();
                            }

                        }
                    });
                    GameOverScene.this.engine.a(GameOverScene.this.creditsTimerCallback);
                }
                if (GameOverScene.this.scoreShown < pScore) {
                    GameOverScene.this.scoreShown += 10;
                    GameOverScene.this.scoreText.a("" + GameOverScene.this.scoreShown);
                    ResourceManager.getInstance().addScoreSound.d();
                }
                else {
                    GameOverScene.this.scoreShown = pScore;
                    GameOverScene.this.scoreText.a("" + GameOverScene.this.scoreShown);
                }
                if (GameOverScene.this.distanceShown < pDistance) {
                    GameOverScene.this.distanceShown += 100;
                    GameOverScene.this.distanceText.a("" + GameOverScene.this.distanceShown);
                    ResourceManager.getInstance().addScoreSound.d();
                }
                else {
                    GameOverScene.this.distanceShown = pDistance;
                    GameOverScene.this.distanceText.a("" + GameOverScene.this.distanceShown);
                }
            }
        });
        this.engine.a(timerCallback);

        // The quest only advances while QuestCompleted is 0; once it is completed, runs add
        // nothing until DailyQuestScene rolls a new quest on another day.
        int currentQuest = prefs.getInt("CurrentQuest", 1);
        int currentQuestProgress = prefs.getInt("CurrentQuestProgress", 0);

        if (prefs.getInt("QuestCompleted", 0) == 0) {
            Calendar calendar = Calendar.getInstance();
            // The completion day is stored together with the flag; DailyQuestScene uses it both to
            // decide when to roll a new quest and to measure the streak gap.
            int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
            // Quest 1 sums kills to 80, 2 score to 5000, 3 distance to 50000 and 4 extra to 100,
            // matching the bar goals in DailyQuestScene. Example: quest 2 at 4200 plus a score of
            // 1100 gives 5300, which is clamped to 5000 and marked completed.
            if (currentQuest == 1) {
                currentQuestProgress += pKills;
                if (currentQuestProgress >= 80) {
                    currentQuestProgress = 80;
                    prefs.edit().putInt("QuestCompleted", 1).commit();

                    prefs.edit().putInt("DAY_OF_YEAR", currentDay).commit();
                }
            }
            else if (currentQuest == 2) {
                currentQuestProgress += pScore;
                if (currentQuestProgress >= 5000) {
                    currentQuestProgress = 5000;
                    prefs.edit().putInt("QuestCompleted", 1).commit();

                    prefs.edit().putInt("DAY_OF_YEAR", currentDay).commit();
                }
            }
            else if (currentQuest == 3) {
                currentQuestProgress += pDistance;
                if (currentQuestProgress >= 50000) {
                    currentQuestProgress = 50000;
                    prefs.edit().putInt("QuestCompleted", 1).commit();

                    prefs.edit().putInt("DAY_OF_YEAR", currentDay).commit();
                }
            }
            else if (currentQuest == 4) {
                currentQuestProgress += extra;
                if (currentQuestProgress >= 100) {
                    currentQuestProgress = 100;
                    prefs.edit().putInt("QuestCompleted", 1).commit();

                    prefs.edit().putInt("DAY_OF_YEAR", currentDay).commit();
                }
            }
            // Progress is saved after every run, completed or not, so the bar in DailyQuestScene
            // shows partial work.
            prefs.edit().putInt("CurrentQuestProgress", currentQuestProgress).commit();
        }
    }

    @Override
    public boolean a(a_2 pMenuScene, org.andengine.c.c.b.b.b pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
        int dontRate;
        // Replay restarts the run, and menu goes through the rate prompt unless Dont_rate_again is
        // nonzero. Submit sends lastScore, and sign-in toggles sign-in and returns false.
        switch (pMenuItem.b()) {
            case BUTTON_REPLAY:
                ResourceManager.getInstance().buttonSound.d();
                SceneManager.getInstance().replayGame(this.engine);
                return true;
            case BUTTON_MENU:
                ResourceManager.getInstance().buttonSound.d();

                dontRate = this.activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("Dont_rate_again", 0);
                if (dontRate == 0) {
                    SceneManager.getInstance().showRateMe(this.engine);
                    SceneManager.getInstance().showMenu(this.engine);
                    SceneManager.getInstance().showRateMe(this.engine);
                }
                else {
                    SceneManager.getInstance().showMenu(this.engine);
                }

                return true;
            case BUTTON_SUBMIT:
                ResourceManager.getInstance().buttonSound.d();
                ResourceManager.getInstance().submitScoreAndShowLeaderboard(this.lastScore);
                return true;


            case BUTTON_SHARE:
                ResourceManager.getInstance().buttonSound.d();
                shareScore();
                return true;
            case BUTTON_SIGN_IN:
                ResourceManager.getInstance().buttonSound.d();
                ResourceManager.getInstance().toggleSignIn();
                return false;
        }
        return false;
    }

    /**
     * Sends a plain-text share intent through the system chooser with the store page for this
     * package and scoreShown. scoreShown is the value on screen, which equals the run score once
     * the count-up has finished.
     */
    public void shareScore()
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.activity.getPackageName() + "\n My score = " + this.scoreShown);

        this.activity.startActivity(Intent.createChooser(share, "Submit..."));
    }

    /**
     * Stored Credits before this run's payment, set in showResults; the credits count-up adds
     * creditsShown and extraCredits to it.
     */
    int credits;
    private void createCreditsDisplay() {

        c(new org.andengine.c.e.d(800.0F - ResourceManager.getInstance().creditsBarRegion.b() / 2.0F, 480.0F - ResourceManager.getInstance().creditsBarRegion.c() / 2.0F, ResourceManager.getInstance().creditsBarRegion, this.vertexBufferManager));

        int credits = this.activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("Credits", 0);
        this.creditsText = new b_2(750.0F, 460.0F, this.gameResources.hudFont, "0123456789cr.", new org.andengine.c.f.c(org.andengine.f.a.a.a.RIGHT), this.vertexBufferManager);


        // Shows stored Credits plus ExtraCredits001 as read at scene creation; the credits
        // count-up in showResults later overwrites this text.
        this.creditsText.a(credits + this.activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("ExtraCredits001", 0) + "cr.");

        c(this.creditsText);
    }


}
