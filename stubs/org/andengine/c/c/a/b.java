// Stand-in written from this project's callers for the engine's plain colour Background.
package org.andengine.c.c.a;

public class b
{
	private final org.andengine.f.a.c.a colour;

	public b(org.andengine.f.a.c.a colour)
	{
		this.colour = colour;
	}

	public void update(float seconds)
	{
	}
}
