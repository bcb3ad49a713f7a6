// Stand-in written from this project's callers for the engine's parallax layer.
package org.andengine.c.c.a.d;

public class a
{
	private final float factor;
	private final org.andengine.c.b_2 entity;

	public a(float factor, org.andengine.c.b_2 entity)
	{
		this.factor = factor;
		this.entity = entity;
	}
}
