// Stand-in written from this project's callers for the engine's AutoParallaxBackground: its
// layers scroll by changePerSecond times their factor.
package org.andengine.c.c.a;

import java.util.ArrayList;

public class a extends b
{
	private final ArrayList<org.andengine.c.c.a.d.a> layers = new ArrayList<org.andengine.c.c.a.d.a>();
	private float changePerSecond;
	private float parallaxValue;

	public a(float red, float green, float blue, float changePerSecond)
	{
		super(new org.andengine.f.a.c.a(red, green, blue));
		this.changePerSecond = changePerSecond;
	}

	public void a(org.andengine.c.c.a.d.a layer) { layers.add(layer); }
	public void a(float changePerSecond) { this.changePerSecond = changePerSecond; }

	@Override
	public void update(float seconds)
	{
		parallaxValue += changePerSecond * seconds;
	}
}
