/*
 * Builds the main menu: a background sprite, an a_2 holding six items stacked down the center plus
 * a sign-in item shown only while gameHelper reports no sign-in, and two pulsing icon sprites for
 * an update prompt and daily quests. createScene must run first, since it loads prefs, which
 * buildMenu reads to decide whether the update icon appears. a() switches on pMenuItem.b() against
 * the index constants, plays the button sound and dispatches either to SceneManager scene changes
 * or to Android dialogs posted with runOnUiThread. Three engine timers drive the sign-in polling
 * and the two pulses, and the pulse timers share the bobUp flag.
 */
package com.us.darkkeeper.apocalypserun2.scene;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.startapp.android.publish.StartAppAd;
import com.us.darkkeeper.apocalypserun2.GameActivity;
import com.us.darkkeeper.apocalypserun2.R;
import com.us.darkkeeper.apocalypserun2.base.BaseScene;
import com.us.darkkeeper.apocalypserun2.manager.ResourceManager;
import com.us.darkkeeper.apocalypserun2.manager.SceneManager;

import org.andengine.c.c.b.a_2;

public class MenuScene extends BaseScene implements a_2.a {


    private a_2 scene;
    private SharedPreferences prefs;
    /**
     * Kept as fields rather than locals because each anonymous subclass refers to its own variable
     * inside its body, which a local being initialised by that very expression cannot do;
     * updateButton stays null when the update icon is skipped.
     */
    private org.andengine.c.e.d updateButton, dailyQuestsButton;
    private StartAppAd startAppAd = new StartAppAd(activity);

    /**
     * Ids given to each item in buildMenu and matched by the switch in a(). Being final with
     * constant initialisers makes them constant variables, which Java requires of case labels, and
     * each must stay unique.
     */
    private final int playIndex = 0;
    private final int upgradesIndex = 1;
    private final int optionsIndex = 2;
    private final int helpIndex = 3;
    private final int rateIndex = 4;
    private final int exitIndex = 5;
    private final int signInIndex = 6;


    /**
     * Offsets the pulse timers subtract from each icon's base value, each moving between 0 and
     * about 0.3; bobUp is their direction flag, read and set by both timers.
     */
    private float dailyQuestsBob = 0, updateBob = 0;
    private boolean bobUp = true;

    public MenuScene() {

    }

    @Override
    public void createScene() {
        // prefs has to be loaded before buildMenu, which reads it to decide whether the update
        // icon is built.
        prefs = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        addBackground();
        buildMenu();
    }

    /**
     * Resuming the menu opens the exit confirmation instead of changing scene, while
     * OptionsScene's onResume goes to the menu.
     */
    @Override
    public void onResume() {
        confirmExit();

    }

