// Stand-in written from this project's callers for the engine's fixed-step PhysicsWorld: the
// Box2D world advances in steps of 1/stepsPerSecond for the time that passed.
package org.andengine.d.a.a;

import com.badlogic.gdx.math.Vector2;

public class a extends e
{
	private final float stepLength;
	private float unstepped;

	public a(int stepsPerSecond, Vector2 gravity, boolean allowSleep)
	{
		super(gravity, allowSleep);
		stepLength = 1f / stepsPerSecond;
	}

	@Override
	protected void step(float seconds)
	{
		unstepped += seconds;
		while (unstepped >= stepLength)
		{
			unstepped -= stepLength;
			super.step(stepLength);
		}
	}
}
