/*
 * Sprite on ResourceManager's energyBallTiledRegion whose constructor passes frames 0–8, nine
 * entries of 16 and true; unlike Player, Skeleton and Zombie it creates no Box2D body.
 */
package com.us.darkkeeper.apocalypserun2.entity;

import com.us.darkkeeper.apocalypserun2.manager.ResourceManager;

import org.andengine.c.e.a_2;

public class Spikes extends a_2
{
	
	private final long[] frameDurationForSpin = { 16, 16, 16, 16, 16, 16, 16, 16, 16 };
	
	//---------------------------------------------
    //CONSTRUCTOR
    //---------------------------------------------
	public Spikes(float x, float y, org.andengine.opengl.d.e vertexBufferManager, org.andengine.d.a.a.e physicsWorld) 
	{
		super(x, y, ResourceManager.getInstance().energyBallTiledRegion, vertexBufferManager);
		this.a(frameDurationForSpin, 0, 8, true);
	}
	
}
