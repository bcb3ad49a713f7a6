/*
 * Shows a rate prompt with three items, Rate, Later and Never, over a background sprite. a()
 * dispatches on the index constants: Rate and Never commit the Dont_rate_again flag as 1, Rate
 * then opens this app's store listing on the UI thread, and Later and Never return to the menu.
 * prefs is only looked up inside those click cases, so it stays null until one of them runs.
 */
package com.us.darkkeeper.apocalypserun2.scene;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.us.darkkeeper.apocalypserun2.base.BaseScene;
import com.us.darkkeeper.apocalypserun2.manager.ResourceManager;
import com.us.darkkeeper.apocalypserun2.manager.SceneManager;

import org.andengine.c.c.b.a_2;

public class RateScene extends BaseScene implements a_2.a {
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------

    private a_2 scene;
    SharedPreferences prefs;

    //----------------------------------------
    // MENU ITEM IDS
    //----------------------------------------

    private final int rateIndex = 0;
    private final int laterIndex = 1;
    private final int neverIndex = 2;


    //---------------------------------------------
    // CLASS LOGIC
    //---------------------------------------------

    @Override
    public void createScene() {
        addBackground();
        buildMenu();
    }

    private void addBackground() {
        this.c(new org.andengine.c.e.d(400, 240, gameResources.rateMeRegion, vertexBufferManager) {
            @Override
            protected void a_(final org.andengine.opengl.util.d pGLState,
                              final org.andengine.b.a.b pCamera) {
                super.a_(pGLState, pCamera);

                pGLState.d();
            }

        });
        // Unlike the backgrounds in MenuScene and OptionsScene, this method also calls c(false) on
        // the scene itself.
        c(false);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void unload() {

    }

    @Override
    public boolean a(final a_2 pMenuScene, final org.andengine.c.c.b.b.b pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
        switch (pMenuItem.b()) {

            case rateIndex:

                ResourceManager.getInstance().buttonSound.d();
                prefs = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

                // The flag is committed before the store opens. After that, Rate stays on this
                // scene instead of going to the menu.
                prefs.edit().putInt("Dont_rate_again", 1).commit();
                openStorePage();

                return true;
            case laterIndex:
                ResourceManager.getInstance().buttonSound.d();
                SceneManager.getInstance().showMenu(engine);
                return true;


            // Never stores the same flag as Rate but then leaves for the menu; Later stores
            // nothing and only leaves.
            case neverIndex:
                ResourceManager.getInstance().buttonSound.d();
                prefs = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

                prefs.edit().putInt("Dont_rate_again", 1).commit();
                SceneManager.getInstance().showMenu(engine);

                return true;


            default:
                return false;
        }
    }

    /**
     * Targets getPackageName(), so the listing is always this app's own, and is posted with
     * runOnUiThread like MenuScene's dialogs.
     */
    private void openStorePage() {
        activity.runOnUiThread(new Runnable() {
            public void run() {


                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                activity.startActivity(browserIntent);

            }

        });


    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_RATE_ME;
    }

    private void buildMenu() {

        /* Create the scene. */
        scene = new a_2(camera);

        scene.b(400, 240);

        /* Create the menu items and add them to the menu. */
        final org.andengine.c.c.b.b.b rateItem = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(rateIndex, gameResources.rateMeRateRegion, vertexBufferManager), 1.2f, 1);
        final org.andengine.c.c.b.b.b laterItem = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(laterIndex, gameResources.rateMeLaterRegion, vertexBufferManager), 1.2f, 1);
        final org.andengine.c.c.b.b.b neverItem = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(neverIndex, gameResources.rateMeDontAskRegion, vertexBufferManager), 1.2f, 1);


        scene.a(rateItem);
        scene.a(laterItem);
        scene.a(neverItem);

        scene.d();
        scene.c(false);


        // The three items share y -55 and are 130 apart on x: rate at 130, later at 0 and never at
        // -130.
        rateItem.b(130, -55);
        laterItem.b(0, -55);
        neverItem.b(-130, -55);

        // As in MenuScene, the scene receives this RateScene as the a_2.a implementation whose a()
        // holds the switch.
        scene.a(this);
        this.a(scene);
    }
}
