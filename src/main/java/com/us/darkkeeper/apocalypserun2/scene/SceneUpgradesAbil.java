/*
 * Lets the player spend saved credits to unlock three abilities in order, at 10000, 20000 and
 * 30000. Lock flags and two credit balances live in the "MyPrefs" SharedPreferences. createMenu
 * reads them once to decide which lock buttons to add, and each click rereads the flags before
 * checking price and prerequisites. A purchase draws on extraCredits first, takes any remainder
 * from credits, commits both and redraws the total. A failed purchase shows a dialog that offers
 * the shop.
 */
package com.us.darkkeeper.apocalypserun2.scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.us.darkkeeper.apocalypserun2.base.BaseScene;
import com.us.darkkeeper.apocalypserun2.manager.ResourceManager;
import com.us.darkkeeper.apocalypserun2.manager.SceneManager;
import com.us.darkkeeper.apocalypserun2.manager.SceneManager.SceneType;

import org.andengine.c.c.b.a_2;
import org.andengine.c.f.b_2;

public class SceneUpgradesAbil extends BaseScene implements a_2.a {
    private a_2 menuScene;
    /**
     * Ids 0 to 4 are constants so the click switch can use them as case labels; the three lock ids
     * come first.
     */
    private final int lockItem1Id = 0;
    private final int lockItem2Id = 1;
    private final int lockItem3Id = 2;
    private final int backItemId = 3;
    private final int getMoreItemId = 4;
    private b_2 creditsText;
    /**
     * Cached copies of the "Credits" and "ExtraCredits001" preferences; the price checks and the
     * displayed total both use their sum.
     */
    private int credits;
    private int extraCredits;
    /**
     * 1 means locked and 0 unlocked; a missing key reads as 1, so with no saved flags all three
     * start locked.
     */
    private int locked1;
    private int locked2;
    private int locked3;
    private SharedPreferences prefs;
    /**
     * The lock items are fields, unlike back and get more, because the click handler passes the
     * bought one to menuScene.d.
     */
    private org.andengine.c.c.b.b.b lockItem1;
    private org.andengine.c.c.b.b.b lockItem2;
    private org.andengine.c.c.b.b.b lockItem3;
    @Override
    public void createScene() {
        createBackground();
        createMenu();
    }

    @Override
    public void onResume() {
        // Resuming calls showUpgrades, the same target as the back button, instead of staying on
        // this scene.
        SceneManager.getInstance().showUpgrades(engine);

    }

    @Override
    public SceneType getSceneType() {
        return SceneType.SCENE_UPGRADES_ABIL;
    }

    @Override
    public void unload() {

    }
    private void createBackground() {
        c(new org.andengine.c.e.d(400f, 240f, gameResources.upgradesAbilRegion,
                vertexBufferManager) {
            @Override
            protected void a_(org.andengine.opengl.util.d pGLState, org.andengine.b.a.b pCamera) {
                super.a_(pGLState, pCamera);
                pGLState.d();
            }
        });
    }

