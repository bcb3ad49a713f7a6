// Stand-in written from this project's callers for the engine's BoundCamera: while its bounds are
// on, the centre is kept so that the view stays inside them.
package org.andengine.b.a;

public class a_2 extends b
{
	private float minX, minY, maxX, maxY;
	private boolean boundsEnabled;

	public a_2(float x, float y, float width, float height)
	{
		super(x, y, width, height);
	}

	public void a(float minX, float minY, float maxX, float maxY)
	{
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}

	public void a(boolean boundsEnabled) { this.boundsEnabled = boundsEnabled; }

	@Override
	public void a(float centerX, float centerY)
	{
		if (boundsEnabled)
		{
			// When the bounds are narrower than the view, this pins the centre to minX plus half
			// the width. AndEngine's BoundCamera centres on the bounds instead.
			centerX = Math.max(minX + g() / 2, Math.min(maxX - g() / 2, centerX));
			centerY = Math.max(minY + h() / 2, Math.min(maxY - h() / 2, centerY));
		}
		super.a(centerX, centerY);
	}
}
