// Stand-in written from this project's callers for the engine's AnimatedSpriteMenuItem.
package org.andengine.c.c.b.b;

public class a_2 extends org.andengine.c.e.a_2 implements b
{
	private final int id;

	public a_2(int id, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vertexBufferManager)
	{
		super(0, 0, region, vertexBufferManager);
		this.id = id;
	}

	public int b() { return id; }
}
