/*
 * Shows the daily quest screen. It reads the quest number, progress and completion flag from the
 * shared "MyPrefs" file, and on a new day after a completion it rolls a new quest. It then draws
 * the progress bar and the streak check marks. createScene builds the background, then createMenu
 * (which calls checkDailyQuest), then the credits display. The take-reward button leads to
 * claimDailyReward, which relies on daysInARow and creditsText set by those earlier steps.
 * GameOverScene writes quest completion and its day; this scene only resets them for a new quest
 * and records the reward.
 */
package com.us.darkkeeper.apocalypserun2.scene;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.LinkedList;

import org.andengine.c.c.b.a_2;
import org.andengine.c.f.b_2;

import com.us.darkkeeper.apocalypserun2.base.BaseScene;
import com.us.darkkeeper.apocalypserun2.manager.ResourceManager;
import com.us.darkkeeper.apocalypserun2.manager.SceneManager;

public class DailyQuestScene extends BaseScene implements a_2.a {
    private LinkedList<org.andengine.c.e.d> dayMarkers;
    private a_2 menu;
    private SharedPreferences prefs;
    private org.andengine.c.e.d rewardSprite;
    /**
     * Consecutive days the reward was taken, read from DAYS_IN_A_ROW in checkDailyQuest;
     * claimDailyReward raises it by one and picks the payout from it.
     */
    private int daysInARow;
    /**
     * Quest number 1 to 4; GameOverScene feeds quest 1 with kills toward 80, 2 with score toward
     * 5000, 3 with distance toward 50000 and 4 with the run's extra value toward 100.
     */
    private int currentQuest;
    private int questProgress;
    /**
     * 0 or 1, mirrored from QuestCompleted; both the new-quest roll and the reward depend on it.
     */
    private int questCompleted;
    private b_2 creditsText;
    private final int stateZero = 0;
    private final int stateOne = 1;
    /**
     * Read from ExtraCredits001 and only added to the shown total; this scene never writes it.
     */
    private int extraCredits;

    public DailyQuestScene() {
    }

    @Override
    public void createScene() {
        this.dayMarkers = new LinkedList<>();
        // GameOverScene writes quest progress and the completion day to
        // the same "MyPrefs" file.
        this.prefs = this.activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Order matters: createCreditsDisplay sets creditsText, which claimDailyReward writes to,
        // and it runs after createMenu, so nothing inside createMenu may reach claimDailyReward.
        createBackground();
        createMenu();
        createCreditsDisplay();
    }

    @Override
    public void onResume() {
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_DAILY_QUESTS;
    }

    @Override
    public void unload() {
    }

    private void createBackground() {
        c(new org.andengine.c.e.d(400.0F, 240.0F, this.gameResources.dailyBackgroundRegion, this.vertexBufferManager)
        {
            @Override
            protected void a_(org.andengine.opengl.util.d gl, org.andengine.b.a.b cam)
            {
                super.a_(gl, cam);
                gl.d();
            }
        });
        c(false);
    }

