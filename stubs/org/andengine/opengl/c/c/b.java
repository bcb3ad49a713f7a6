// Stand-in written from this project's callers for the engine's texture region.
package org.andengine.opengl.c.c;

public class b
{
	private final float width, height;

	public b(float width, float height)
	{
		this.width = width;
		this.height = height;
	}

	public float b() { return width; }
	public float c() { return height; }
}
