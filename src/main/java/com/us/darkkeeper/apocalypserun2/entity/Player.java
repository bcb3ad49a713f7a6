/*
 * Abstract runner sprite on runTiledRegion tied to a Box2D dynamic body. The constructor builds
 * the body and gives the physics world a handler whose b() override calls onDeath once when p()
 * falls to zero or below and, while running is set, forces horizontal speed to 10. Jumps are gated
 * by a counter that addJump raises and removeJump lowers, and the animation methods use the
 * disjoint frame ranges 0–29, 30–59 and 60–79.
 */
package com.us.darkkeeper.apocalypserun2.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.us.darkkeeper.apocalypserun2.manager.ResourceManager;

import org.andengine.c.e.a_2;

public abstract class Player extends a_2 
{

 

	private boolean    running = false;
    /**
     * jump needs this to be at least 1; it has no bounds, so extra removeJump calls push it below
     * zero and jump stays inert until addJump brings it back up.
     */
    private int        jumpsUsed = 0;
	public  Body       body;
	/**
	 * Latches on the first death check that passes, so onDeath runs only once per Player.
	 */
	private boolean    dead = false;

	//---------------------------------------------
    //FRAME DURATIONS
    //---------------------------------------------
	private final long[] frameDurationForRun = { 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12,
                                                 12, 12, 12, 12, 12, 12, 12, 12, 12 };
	
	private final long[] frameDurationForJump = { 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24,
                                                  24, 24, 24, 24, 24, 24, 24, 24, 24, 24 };
	
	private final long[] frameDurationForDeath = { 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
                                                   100, 100, 100, 100 };

  //---------------------------------------------
  //CONSTRUCTOR
  //---------------------------------------------
	public Player(float x, float y, org.andengine.opengl.d.e vertexBufferManager, final org.andengine.b.a.b camera, org.andengine.d.a.a.e physicsWorld) 
	{
		super(x, y, ResourceManager.getInstance().runTiledRegion, vertexBufferManager);
		// createBody reads o() and p() from the sprite, so it has to come after super.
		createBody(camera, physicsWorld);
		camera.a(this);
	}


	//---------------------------------------------
	//PHYSICS
	//---------------------------------------------
	private void createBody(final org.andengine.b.a.b camera, org.andengine.d.a.a.e physicsWorld)
	{
		body = org.andengine.d.a.a.d.a(physicsWorld, o(), p(), 10, 160, BodyDef.BodyType.DynamicBody, org.andengine.d.a.a.d.a(0, 0, 0));
        // The tag lives in Box2D user data, like "gm1" and "fm1" on the enemy bodies.
        body.setUserData("player");
      	body.setFixedRotation(true);
		a_2 center = new a_2(o(), p(), ResourceManager.getInstance().runTiledRegion, i());

		physicsWorld.a(new org.andengine.d.a.a.b(this, body, true, true)
		{
			@Override
			public void b(final float secondsElapsed)
			{
				super.b(secondsElapsed);
                camera.b(0.1f);


                // dead is set before onDeath is called, so later runs of this handler skip the
                // call.
                if(Player.this.p() <= 0 && !dead)
                {
                	dead = true;
                    onDeath();
                }
                
                if (running == true)
				{
					// Only x is replaced; y is read back, so vertical speed is kept: a velocity of
					// (3, -4) becomes (10, -4).
					body.setLinearVelocity(new Vector2(10, body.getLinearVelocity().y));
				}

                
			}
		});   

	}



	//---------------------------------------------
	//ANIMATIONS
	//---------------------------------------------

    public void startRunning()
    {
        this.running = true;
        // Thirty frames, 30 to 59, for the thirty 12 entries; true is passed here but false for
        // jump and death.
        this.a(frameDurationForRun, 30, 59, true);
    }
    
    public void playJump()
    {
    	this.a(frameDurationForJump, 0, 29, false);
    }
    
    public void stopRunning()
    {
        // Clears only the flag: the animation is left as it is, and the body handler stops
        // overwriting x velocity.
        this.running = false;
    }

    /** Run.png has no swing frames: the swing shows the jump frames until startRunning. */
    public void startAttack()
    {
        playJump();
    }

    public void playDeath()
    {
    	this.a(frameDurationForDeath, 60, 79, false);
    }

	//---------------------------------------------
	//JUMP LOGIC
	//---------------------------------------------
	
	public void jump(int normal)
	{
		// Below 1, nothing happens, the sound call included.
		if(this.jumpsUsed >= 1)
		{
			ResourceManager.getInstance().jumpSound.d();
			// Integer division: normal 5 gives 2 + 9 = 11, normal 0 gives 9, and normal -3 gives
			// -1 + 9 = 8 because Java truncates toward zero; x velocity is kept.
			body.setLinearVelocity(new Vector2(body.getLinearVelocity().x, normal/2+9));
		}
	}
	
	public void addJump()
	{
		this.jumpsUsed += 1;
	}
	
	public void removeJump()
	{
		this.jumpsUsed -= 1;
	}
	//---------------------------------------------
	//GAME OVER SCREEN TRANSITION
	//---------------------------------------------
    public abstract void onDeath();

}