    private void createMenu() {
        this.menu = new a_2(this.camera);
        this.menu.b(400.0F, 240.0F);

        org.andengine.c.c.b.b.b backButton = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(0, this.gameResources.backButtonRegion, this.vertexBufferManager), 1.2F, 1.0F);
        org.andengine.c.c.b.b.b takeRewardButton = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(1, this.gameResources.takeRewardRegion, this.vertexBufferManager), 1.2F, 1.0F);

        this.menu.a(backButton);
        this.menu.a(takeRewardButton);

        this.menu.d();
        this.menu.c(false);

        backButton.b(-350.0F, -200.0F);
        takeRewardButton.b(0.0F, -220.0F);

        org.andengine.c.e.d barSprite = new org.andengine.c.e.d(0.0F, 113.0F, ResourceManager.getInstance().dailyQuestsBarRegion, this.vertexBufferManager);

        this.menu.c(barSprite);

        // The defaults give a first-run player quest 1, no progress and not completed.
        this.currentQuest = this.prefs.getInt("CurrentQuest", 1);
        this.questProgress = this.prefs.getInt("CurrentQuestProgress", 0);
        this.questCompleted = this.prefs.getInt("QuestCompleted", 0);

        b_2 questProgressText = new b_2(-10.0F, 112.0F, this.gameResources.smallFont, "0123456789", this.vertexBufferManager);
        this.menu.c(questProgressText);
        // Must run before the progress is shown and the bar is sized: on a new day it can swap in
        // a new quest and zero the progress, and both then start empty.
        checkDailyQuest();
        questProgressText.a("" + this.questProgress);

        // The bar is 277 px wide at the quest goal and stays anchored at its left edge
        org.andengine.c.e.a_2 questNumbersSprite = new org.andengine.c.e.a_2(0.0F, 147.0F, ResourceManager.getInstance().dailyQuestTiledRegion, this.vertexBufferManager);
        // Goals per quest are 80, 5000, 50000 and 100, the caps GameOverScene clamps progress to,
        // so the ratio never exceeds 1. Example: quest 1 with 40 kills gives 40 / 80 * 277 =
        // 138.5. A quest number outside 1 to 4 leaves both bar and number sprite as built.
        if (this.currentQuest == 1) {
            questNumbersSprite.a(new long[]{1L, 1L}, 0, 1, false);
            barSprite.c(this.questProgress / 80.0F * 277.0F);
            barSprite.b(-139.0F + barSprite.q() / 2.0F, 113.0F);
        }
        else
        if (this.currentQuest == 2) {
            questNumbersSprite.a(new long[]{1L, 1L}, 1, 2, false);
            barSprite.c(this.questProgress / 5000.0F * 277.0F);
            barSprite.b(-139.0F + barSprite.q() / 2.0F, 113.0F);
        }
        else
        if (this.currentQuest == 3) {
            questNumbersSprite.a(new long[]{1L, 1L}, 2, 3, false);
            barSprite.c(this.questProgress / 50000.0F * 277.0F);
            barSprite.b(-139.0F + barSprite.q() / 2.0F, 113.0F);
        }
        else
        if (this.currentQuest == 4) {
            questNumbersSprite.a(new long[]{1L, 1L}, 3, 4, false);
            barSprite.c(this.questProgress / 100.0F * 277.0F);
            barSprite.b(-139.0F + barSprite.q() / 2.0F, 113.0F);
        }

        this.menu.c(questNumbersSprite);

        this.menu.a(this);
        a(this.menu);
        c(false);
    }

    /**
     * Needs menu to exist, since check marks are added to it, and the quest fields to be loaded
     * from prefs. It rolls a new quest when the stored one is completed and the day differs from
     * the completion day. Then it loads the streak, zeroes it after a gap of more than one day,
     * and draws one mark per streak day, up to four.
     */
    public void checkDailyQuest()
    {
        int checkX = 0;
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_YEAR runs 1..366. The default of 400 makes the difference
        // negative, so a first run is never a missed day. The first days of a new year also give a
        // negative difference.
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        // GameOverScene writes DAY_OF_YEAR when a quest is completed, so the gap is counted from
        // the last completion, not from the last visit.
        int oldDay = this.prefs.getInt("DAY_OF_YEAR", 400);

        // A completed quest is replaced by a random new one on another day
        if ((this.questCompleted == 1) && (currentDay - oldDay != 0)) {
            // (int)(random * 4 + 1) lies in 1..4; e.g. 0.6 gives 3.4, so quest 3. The new quest,
            // zero progress, cleared completion and cleared reward flag are all committed so the
            // next game over and the next visit see the same state.
            this.currentQuest = ((int)(Math.random() * 4.0D + 1.0D));
            this.questProgress = 0;
            if (this.currentQuest == 0) {
                this.currentQuest = 1;
            }
            this.questCompleted = 0;
            this.questProgress = 0;
            this.prefs.edit().putInt("QuestRewardTaken", 0).commit();
            this.prefs.edit().putInt("QuestCompleted", 0).commit();
            this.prefs.edit().putInt("CurrentQuestProgress", 0).commit();
            this.prefs.edit().putInt("CurrentQuest", this.currentQuest).commit();
        }
        this.daysInARow = this.prefs.getInt("DAYS_IN_A_ROW", 0);

        // A missed day breaks the streak
        if (currentDay - oldDay > 1) {
            this.daysInARow = 0;
            this.prefs.edit().putInt("DAYS_IN_A_ROW", 0).commit();
        }

        // At most four marks, at x = 110 * i - 164, so -164, -54, 56 and 166 for i 0..3; a streak
        // of five or more still shows four.
        for (int i = 0; i < this.daysInARow; i++) {
            if (i >= 4) break;
            checkX = 110 * i - 164;
            this.rewardSprite = new org.andengine.c.e.d(checkX, -13.0F, ResourceManager.getInstance().checkBoxRegion, this.vertexBufferManager);
            this.rewardSprite.e(1.8F);
            this.menu.c(this.rewardSprite);
        }
    }

    private void createCreditsDisplay() {
        c(new org.andengine.c.e.d(800.0F - ResourceManager.getInstance().creditsBarRegion.b() / 2.0F, 480.0F - ResourceManager.getInstance().creditsBarRegion.c() / 2.0F, ResourceManager.getInstance().creditsBarRegion, this.vertexBufferManager));

        this.extraCredits = this.prefs.getInt("ExtraCredits001", 0);
        int credits = this.activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("Credits", 0);
        this.creditsText = new b_2(750.0F, 460.0F, this.gameResources.hudFont, "0123456789cr.", new org.andengine.c.f.c(org.andengine.f.a.a.a.RIGHT), this.vertexBufferManager);

        // Shows stored Credits plus ExtraCredits001; e.g. 1200 + 300 shows 1500cr.
        this.creditsText.a(credits + this.extraCredits + "cr.");

        c(this.creditsText);
    }

    /**
     * Pays once per completed quest. The first tap after completion raises the streak, adds the
     * reward to Credits and sets QuestRewardTaken; later taps, or taps before completion, only
     * show a dialog. QuestRewardTaken goes back to 0 only when checkDailyQuest rolls a new quest.
     */
    private void claimDailyReward() {
        int questRewardTaken = this.prefs.getInt("QuestRewardTaken", 0);
        if ((questRewardTaken == 0) && (this.questCompleted == 1)) {
            // Reward by streak day: 1 gives 500, 2 gives 750, 3 gives 1000, 4 gives 1500, and 5 or
            // more gives 3000 with no new mark. Example: streak 2 raised to 3, with 4000 stored
            // and 300 extra, stores 5000 and shows 5300cr.
            this.daysInARow += 1;
            this.prefs.edit().putInt("DAYS_IN_A_ROW", this.daysInARow).commit();
            if (this.daysInARow == 1) {
                int current = this.prefs.getInt("Credits", 0);
                this.prefs.edit().putInt("Credits", current + 500).commit();
                this.creditsText.a(current + this.extraCredits + 500 + "cr.");

                // The new mark sits on the same row, y -13, as the marks checkDailyQuest draws for
                // earlier streak days.
                this.rewardSprite = new org.andengine.c.e.d(-164.0F, -13.0F, ResourceManager.getInstance().checkBoxRegion, this.vertexBufferManager);
                this.rewardSprite.e(1.8F);
                this.menu.c(this.rewardSprite);
            }
            else if (this.daysInARow == 2) {
                int current = this.prefs.getInt("Credits", 0);
                this.prefs.edit().putInt("Credits", current + 750).commit();
                this.creditsText.a(current + this.extraCredits + 750 + "cr.");

                this.rewardSprite = new org.andengine.c.e.d(-55.0F, -13.0F, ResourceManager.getInstance().checkBoxRegion, this.vertexBufferManager);
                this.rewardSprite.e(1.8F);
                this.menu.c(this.rewardSprite);
            }
            else if (this.daysInARow == 3) {
                int current = this.prefs.getInt("Credits", 0);
                this.prefs.edit().putInt("Credits", current + 1000).commit();
                this.creditsText.a(current + this.extraCredits + 1000 + "cr.");

                this.rewardSprite = new org.andengine.c.e.d(55.0F, -13.0F, ResourceManager.getInstance().checkBoxRegion, this.vertexBufferManager);
                this.rewardSprite.e(1.8F);
                this.menu.c(this.rewardSprite);
            }
            else if (this.daysInARow == 4) {
                int current = this.prefs.getInt("Credits", 0);
                this.prefs.edit().putInt("Credits", current + 1500).commit();
                this.creditsText.a(current + this.extraCredits + 1500 + "cr.");

                this.rewardSprite = new org.andengine.c.e.d(164.0F, -13.0F, ResourceManager.getInstance().checkBoxRegion, this.vertexBufferManager);
                this.rewardSprite.e(1.8F);
                this.menu.c(this.rewardSprite);
            }
            else if (this.daysInARow >= 5) {
                int current = this.prefs.getInt("Credits", 0);
                this.prefs.edit().putInt("Credits", current + 3000).commit();
                this.creditsText.a(current + this.extraCredits + 3000 + "cr.");
            }

            // Set after any payout, so a second tap the same day falls into the already-received
            // branch.
            this.prefs.edit().putInt("QuestRewardTaken", 1).commit();
        }
        else {
            if ((questRewardTaken == 1) && (this.questCompleted == 1)) {
                // Dialogs are posted with runOnUiThread because Android views must be created on
                // the UI thread.
                this.activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        new AlertDialog.Builder(DailyQuestScene.this.activity)
                        .setTitle("Sorry!")
                        .setMessage("You have already received your reward. Try again tomorrow.").setPositiveButton("Ok", null).show();
                    }
                });
            }
            else if (this.questCompleted == 0) {
                // Reached whenever the quest is not completed, whatever QuestRewardTaken holds.
                this.activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        new AlertDialog.Builder(DailyQuestScene.this.activity)
                        .setTitle("Sorry!")
                        .setMessage("You need to complete your daily quest to receive a reward.").setPositiveButton("Ok", null).show();
                    }
                });
            }
        }
    }

    @Override
    public boolean a(a_2 pMenuScene, org.andengine.c.c.b.b.b pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY)
    {
        // Case 0 goes to SceneManager.showMenu and case 1 tries to claim the reward; both return
        // true after the button sound, and any other value returns false.
        switch (pMenuItem.b())
        {
        case 0:
            ResourceManager.getInstance().buttonSound.d();
            SceneManager.getInstance().showMenu(this.engine);
            return true;
        case 1:
            ResourceManager.getInstance().buttonSound.d();
            claimDailyReward();
            return true;
        }
        return false;
    }
}
