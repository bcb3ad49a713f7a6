/*
 * Sprite on ResourceManager's shieldTiledRegion whose constructor calls spin(); spin passes frames
 * 0–1 at 100 each and flash frames 1–2 at 200 each, both with true.
 */
package com.us.darkkeeper.apocalypserun2.entity;

import com.us.darkkeeper.apocalypserun2.manager.ResourceManager;

import org.andengine.c.e.a_2;

public class Gem extends a_2 
{
    private boolean collected = false;
    private final long[] frameDurationForSpin = { 100, 100 };
    private final long[] frameDurationForFlash = { 200, 200 };

    //---------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------
    public Gem(float x, float y, org.andengine.opengl.d.e vertexBufferManager, org.andengine.d.a.a.e physicsWorld)
    {
        super(x, y, ResourceManager.getInstance().shieldTiledRegion, vertexBufferManager);
        spin();
    }

    //---------------------------------------------
    // ANIMATIONS
    //---------------------------------------------
    public void spin()
    {
        this.a(frameDurationForSpin, 0, 1, true);
    }

    public void flash()
    {
        // Its range shares frame 1 with spin's; each array has two entries for its two frames.
        this.a(frameDurationForFlash, 1, 2, true);
    }
}