    /**
     * Called from onResume and from the exit item. Everything is posted with runOnUiThread because
     * AlertDialog must be built on the UI thread. The cast needs activity to be a GameActivity,
     * and the interstitial is requested before the dialog is built.
     */
    public void confirmExit() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                ((GameActivity) activity).showInterstitialAd();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // setCancelable(false) stops back presses and outside touches from dismissing it,
                // so only Yes or No close it.
                builder.setMessage("Are you sure you want to exit?")
                        .setTitle("Exit?")
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        // System.exit(0) ends the whole process immediately,
                                        // without running the remaining activity lifecycle
                                        // callbacks.
                                        System.exit(0);
                                    }
                                })
                        .setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                    }
                                });
                builder.create().show();
            }
        });
    }

    public void showRateDialog() {
        activity.runOnUiThread(new Runnable() {
            public void run() {

                new AlertDialog.Builder(activity)
                        .setTitle("Rate This App")
                        .setMessage("If you like my app, please rate " +
                                "it and put G+1 just under the title.")
                        .setNegativeButton("Not Now", null)
                        .setPositiveButton("Go Play Store", new
                                DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=" + activity.getPackageName()));
                                        activity.startActivity(browserIntent);
                                    }
                                }).show();
            }
        });
    }

    /**
     * Refreshes activity from ResourceManager before posting, then shows a dialog with only a
     * positive button. Its listing is a fixed package id, unlike the getPackageName() lookups used
     * by the rate paths.
     */
    public void showUpdateDialog() {


        activity = ResourceManager.getInstance().activity;

        activity.runOnUiThread(new Runnable() {
            public void run() {

                new AlertDialog.Builder(activity)
                        .setTitle("Apocalypse Run: Red Planet")
                        .setMessage("New Version with NEW Graphics and Abilities Available NOW!")
                        .setPositiveButton("Download Now", new
                                DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        prefs = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

                                        Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                                        storeIntent.setData(Uri.parse("market://details?id=com.example.apocalypse.run.RedPlanet"));
                                        activity.startActivity(storeIntent);


                                    }
                                }).show();
            }
        });
    }


    /**
     * The dialog can be cancelled. OK opens an email chooser with device details in the subject,
     * while CANCEL and back just close it.
     */
    public void showHelp() {
        activity.runOnUiThread(new Runnable() {
            public void run() {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Help!").setMessage("Send me an email if you are experiencing any problems, or if you have any suggestions! \n\n").setCancelable(true).setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                        // The subject is "Support Request: " plus ANDROID_ID and eight Build
                        // fields joined by a literal x, making nine values and eight separators;
                        // with SDK_INT 30, that part reads ...x30x...
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Support Request: " +
                                Settings.Secure.getString(activity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID) +
                                "x" +
                                Build.DEVICE +
                                "x" +
                                Build.MANUFACTURER +
                                "x" +
                                Build.MODEL +
                                "x" +
                                Build.VERSION.RELEASE +
                                "x" +
                                Build.VERSION.SDK_INT +
                                "x" +
                                Build.BRAND +
                                "x" +
                                Build.VERSION.INCREMENTAL +
                                "x" +
                                Build.PRODUCT);

                        emailIntent.setType("text/plain");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(""));
                        // If starting the chooser throws ActivityNotFoundException, the fallback
                        // intent built just above is started instead.
                        try {
                            activity.startActivity(Intent.createChooser(emailIntent, "Send email to Example Studio"));

                        } catch (ActivityNotFoundException ex) {
                            activity.startActivity(intent);
                        }

                    }
                }).
                        setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setIcon(R.drawable.icon);
                alert.show();
            }
        });
    }


    @Override
    public void unload() {

    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_MENU;
    }

    /**
     * Each handled case plays buttonSound.d() first, then acts and returns true. Play, upgrades
     * and options pass engine to SceneManager, while help, rate and exit stay on this scene and
     * open dialogs.
     */
    @Override
    public boolean a(final a_2 pMenuScene, final org.andengine.c.c.b.b.b pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
        switch (pMenuItem.b()) {

            case playIndex:
                ResourceManager.getInstance().buttonSound.d();

                SceneManager.getInstance().showTutorial(engine);
                return true;

            case upgradesIndex:
                ResourceManager.getInstance().buttonSound.d();
                SceneManager.getInstance().showUpgrades(engine);
                return true;


            case optionsIndex:
                ResourceManager.getInstance().buttonSound.d();
                SceneManager.getInstance().showOptions(engine);
                return true;
            case helpIndex:
                ResourceManager.getInstance().buttonSound.d();
                showHelp();
                return true;

            case rateIndex:
                ResourceManager.getInstance().buttonSound.d();
                showRateDialog();
                return true;


            case exitIndex:
                ResourceManager.getInstance().buttonSound.d();
                confirmExit();
                return true;
            case signInIndex:
                ResourceManager.getInstance().buttonSound.d();
                ResourceManager.getInstance().toggleSignIn();
                // falls through: this item reports the click as not handled


            default:
                return false;
        }

    }

    /**
     * Adds a sprite at (400, 240), the same point the a_2 gets in buildMenu; its a_ override calls
     * super.a_ first and then pGLState.d(). OptionsScene and RateScene repeat this with their own
     * regions.
     */
    private void addBackground() {


        this.c(new org.andengine.c.e.d(400, 240, gameResources.mainScreenRegion, vertexBufferManager) {
            @Override
            protected void a_(final org.andengine.opengl.util.d pGLState,
                              final org.andengine.b.a.b pCamera) {
                super.a_(pGLState, pCamera);

                pGLState.d();
            }

        });

    }

    /**
     * Needs prefs loaded by createScene. Positions are set only after scene.d() and scene.c(false)
     * have run.
     */
    private void buildMenu() {

        /* Create the scene. */
        scene = new a_2(camera);

        scene.b(400, 240);


        /* Create the menu items and add them to the menu. */
        final org.andengine.c.c.b.b.b playAdventureItem = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(playIndex, gameResources.playRegion, vertexBufferManager), 1.2f, 1);
        final org.andengine.c.c.b.b.b upgradesItem = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(upgradesIndex, gameResources.upgradesRegion, vertexBufferManager), 1.2f, 1);
        final org.andengine.c.c.b.b.b optionsItem = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(optionsIndex, gameResources.optionsRegion, vertexBufferManager), 1.2f, 1);
        final org.andengine.c.c.b.b.b helpItem = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(helpIndex, gameResources.contactRegion, vertexBufferManager), 1.2f, 1);
        final org.andengine.c.c.b.b.b rateItem = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(rateIndex, gameResources.rateRegion, vertexBufferManager), 1.2f, 1);
        final org.andengine.c.c.b.b.b exitItem = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(exitIndex, gameResources.exitRegion, vertexBufferManager), 1.2f, 1);
        final org.andengine.c.c.b.b.b signInItem = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(signInIndex, gameResources.googlePlusMenuRegion, vertexBufferManager), 1.1f, 1);


        scene.a(playAdventureItem);
        scene.a(upgradesItem);
        scene.a(optionsItem);
        scene.a(helpItem);
        scene.a(rateItem);
        scene.a(exitItem);

        // Checked once, at build time: the sign-in item and its polling timer exist only if no
        // sign-in was seen then.
        if (!(ResourceManager.getInstance().activity.gameHelper.isSignedIn())) {
            scene.a(signInItem);
            // remove the item once the condition becomes true
            engine.a(new org.andengine.b.b.b.b(.1f, new org.andengine.b.b.b.a() {

                                @Override
                                public void a(final org.andengine.b.b.b.b pTimerHandler) {
                                    pTimerHandler.a();

                                    // Polled on a 0.1 interval, ten times that of the pulse
                                    // timers. When sign-in is seen, scene.d gets signInItem and
                                    // engine.b gets this handler; until then, each tick only
                                    // repeats the check.
                                    if (ResourceManager.getInstance().activity.gameHelper.isSignedIn()) {
                                        scene.d(signInItem);
                                        engine.b(pTimerHandler);
                                    }
                                }
                            }
            ));
        }


        // The update icon and its pulse timer are built only when this int preference is 0, which
        // is also what getInt returns when the key is absent.
        if (prefs.getInt("RetardedBird", 0) == 0) {
            updateButton = new org.andengine.c.e.d(-355, 195, ResourceManager.getInstance().retardedBirdIconRegion, vertexBufferManager) {
                @Override
                public boolean a(final org.andengine.input.a.a_2 pTouchEvent, final float pMenuItemLocalX, final float pMenuItemLocalY) {

                    // f(), g() and i() are checked independently: f() plays the sound and passes
                    // 1.2f to e(), g() passes 1.0f and opens the update dialog, and i() only
                    // passes 1.0f. True is returned in every case, and the pulse timer also calls
                    // e() on this sprite every tick.
                    if (pTouchEvent.f()) {
                        ResourceManager.getInstance().buttonSound.d();
                        updateButton.e(1.2f);
                    }

                    if (pTouchEvent.g()) {
                        updateButton.e(1.0f);
                        showUpdateDialog();
                    }
                    if (pTouchEvent.i()) {
                        updateButton.e(1.0f);
                    }


                    return true;
                }
            };


            // pulse the button between 0.5 and 0.8 scale
            engine.a(new org.andengine.b.b.b.b(.01f, new org.andengine.b.b.b.a() {

                                @Override
                                public void a(final org.andengine.b.b.b.b pTimerHandler) {
                                    pTimerHandler.a();

                                    // Starting at 0 with bobUp true, each tick adds 0.003,
                                    // reaching 0.3 after about 100 ticks. bobUp then turns false
                                    // and the value falls 0.003 per tick until it goes below 0,
                                    // where bobUp turns true again.
                                    if (updateBob < 0.3f && updateBob >= 0f && bobUp) {

                                        updateBob = updateBob + 0.003f;

                                    } else {

                                        // Float steps rarely land exactly on 0.3 or 0, so each
                                        // turn happens on the first tick past a bound,
                                        // overshooting by less than one step.
                                        if (updateBob >= 0.3f) {
                                            bobUp = false;
                                            updateBob = updateBob - 0.003f;
                                        } else if (updateBob >= 0f && !bobUp) {
                                            updateBob = updateBob - 0.003f;
                                        } else {
                                            // bobUp is also set by the daily quests timer, so
                                            // either timer passing its bound reverses the flag the
                                            // other one reads.
                                            bobUp = true;
                                            updateBob = updateBob + 0.003f;
                                        }
                                    }
                                    updateButton.e(0.8f - updateBob);
                                }
                            }
            ));

            scene.a(updateButton);
            scene.c(updateButton);
        }

        // Placed at (340, -180). Touch handling mirrors the update button but opens the daily
        // quests scene.
        dailyQuestsButton = new org.andengine.c.e.d(340, -180, ResourceManager.getInstance().dailyQuestsIconRegion, vertexBufferManager) {
            @Override
            public boolean a(final org.andengine.input.a.a_2 pTouchEvent, final float pMenuItemLocalX, final float pMenuItemLocalY) {

                if (pTouchEvent.f()) {
                    ResourceManager.getInstance().buttonSound.d();
                    dailyQuestsButton.e(1.2f);
                }

                if (pTouchEvent.g()) {
                    dailyQuestsButton.e(1.0f);
                    SceneManager.getInstance().showDailyQuests(engine);
                }
                if (pTouchEvent.i()) {
                    dailyQuestsButton.e(1.0f);
                }


                return true;
            }
        };
        // pulse the button between 0.9 and 1.2 scale
        engine.a(new org.andengine.b.b.b.b(.01f, new org.andengine.b.b.b.a() {

                            @Override
                            public void a(final org.andengine.b.b.b.b pTimerHandler) {
                                pTimerHandler.a();

                                // Steps of 0.01 make one sweep about 30 ticks, against roughly 100
                                // for the update icon, so with the shared bobUp the two timers
                                // reach their bounds at different moments.
                                if (dailyQuestsBob < 0.3f && dailyQuestsBob >= 0f && bobUp) {

                                    dailyQuestsBob = dailyQuestsBob + 0.01f;
                                } else {
                                    if (dailyQuestsBob >= 0.3f) {
                                        bobUp = false;
                                        dailyQuestsBob = dailyQuestsBob - 0.01f;
                                    } else if (dailyQuestsBob >= 0f && !bobUp) {
                                        dailyQuestsBob = dailyQuestsBob - 0.01f;
                                    } else {
                                        bobUp = true;
                                        dailyQuestsBob = dailyQuestsBob + 0.01f;
                                    }
                                }
                                dailyQuestsButton.e(1.2f - dailyQuestsBob);
                            }
                        }
        ));


        scene.c(dailyQuestsButton);
        scene.a(dailyQuestsButton);


        scene.d();
        scene.c(false);


        // Items share x 0 and are spaced 70 apart at 175, 105, 35, -35, -105 and -175, symmetric
        // about y 0.
        playAdventureItem.b(0, 175);
        upgradesItem.b(0, 105);

        optionsItem.b(0, 35);
        helpItem.b(0, -35);

        rateItem.b(0, -105);
        exitItem.b(0, -175);
        // signInItem is positioned even when it was not attached. Its x and y subtract half of the
        // region's b() and c() from 390 and 230; a b() of 60, for example, gives x 360.
        signInItem.b(390 - gameResources.googlePlusMenuRegion.b() / 2, 230 - gameResources.googlePlusMenuRegion.c() / 2);


        // Passes this MenuScene, the a_2.a implementation holding the switch in a(), to scene.a;
        // then this.a(scene) gives the finished a_2 to this scene.
        scene.a(this);
        this.a(scene);

    }
}
