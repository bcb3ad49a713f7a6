// Stand-in written from this project's callers for the engine's TextOptions.
package org.andengine.c.f;

public class c
{
	private final org.andengine.f.a.a.a align;

	public c(org.andengine.f.a.a.a align)
	{
		this.align = align;
	}
}
