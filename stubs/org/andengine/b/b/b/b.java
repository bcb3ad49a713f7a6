// Stand-in written from this project's callers for the engine's TimerHandler: fires once when its
// seconds have passed; a() resets it so that it fires again after another period.
package org.andengine.b.b.b;

public class b implements org.andengine.b.b.c
{
	private final float seconds;
	private final a callback;
	private float elapsed;
	private boolean fired;

	public b(float seconds, a callback)
	{
		this.seconds = seconds;
		this.callback = callback;
	}

	public void a()
	{
		fired = false;
		elapsed = 0;
	}

	public void b(float secondsElapsed)
	{
		if (fired)
		{
			return;
		}
		elapsed += secondsElapsed;
		if (elapsed >= seconds)
		{
			fired = true;
			callback.a(this);
		}
	}
}
