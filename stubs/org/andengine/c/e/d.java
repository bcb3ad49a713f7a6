// Stand-in written from this project's callers for the engine's Sprite, sized from its texture
// region. Nothing is drawn.
package org.andengine.c.e;

public class d extends org.andengine.c.Entity implements org.andengine.c.c.d
{
	private final org.andengine.opengl.d.e vertexBufferManager;

	public d(float x, float y, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vertexBufferManager)
	{
		super(x, y, region.b(), region.c());
		this.vertexBufferManager = vertexBufferManager;
	}

	/** Pre-draw hook. */
	protected void a_(org.andengine.opengl.util.d glState, org.andengine.b.a.b camera)
	{
	}

	public boolean a(org.andengine.input.a.a_2 touchEvent, float localX, float localY)
	{
		return false;
	}

	/** Whether the scene-space boxes of the two entities overlap. */
	public boolean a(org.andengine.c.b_2 other)
	{
		// The engine tests the shapes' transformed corners, so rotated sprites may collide
		// differently there.
		return collidesWith((org.andengine.c.Entity) other);
	}

	public void c(float width) { this.width = width; }
	public float q() { return width; }
	public org.andengine.opengl.d.e i() { return vertexBufferManager; }
}
