// Stand-in written from this project's callers for the engine's Camera: a centre and size, an
// optional chased entity and an optional HUD.
package org.andengine.b.a;

public class b
{
	private final float width, height;
	private float centerX, centerY;
	private org.andengine.c.b_2 chaseEntity;
	private org.andengine.b.a.a.a hud;

	public b(float x, float y, float width, float height)
	{
		this.width = width;
		this.height = height;
		this.centerX = x + width / 2;
		this.centerY = y + height / 2;
	}

	public void a(org.andengine.c.b_2 chaseEntity) { this.chaseEntity = chaseEntity; }
	public void a(org.andengine.b.a.a.a hud) { this.hud = hud; }
	public org.andengine.b.a.a.a getHUD() { return hud; }

	public void a(float centerX, float centerY)
	{
		this.centerX = centerX;
		this.centerY = centerY;
	}

	public float g() { return width; }
	public float h() { return height; }
	public float k() { return centerX; }
	public float l() { return centerY; }

	/** Camera update: centre on the chased entity. */
	public void b(float seconds)
	{
		if (hud != null)
		{
			hud.update(seconds);
		}
		if (chaseEntity != null)
		{
			org.andengine.c.Entity entity = (org.andengine.c.Entity) chaseEntity;
			a(entity.sceneX(), entity.sceneY());
		}
	}
}
