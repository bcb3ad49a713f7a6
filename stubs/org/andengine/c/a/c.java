// Stand-in written from this project's callers for the engine's MoveXModifier.
package org.andengine.c.a;

public class c
{
	private final float seconds, fromX, toX;
	private float elapsed;

	public c(float seconds, float fromX, float toX)
	{
		this.seconds = seconds;
		this.fromX = fromX;
		this.toX = toX;
	}

	/** A fresh copy that starts from the beginning. */
	public c a()
	{
		return new c(seconds, fromX, toX);
	}

	public void update(org.andengine.c.b_2 entity, float secondsElapsed)
	{
		// Keeps writing toX on every step after the duration here. AndEngine's modifier stops
		// touching the entity once it has finished.
		elapsed = Math.min(seconds, elapsed + secondsElapsed);
		entity.a(fromX + (toX - fromX) * elapsed / seconds);
	}
}
