package com.us.darkkeeper.apocalypserun2;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.us.darkkeeper.apocalypserun2.base.BaseScene;
import com.us.darkkeeper.apocalypserun2.manager.SceneManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Starts GameActivity as its users do and drives it: time, taps on the surface, the back key. */
@RunWith(GameRunner.class)
public abstract class GameTestBase
{
	protected GameActivity activity;

	@Before
	public void startGame()
	{
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	protected void run(double seconds)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** A tap at a camera point (800x480, y up) on the game's surface. */
	protected void tap(float cameraX, float cameraY)
	{
		View surface = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		int[] origin = new int[2];
		surface.getLocationInWindow(origin);
		float x = origin[0] + cameraX * surface.getWidth() / 800f;
		float y = origin[1] + (480 - cameraY) * surface.getHeight() / 480f;
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	protected void back()
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	protected BaseScene scene()
	{
		return SceneManager.getInstance().getCurrentScene();
	}

	protected SharedPreferences prefs()
	{
		return activity.getSharedPreferences("MyPrefs", 0);
	}
}
