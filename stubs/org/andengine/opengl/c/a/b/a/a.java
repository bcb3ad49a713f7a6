// Stand-in written from this project's callers for the engine's texture atlas builder.
package org.andengine.opengl.c.a.b.a;

public class a
{
	public a(int borderSpacing, int sourceSpacing, int padding)
	{
	}
}
