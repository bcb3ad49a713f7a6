// Stand-in written from this project's callers for the engine's Font. Nothing is drawn.
package org.andengine.opengl.a;

public class a_2
{
	private final String file;
	private final float size;
	private final int colour;
	private boolean loaded;

	a_2(String file, float size, int colour)
	{
		this.file = file;
		this.size = size;
		this.colour = colour;
	}

	/** Load. */
	public void d() { loaded = true; }
}
