// Stand-in written from this project's callers for the engine's PhysicsConnector: each step it
// moves its shape to its body, at 32 pixels a metre. Shapes have no rotation here.
package org.andengine.d.a.a;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class b
{
	final org.andengine.c.b_2 shape;
	private final Body body;
	private final boolean updatePosition;

	public b(org.andengine.c.b_2 shape, Body body, boolean updatePosition, boolean updateRotation)
	{
		this.shape = shape;
		this.body = body;
		this.updatePosition = updatePosition;
	}

	public void b(float secondsElapsed)
	{
		if (updatePosition)
		{
			Vector2 position = body.getPosition();
			shape.b(position.x * d.PIXELS_PER_METER, position.y * d.PIXELS_PER_METER);
		}
	}
}
