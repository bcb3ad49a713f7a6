/*
 * Builds the options screen: a background sprite and an a_2 holding a vibration toggle and a back
 * item. createScene reads isVibrateOn, defaulting to true, into vibrateOn before buildOptions, so
 * the toggle starts on the matching frame. a() flips vibrateOn, commits it to the same preference
 * and switches the toggle's frame; both the back item and onResume return to the menu.
 */
package com.us.darkkeeper.apocalypserun2.scene;

import android.content.Context;
import android.content.SharedPreferences;

import com.us.darkkeeper.apocalypserun2.base.BaseScene;
import com.us.darkkeeper.apocalypserun2.manager.ResourceManager;
import com.us.darkkeeper.apocalypserun2.manager.SceneManager;

import org.andengine.c.c.b.a_2;

public class OptionsScene extends BaseScene implements a_2.a {
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------

    private a_2 scene;
    /**
     * Mirrors the stored isVibrateOn value after createScene and after each toggle, and is read
     * directly or through isVibrateOn().
     */
    public boolean vibrateOn;
    private org.andengine.c.c.b.b.a_2 vibrateSprite;
    SharedPreferences prefs;
    //----------------------------------------
    // MENU ITEM IDS
    //----------------------------------------

    private final int vibrateIndex = 0;

    /**
     * Ids only have to differ from each other and match the case labels in a(); the gap between 0
     * and 10 has no effect.
     */
    private final int backIndex = 10;

    // ---------------------------------------------
    // CLASS LOGIC
    // ---------------------------------------------

    @Override
    public void createScene() {

        prefs = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        vibrateOn = prefs.getBoolean("isVibrateOn", true);
        addBackground();
        buildOptions();


    }

    @Override
    public void onResume() {
        // Resuming this scene leaves for the menu, the same as Back.
        SceneManager.getInstance().showMenu(engine);


    }

    @Override
    public void unload() {

    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_OPTIONS;
    }

    private void addBackground() {
        this.c(new org.andengine.c.e.d(400, 240, gameResources.optionsButtonRegion, vertexBufferManager) {
            @Override
            protected void a_(final org.andengine.opengl.util.d pGLState,
                              final org.andengine.b.a.b pCamera) {
                super.a_(pGLState, pCamera);

                pGLState.d();
            }

        });
    }

    /**
     * Returns the field, so it reflects the last toggle made in this scene without reading prefs
     * again.
     */
    public boolean isVibrateOn() {
        return vibrateOn;
    }


    private void buildOptions() {

        scene = new a_2(camera);
        scene.b(400, 240);

        final org.andengine.c.c.b.b.b backItem = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(backIndex, gameResources.backButtonRegion, vertexBufferManager), 1.2f, 1);

        // Unlike backItem, the toggle is an a_2 built straight from its index and
        // vibrationTiledRegion, with no a.b wrapper.
        vibrateSprite = new org.andengine.c.c.b.b.a_2(vibrateIndex, gameResources.vibrationTiledRegion, vertexBufferManager);
        scene.a(vibrateSprite);

        scene.a(backItem);

        // frame 1 shows vibration off, frame 0 shows it on
        if (!vibrateOn)
            vibrateSprite.a(new long[]{1,
                    1}, 1, 2, false);
        else
            vibrateSprite.a(new long[]{1,
                    1}, 0, 1, false);

        scene.d();
        scene.c(false);

        // As in MenuScene, positions are applied only after scene.d() and scene.c(false) have run.
        vibrateSprite.b(0, 60);

        backItem.b(-350, -200);


        scene.a(this);
        this.a(scene);

    }

    @Override
    public boolean a(final a_2 pMenuScene, final org.andengine.c.c.b.b.b pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
        switch (pMenuItem.b()) {

            case vibrateIndex:
                ResourceManager.getInstance().buttonSound.d();

                // commit() writes synchronously before the frame changes, so the stored flag
                // already matches vibrateOn when the click returns. Because the default is on, the
                // first tap on a fresh install turns vibration off.
                if (!vibrateOn) {
                    vibrateOn = true;

                    prefs.edit().putBoolean("isVibrateOn", vibrateOn).commit();

                    vibrateSprite.a(new long[]{1,
                            1}, 0, 1, false);
                } else {
                    vibrateOn = false;
                    prefs.edit().putBoolean("isVibrateOn", vibrateOn).commit();
                    vibrateSprite.a(new long[]{1,
                            1}, 1, 2, false);
                }
                return true;


            case backIndex:
                ResourceManager.getInstance().buttonSound.d();

                SceneManager.getInstance().showMenu(engine);

                return true;

            default:
                return false;
        }


    }
}
