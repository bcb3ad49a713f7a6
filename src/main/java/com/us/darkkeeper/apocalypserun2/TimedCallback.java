/*
 * Accumulates engine time and calls its callback once for each whole interval that has passed,
 * carrying the remainder over to the next step.
 */
package com.us.darkkeeper.apocalypserun2;

/**
 * Engine update handler that calls its callback each time its interval has passed, until it is
 * unregistered. setInterval changes the interval from the next tick on.
 */
public class TimedCallback implements org.andengine.b.b.c
{
	private float interval;
	private float elapsed = 0;
	private final Callback callback;

	public TimedCallback(float interval, Callback callback)
	{
		this.interval = interval;
		this.callback = callback;
	}

	public void setInterval(float interval)
	{
		this.interval = interval;
	}

	@Override
	public void a()
	{
		// Clears the accumulated time, so counting starts again from zero.
		elapsed = 0;
	}

	@Override
	public void b(float secondsElapsed)
	{
		elapsed += secondsElapsed;
		// With an interval of 0.5, one 1.2 s step calls onTick twice and leaves 0.2; the loop ends
		// only for a positive interval.
		while (elapsed >= interval)
		{
			elapsed -= interval;
			callback.onTick();
		}
	}

	public interface Callback
	{
		void onTick();
	}
}
