/*
 * Each test gets a freshly set-up GameActivity and advances time by idling the paused main looper,
 * so timers and scene changes run only inside run. Input goes through the real activity: taps are
 * converted from camera points to window pixels and sent as touches, and the back key is sent as a
 * key event. Helpers read the "MyPrefs" values, Robolectric's latest dialogs and started intents,
 * a scene's text entities, and private scene fields and methods by reflection.
 */
package com.us.darkkeeper.apocalypserun2;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.us.darkkeeper.apocalypserun2.base.BaseScene;
import com.us.darkkeeper.apocalypserun2.entity.Player;
import com.us.darkkeeper.apocalypserun2.manager.ResourceManager;
import com.us.darkkeeper.apocalypserun2.manager.SceneManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.c.Entity;
import org.andengine.c.f.b_2;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts GameActivity as its users do and drives it: time on the main looper, taps on the game's
 * surface at camera points (800x480, y up), the back key and dialog buttons.
 */
@RunWith(GameRunner.class)
public abstract class GameTestBase
{
	protected GameActivity activity;
	protected final ResourceManager resources = ResourceManager.getInstance();

	@Before
	public void startGame()
	{
		// setup takes the activity from creation to resumed, which runs the engine hooks and shows
		// the splash.
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	protected void run(double seconds)
	{
		// Runs everything due on the main looper within the given time; fractions of a millisecond
		// are truncated.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected void tap(float cameraX, float cameraY)
	{
		// Child 0 of the content frame is the game's view; the banners added after it are children
		// 1 and 2.
		View surface = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		int[] origin = new int[2];
		surface.getLocationInWindow(origin);
		// Scales by the view's size and flips y, because camera y grows upward: on a 1600 by 960
		// view at (0, 0), tap(400, 415) lands at pixel (800, 130).
		float x = origin[0] + cameraX * surface.getWidth() / 800f;
		float y = origin[1] + (480 - cameraY) * surface.getHeight() / 480f;
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point and time make one complete tap.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Taps and lets the 0.1 s scene change run. */
	protected void tapAndWait(float cameraX, float cameraY)
	{
		tap(cameraX, cameraY);
		run(0.3);
	}

	protected void back()
	{
		// Sends only the down event, which is the event GameActivity.onKeyDown handles.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run(0.3);
	}

	protected BaseScene scene()
	{
		return SceneManager.getInstance().getCurrentScene();
	}

	protected SharedPreferences prefs()
	{
		return activity.getSharedPreferences("MyPrefs", 0);
	}

	protected void put(String key, int value)
	{
		prefs().edit().putInt(key, value).commit();
	}

	protected int pref(String key)
	{
		// -1 marks a key that was never written, so tests can tell an unset value from 0.
		return prefs().getInt(key, -1);
	}

	/** From the splash to the menu. */
	protected void toMenu()
	{
		// Two seconds cover the 1.5 s splash timer and the loading after it.
		run(2);
	}

	/** Menu Play, then the tutorial's Play: a new run. */
	protected void startRun()
	{
		toMenu();
		// Taps Play on the menu, then the Play item at the bottom of the tutorial.
		tapAndWait(400, 415);
		tapAndWait(400, 40);
	}

	protected AlertDialog dialog()
	{
		// Null when no alert dialog has been shown in the current test.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected CharSequence dialogMessage()
	{
		return shadowOf(dialog()).getMessage();
	}

	protected void press(int button)
	{
		// Clicks a button of the latest alert dialog, then lets 0.3 s pass for whatever it starts.
		dialog().getButton(button).performClick();
		run(0.3);
	}

	protected Intent started()
	{
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Interstitials shown: the ad stand-in's dialogs, which are not alert dialogs. */
	protected int adsShown()
	{
		int ads = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs())
		{
			ads += dialog instanceof AlertDialog ? 0 : 1;
		}
		return ads;
	}

	protected List<String> texts(Entity parent)
	{
		List<String> texts = new ArrayList<String>();
		// Reads only direct children, in their order, so nested texts are not collected.
		for (Entity child : parent.children())
		{
			if (child instanceof b_2)
			{
				texts.add(((b_2) child).text().toString());
			}
		}
		return texts;
	}

	/** The menu scene a scene shows its items in. */
	protected Entity menu()
	{
		return scene().getChildScene();
	}

	protected Object field(Object owner, String name)
	{
		try
		{
			// Searches from the object's runtime class upward, so fields declared in scene base
			// classes are found too.
			return declared(owner.getClass(), name).get(owner);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	protected void setField(Object owner, String name, Object value)
	{
		try
		{
			declared(owner.getClass(), name).set(owner, value);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	private static Field declared(Class<?> type, String name) throws NoSuchFieldException
	{
		try
		{
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		}
		catch (NoSuchFieldException e)
		{
			if (type.getSuperclass() == null)
			{
				throw e;
			}
			// Recurses into each superclass; past Object the superclass is null, and the search
			// ends with a NoSuchFieldException.
			return declared(type.getSuperclass(), name);
		}
	}

	protected void call(Object owner, String name, Object... arguments)
	{
		try
		{
			// Searches only the runtime class's own methods, and the first one with the name wins,
			// so overloads are not told apart; invoke unboxes arguments, as in call(scene(),
			// "spawnGoblin", x, y, 9).
			for (Method method : owner.getClass().getDeclaredMethods())
			{
				if (method.getName().equals(name))
				{
					method.setAccessible(true);
					method.invoke(owner, arguments);
					return;
				}
			}
			throw new AssertionError("no method " + name);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	/** The text a game scene field shows. */
	protected String text(String name)
	{
		return ((b_2) field(scene(), name)).text().toString();
	}

	protected Player player()
	{
		return (Player) field(scene(), "player");
	}

	protected int lives()
	{
		// Lives are counted as the life icons on screen.
		return ((List<?>) field(scene(), "lifeIcons")).size();
	}
}
