// Stand-in written from this project's callers for the engine's tiled texture region; its size is
// the size of one tile.
package org.andengine.opengl.c.c;

public class c extends b
{
	private final int count;

	public c(float tileWidth, float tileHeight, int count)
	{
		super(tileWidth, tileHeight);
		this.count = count;
	}

	public int count() { return count; }
}
