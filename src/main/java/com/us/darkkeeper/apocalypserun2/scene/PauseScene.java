/*
 * Holds a pause overlay: an a_2 with a pause sprite at the camera's centre, which showPopup hands
 * to a GameScene and hidePopup releases through g.ad(). drawNumbers adds three value rows to the
 * same a_2, and confirmExit asks before ending the run on the game over screen. createScene must
 * run first, since showPopup and drawNumbers use scene.
 */
package com.us.darkkeeper.apocalypserun2.scene;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.us.darkkeeper.apocalypserun2.base.BaseScene;
import com.us.darkkeeper.apocalypserun2.manager.ResourceManager;
import com.us.darkkeeper.apocalypserun2.manager.SceneManager;

import org.andengine.c.c.a_2;
import org.andengine.c.f.b_2;

public class PauseScene extends BaseScene {

    a_2 scene;
    float scale = 1;
    boolean enabled = true;

    public PauseScene() {
    }

    @Override
    public void createScene() {
        scene = new a_2(camera);

        // Half of camera.g() and camera.h(), cut to int: 801 gives 400, since 400.5 is truncated.
        int pauseposx = (int) (camera.g() / 2);
        int pauseposy = (int) (camera.h() / 2);

        org.andengine.c.e.d pauseSprite = new org.andengine.c.e.d(pauseposx, pauseposy, ResourceManager.getInstance().pauseRegion, vertexBufferManager);

        scene.c(pauseSprite);
        scene.c(false);
    }

    /**
     * Pairs with hidePopup. showPopup calls engine.d() and hidePopup calls engine.c(),
     * so each show needs a matching hide.
     */
    public void showPopup(GameScene g) {

        g.a(scene, false, true, true);
        engine.d();
    }

    public void hidePopup(GameScene g) {

        g.ad();
        engine.c();

    }

    /**
     * Each call builds three new b_2 text objects with menuFont and LEFT, placed 90 right of
     * centre and 45 apart vertically: total at +35, startCoins at -10 and enemies at -55. With
     * camera.g() of 800 and camera.h() of 480, the rows land at x 490 and y 275, 230 and 185.
     */
    public void drawNumbers(int total, int startCoins, int enemies) {
        b_2 points = new b_2(camera.g() / 2 + 90,
                camera.h() / 2 + 35, ResourceManager.getInstance().menuFont, "0123456789", new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);

        // Values become text by concatenation, so 0 shows as "0" and a negative value keeps its
        // minus sign.
        points.a("" + total);
        scene.c(points);

        b_2 coins = new b_2(camera.g() / 2 + 90,
                camera.h() / 2 - 10, ResourceManager.getInstance().menuFont, "0123456789", new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);

        coins.a("" + startCoins);
        scene.c(coins);

        b_2 enemiesKilled = new b_2(camera.g() / 2 + 90,
                camera.h() / 2 - 55, ResourceManager.getInstance().menuFont, "0123456789", new org.andengine.c.f.c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);

        enemiesKilled.a("" + enemies);
        scene.c(enemiesKilled);


    }

    /**
     * Shows the dialog directly, not through runOnUiThread, so callers must already be on the UI
     * thread. Yes passes the four values unchanged to showGameOver.
     */
    public void confirmExit(final int kills, final int score, final int distance, final int extra) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Are you sure you want to exit?")
                .setTitle("Exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // engine.c() is the same call hidePopup makes, so Yes balances the
                                // engine.d() from showPopup before A() runs and the game over
                                // scene is shown.
                                engine.c();
                                A();
                                SceneManager.getInstance().showGameOver(engine, kills, score, distance, extra);
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                            }
                        });
        builder.create().show();

    }

    @Override
    public void onResume() {

    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_PAUSE;
    }

    @Override
    public void unload() {

    }
}
