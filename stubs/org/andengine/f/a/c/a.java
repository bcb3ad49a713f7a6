// Stand-in written from this project's callers for the engine's Color.
package org.andengine.f.a.c;

public class a
{
	public static final a b_3 = new a(0, 0, 0);

	private final float red, green, blue;

	public a(float red, float green, float blue)
	{
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
