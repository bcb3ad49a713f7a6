// Stand-in written from this project's callers for the engine's PhysicsFactory: box bodies from a
// pixel centre and size, and fixture definitions.
package org.andengine.d.a.a;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

public class d
{
	static final float PIXELS_PER_METER = 32;

	public static FixtureDef a(float density, float elasticity, float friction)
	{
		FixtureDef fixture = new FixtureDef();
		fixture.density = density;
		fixture.restitution = elasticity;
		fixture.friction = friction;
		return fixture;
	}

	public static Body a(e physicsWorld, float x, float y, float width, float height, BodyDef.BodyType type, FixtureDef fixture)
	{
		BodyDef definition = new BodyDef();
		definition.type = type;
		definition.position.set(x / PIXELS_PER_METER, y / PIXELS_PER_METER);
		Body body = physicsWorld.world.createBody(definition);
		PolygonShape box = new PolygonShape();
		box.setAsBox(width / 2 / PIXELS_PER_METER, height / 2 / PIXELS_PER_METER);
		fixture.shape = box;
		body.createFixture(fixture);
		box.dispose();
		return body;
	}

	public static Body a(e physicsWorld, org.andengine.c.b_2 shape, BodyDef.BodyType type, FixtureDef fixture)
	{
		org.andengine.c.Entity entity = (org.andengine.c.Entity) shape;
		// The engine's version also gives the body the shape's rotation, but here every body
		// starts at angle zero.
		return a(physicsWorld, entity.sceneX(), entity.sceneY(), entity.width(), entity.height(), type, fixture);
	}
}
