/*
 * Enemy sprite on fm1TiledRegion with a Box2D body tagged "fm1" whose handler sets its whole
 * velocity on each b() call. Health comes from the constructor and falls through takeDamage. The
 * attack and death animations use the adjacent frame ranges 0–37 and 38–49 of the same region.
 */
package com.us.darkkeeper.apocalypserun2.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.us.darkkeeper.apocalypserun2.manager.ResourceManager;

import org.andengine.c.e.a_2;

public class Zombie extends a_2 
{

    public  Body                      body;


	private boolean                   animating = false;

	//---------------------------------------------
    // FRAME DURATIONS
    //---------------------------------------------
	private final long[] frameDurationForAttack = { 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16,
                                                    16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16 };
	
	private final long[] frameDurationForDeath = { 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24 };

	private int health;
	
	//---------------------------------------------
    //CONSTRUCTOR
    //---------------------------------------------
	public Zombie(float x, float y, org.andengine.opengl.d.e vertexBufferManager, org.andengine.d.a.a.e physicsWorld, int currentHealth) 
	{
		super(x, y, ResourceManager.getInstance().fm1TiledRegion, vertexBufferManager);
		this.health = currentHealth;
		createBody(physicsWorld);
	}

	//---------------------------------------------
    //PHYSICS
    //---------------------------------------------
	private void createBody(org.andengine.d.a.a.e physicsWorld)
	{
		body = org.andengine.d.a.a.d.a(physicsWorld, o(), p(), 100, 170, BodyDef.BodyType.DynamicBody, org.andengine.d.a.a.d.a(0, 0, 0));
		body.setUserData("fm1");
		// Fixed rotation keeps the body from turning under contacts.
		body.setFixedRotation(true);

		physicsWorld.a(new org.andengine.d.a.a.b(this, body, true, true)
		{
			@Override
			public void b(final float secondsElapsed)
			{
				super.b(secondsElapsed);
				// Both components are overwritten with (-2, -1), so any vertical speed the physics
				// world gave the body since the last call is discarded, unlike Skeleton, which
				// keeps its y.
				Zombie.this.body.setLinearVelocity(new Vector2(-2.0f, -1.0f));
			}
		});
	}

	//---------------------------------------------
    //ANIMATIONS
    //---------------------------------------------
	public void playAttack()
	{
		this.animating = true;
		// Loops frames 0 to 37, matching the 38 entries of 16.
		this.a(frameDurationForAttack, 0, 37, true);
	}
	
	public void  playDeath()
	{
		this.animating = true;
		// Frames 38 to 49 are twelve frames for the twelve 24 entries, starting right after the
		// attack range's last frame, 37.
		this.a(frameDurationForDeath, 38, 49, false);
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
        // No floor is applied: health 2 after takeDamage(3) is -1, so a death test must accept
        // values below zero.
        this.health -= amount;
    }


}
