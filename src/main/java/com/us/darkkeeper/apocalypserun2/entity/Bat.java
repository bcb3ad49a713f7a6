/*
 * Sprite on ResourceManager's bulletsTiledRegion; the constructor picks frames 0–1 or 1–2 from
 * fromTheLeft, then passes a second object built from its x to a().
 */
package com.us.darkkeeper.apocalypserun2.entity;

import com.us.darkkeeper.apocalypserun2.manager.ResourceManager;

import org.andengine.c.e.a_2;

public class Bat extends a_2
{
	
	//---------------------------------------------
    //CONSTRUCTOR
    //---------------------------------------------
	public Bat(float x, float y, org.andengine.opengl.d.e vertexBufferManager, org.andengine.d.a.a.e physicsWorld, boolean fromTheLeft) 
	{
		super(x, y, ResourceManager.getInstance().bulletsTiledRegion, vertexBufferManager);
		if(!fromTheLeft)
		{
			a(new long[] { 1, 1 }, 0, 1, false);
		}
		else
		{
			a(new long[] { 1, 1 }, 1, 2, false);
		}
		// Built from 1, the start x and x + 2700, so for x = 100 the arguments are 1, 100 and
		// 2800.
		final org.andengine.c.a.c bulletCircularPath = new org.andengine.c.a.c(1, x, x + 2700);
		a(bulletCircularPath.a());
	}

}
