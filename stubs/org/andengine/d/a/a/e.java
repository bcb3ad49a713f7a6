// Stand-in written from this project's callers for the engine's PhysicsWorld over the real Box2D:
// an update handler that steps a Box2D World and then moves every connected shape to its body.
package org.andengine.d.a.a;

import java.util.ArrayList;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;

public class e implements org.andengine.b.b.c
{
	static
	{
		Box2D.init();
	}

	final World world;
	private final PhysicsConnectorManager connectors = new PhysicsConnectorManager();

	public e(Vector2 gravity, boolean allowSleep)
	{
		world = new World(gravity, allowSleep);
	}

	public void a(ContactListener contactListener) { world.setContactListener(contactListener); }
	public void a(b connector) { connectors.add(connector); }
	public void b(b connector) { connectors.remove(connector); }
	public void a(Body body) { world.destroyBody(body); }
	public PhysicsConnectorManager b() { return connectors; }

	public void a()
	{
	}

	public void b(float seconds)
	{
		step(seconds);
		for (b connector : new ArrayList<b>(connectors))
		{
			connector.b(seconds);
		}
	}

	protected void step(float seconds)
	{
		world.step(seconds, 8, 3);
	}
}
