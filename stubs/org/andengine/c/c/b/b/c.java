// Stand-in written from this project's callers for the engine's SpriteMenuItem.
package org.andengine.c.c.b.b;

public class c extends org.andengine.c.e.d implements b
{
	private final int id;

	public c(int id, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vertexBufferManager)
	{
		super(0, 0, region, vertexBufferManager);
		this.id = id;
	}

	public int b() { return id; }
}
