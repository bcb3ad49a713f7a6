/*
 * Sprite on ResourceManager's swordTiledRegion whose constructor picks one of two 19-frame ranges
 * from goingAway, every frame at 22.
 */
package com.us.darkkeeper.apocalypserun2.entity;

import com.us.darkkeeper.apocalypserun2.manager.ResourceManager;

import org.andengine.c.e.a_2;

public class Arrow extends a_2 
{

	//---------------------------------------------
	//CONSTRUCTOR
	//---------------------------------------------
    private final long[] frameDurationForShoot = { 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22 };

    public Arrow(float x, float y, org.andengine.opengl.d.e vertexBufferManager, org.andengine.d.a.a.e physicsWorld, boolean goingAway) 
	{
		super(x, y, ResourceManager.getInstance().swordTiledRegion, vertexBufferManager);
        if(!goingAway)
        {
            // Frames 0 through 18 are 19 frames, one for each entry of frameDurationForShoot.
            a(frameDurationForShoot, 0, 18, false);
        }
        else
        {
            // 20 through 38 is again 19 frames, so the same array fits; frame 19 falls in neither
            // range.
            a(frameDurationForShoot, 20, 38, false);
        }


    }
	
}
