/*
 * Enemy sprite on gm1TiledRegion with a Box2D body tagged "gm1" whose handler pins its horizontal
 * speed on each b() call. Health is set from the constructor and lowered by takeDamage. The two
 * animations use the disjoint frame ranges 0–23 and 24–38 of the same region.
 */
package com.us.darkkeeper.apocalypserun2.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.us.darkkeeper.apocalypserun2.manager.ResourceManager;

import org.andengine.c.e.a_2;

public class Skeleton extends a_2 
{

    public  Body                          body;
    private boolean                       animating = false;
	private int hitCount = 0;

	//---------------------------------------------
    // FRAME DURATIONS
    //---------------------------------------------
	private final long[] frameDurationForIdle = { 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16 };
	private final long[] frameDurationForDeath = { 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16 };

	private int health;
	//---------------------------------------------
    //CONSTRUCTOR
    //---------------------------------------------
	public Skeleton(float x, float y, org.andengine.opengl.d.e vertexBufferManager, org.andengine.d.a.a.e physicsWorld, int currentHealth) 
	{
		super(x, y, ResourceManager.getInstance().gm1TiledRegion, vertexBufferManager);
		this.health = currentHealth;
		createBody(physicsWorld);
	}

	//---------------------------------------------
    //PHYSICS
    //---------------------------------------------
	private void createBody(org.andengine.d.a.a.e physicsWorld)
	{
		body = org.andengine.d.a.a.d.a(physicsWorld, o(), p(), 150, 170, BodyDef.BodyType.DynamicBody, org.andengine.d.a.a.d.a(0, 0, 0));
		body.setUserData("gm1");
		// Fixed rotation keeps the body from turning under contacts.
		body.setFixedRotation(true);

		physicsWorld.a(new org.andengine.d.a.a.b(this, body, true, true)
		{
			@Override
			public void b(final float secondsElapsed)
			{
				super.b(secondsElapsed);
				// Only x is pinned to -2; y is read back, so vertical motion from the physics
				// world carries over.
				Skeleton.this.body.setLinearVelocity(new Vector2(-2.0f, Skeleton.this.body.getLinearVelocity().y));
			}
		});
	}

	//---------------------------------------------
    //ANIMATIONS
    //---------------------------------------------
	public void playAttack()
	{
		this.animating = true;
		// Loops frames 0 to 23, one for each of the 24 entries of frameDurationForIdle.
		this.a(frameDurationForIdle, 0, 23, true);
	}

	public void  playDeath()
	{
		this.animating = true;
		// Frames 24 to 38 are fifteen frames for the fifteen death entries, passed with false,
		// unlike the looping attack.
		this.a(frameDurationForDeath, 24, 38, false);
	}


    //---------------------------------------------
    //HEALTH
    //---------------------------------------------
    public int getHealth()
    {
        return health;
    }

    public void takeDamage(int amount)
    {
        // No floor is applied: health 3 after takeDamage(5) is -2, so a death test must accept
        // values below zero, not only zero.
        this.health -= amount;
    }

  
}
