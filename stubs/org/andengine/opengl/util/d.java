// Stand-in written from this project's callers for the engine's GL state. Nothing is drawn.
package org.andengine.opengl.util;

public class d
{
	/** Enables dithering. */
	public void d()
	{
	}
}
