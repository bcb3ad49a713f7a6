// Stand-in written from this project's callers for the engine's Rectangle, used as touch areas.
package org.andengine.c.b;

public class b extends org.andengine.c.Entity implements org.andengine.c.c.d
{
	public b(float x, float y, float width, float height, org.andengine.opengl.d.e vertexBufferManager)
	{
		super(x, y, width, height);
	}

	public boolean a(org.andengine.input.a.a_2 touchEvent, float localX, float localY)
	{
		return false;
	}
}