    private void createMenu(){
        menuScene = new a_2(camera);
        menuScene.b(400f, 240f);

        // Back and get more use the 1.0f, 0.8f pair; the lock items use 1.0f, 1.0f.
        org.andengine.c.c.b.b.b backItem = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(backItemId, gameResources.backButtonRegion, vertexBufferManager), 1.0f, 0.8f);
        org.andengine.c.c.b.b.b getMoreItem = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(getMoreItemId, gameResources.shopGetMoreRegion, vertexBufferManager), 1.0f, 0.8f);
        lockItem1 = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(lockItem1Id, gameResources.unlock1Region, vertexBufferManager), 1.0f, 1.0f);
        lockItem2 = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(lockItem2Id, gameResources.unlock2Region, vertexBufferManager), 1.0f, 1.0f);
        lockItem3 = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(lockItem3Id, gameResources.unlock3Region, vertexBufferManager), 1.0f, 1.0f);

        // prefs must be assigned here, before createCreditsDisplay and the click handler read from
        // it.
        prefs = activity.getSharedPreferences("MyPrefs", activity.MODE_PRIVATE);
        locked1 = prefs.getInt("Locked1", 1);
        locked2 = prefs.getInt("Locked2", 1);
        locked3 = prefs.getInt("Locked3", 1);

        // Only items still flagged 1 are added, so an unlocked ability gets no button; all three
        // items still receive offsets below.
        if(locked1 == 1){menuScene.a(lockItem1);}
        if(locked2 == 1){menuScene.a(lockItem2);}
        if(locked3 == 1){menuScene.a(lockItem3);}
        menuScene.a(backItem);
        menuScene.a(getMoreItem);




        menuScene.d();
        menuScene.c(false);

        backItem.b(-355f, -215f);
        getMoreItem.b(0f, 220f);

        // The lock buttons stack at x = -3, roughly 100 apart: y = 55, -46 and -148.
        lockItem1.b(-3f, 55f);
        lockItem2.b(-3f, -46f);
        lockItem3.b(-3f, -148f);

        createCreditsDisplay(menuScene);

        menuScene.a(this);
        a(menuScene);
        c(false);
    }
    private void createCreditsDisplay(org.andengine.c.c.e parent){
        parent.c(new org.andengine.c.e.d(400f - ResourceManager.getInstance().creditsBarRegion.b()
                / 2f, 240f - ResourceManager.getInstance().creditsBarRegion.c() / 2f,
                ResourceManager.getInstance().creditsBarRegion, vertexBufferManager));
        credits = prefs.getInt("Credits", 0);
        extraCredits = prefs.getInt("ExtraCredits001", 0);
        creditsText = new b_2(350f, 220f, gameResources.hudFont, "0123456789cr.",
                new org.andengine.c.f.c(org.andengine.f.a.a.a.RIGHT), vertexBufferManager);
        // The text is the sum of both balances with "cr." appended, e.g. credits 1500 and
        // extraCredits 200 show "1700cr.".
        creditsText.a(credits + extraCredits + "cr.");
        parent.c(creditsText);

    }
    /**
     * Rereads both balances from prefs before redrawing, so the text matches what was just
     * committed.
     */
    private void refreshCredits(){
        loadCredits();
        creditsText.a(credits + extraCredits + "cr.");
    }

    private void loadCredits(){
        credits = prefs.getInt("Credits", 0);
        extraCredits = prefs.getInt("ExtraCredits001", 0);
    }

    @Override
    public boolean a(a_2 pMenuScene, org.andengine.c.c.b.b.b pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
        switch (pMenuItem.b()){
            case lockItem1Id:
                // Unlock 1st ability
                locked1 = prefs.getInt("Locked1", 1);
                locked2 = prefs.getInt("Locked2", 1);
                locked3 = prefs.getInt("Locked3", 1);
                // Example: credits 9000 and extraCredits 2000 total 11000, so this passes.
                // extraCredits is below 10000, so credits drops by 8000 to 1000 and extraCredits
                // becomes 0.
                if(credits + extraCredits >= 10000){
                    ResourceManager.getInstance().buttonSound.d();
                    // menuScene.d gets the bought item and Locked1 is committed as 0, so a later
                    // createMenu skips adding that button.
                    menuScene.d(lockItem1);
                    prefs.edit().putInt("Locked1", 0).commit();
                    if(extraCredits >= 10000){
                        extraCredits -= 10000;
                    }else{
                        credits -= (10000 - extraCredits);
                        extraCredits = 0;
                    }
                    // Both balances are committed with separate edit() calls; refreshCredits then
                    // reads them back for the text.
                    prefs.edit().putInt("Credits", credits).commit();
                    prefs.edit().putInt("ExtraCredits001", extraCredits).commit();
                    refreshCredits();
                }else{
                    // The same dialog covers both a short balance and a missing earlier unlock,
                    // since either failed condition lands here.
                    ResourceManager.getInstance().buttonSound.d();
                    showNotEnoughCreditsDialog();
                }
                return true;

            case lockItem2Id:
                // Unlock 2nd ability
                locked1 = prefs.getInt("Locked1", 1);
                locked2 = prefs.getInt("Locked2", 1);
                locked3 = prefs.getInt("Locked3", 1);
                // With locked1 still 1, this goes to the dialog even when the player holds 20000
                // or more.
                if(credits + extraCredits >= 20000 && locked1 == 0){
                    ResourceManager.getInstance().buttonSound.d();
                    menuScene.d(lockItem2);
                    prefs.edit().putInt("Locked2", 0).commit();
                    if(extraCredits >= 20000){
                        extraCredits -= 20000;
                    }else{
                        credits -= (20000 - extraCredits);
                        extraCredits = 0;
                    }
                    prefs.edit().putInt("Credits", credits).commit();
                    prefs.edit().putInt("ExtraCredits001", extraCredits).commit();
                    refreshCredits();
                }else{
                    ResourceManager.getInstance().buttonSound.d();
                    showNotEnoughCreditsDialog();
                }
                return true;

            case lockItem3Id:
                // Unlock 3rd ability
                locked1 = prefs.getInt("Locked1", 1);
                locked2 = prefs.getInt("Locked2", 1);
                locked3 = prefs.getInt("Locked3", 1);
                // Same pattern at 30000, but both earlier abilities must already be unlocked.
                if(credits + extraCredits >= 30000 && locked1 == 0 && locked2 == 0){
                    ResourceManager.getInstance().buttonSound.d();
                    menuScene.d(lockItem3);
                    prefs.edit().putInt("Locked3", 0).commit();
                    if(extraCredits >= 30000){
                        extraCredits -= 30000;
                    }else{
                        credits -= (30000 - extraCredits);
                        extraCredits = 0;
                    }
                    prefs.edit().putInt("Credits", credits).commit();
                    prefs.edit().putInt("ExtraCredits001", extraCredits).commit();
                    refreshCredits();
                }else{
                    ResourceManager.getInstance().buttonSound.d();
                    showNotEnoughCreditsDialog();
                }
                return true;

            // Back returns to the upgrades scene. Get more opens the shop scene.
            case backItemId:
                ResourceManager.getInstance().buttonSound.d();
                SceneManager.getInstance().showUpgrades(engine);
                return true;

            case getMoreItemId:
                ResourceManager.getInstance().buttonSound.d();
                SceneManager.getInstance().showShop(engine);
                return true;

            default:
                return false;
        }
    }

    public void showNotEnoughCreditsDialog() {
        // Android dialogs must be created on the UI thread, so the builder runs inside
        // runOnUiThread.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                new AlertDialog.Builder(activity).setTitle("")
                        .setMessage("You have to buy previous abilities or you don't have enough money. Do you want to buy more?")
                        .setNegativeButton("Not Now", null)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SceneManager.getInstance().showShop(engine);
                            }
                        }).show();
            }
        });
    }

}
