/*
 * Runs the whole game for a set time without assertions. It steps the main looper in 50 ms
 * increments and prints the elapsed time, class and scene type whenever SceneManager's current
 * scene object changes.
 */
package com.us.darkkeeper.apocalypserun2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.us.darkkeeper.apocalypserun2.base.BaseScene;
import com.us.darkkeeper.apocalypserun2.manager.SceneManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Starts the game as its host does: GameActivity under Robolectric, the main looper let run for
 * -Dseconds (5 by default), printing each scene SceneManager shows.
 * mvn -q test -Dtest=RunGame -Dseconds=5
 */
@RunWith(GameRunner.class)
public class RunGame
{
	@Test
	public void run()
	{
		Robolectric.buildActivity(GameActivity.class).setup();
		// The property is in seconds and may be fractional: 2.5 gives 2500 ms, checked at 51 steps
		// from 0 to 2500 inclusive.
		long millis = (long) (Double.parseDouble(System.getProperty("seconds", "5")) * 1000);
		BaseScene shown = null;
		for (long now = 0; now <= millis; now += 50)
		{
			BaseScene current = SceneManager.getInstance().getCurrentScene();
			// Scenes are compared by reference, so a new instance of the same scene class is
			// printed again.
			if (current != shown)
			{
				shown = current;
				System.out.printf("%6.2f s  %s (%s)%n", now / 1000.0, current.getClass().getSimpleName(), current.getSceneType());
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}
}
