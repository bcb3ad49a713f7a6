// Stand-in written from this project's callers for the exception the atlas build throws.
package org.andengine.opengl.c.a.b.a.b;

public class a extends Exception
{
	public a(String message)
	{
		super(message);
	}
}
