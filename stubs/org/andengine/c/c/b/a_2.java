// Stand-in written from this project's callers for the engine's MenuScene: items are attached and
// touchable; an item hit on the up event fires the click listener.
package org.andengine.c.c.b;

public class a_2 extends org.andengine.c.c.a_2
{
	public interface a
	{
		boolean a(a_2 menu, org.andengine.c.c.b.b.b item, float localX, float localY);
	}

	private a listener;

	public a_2(org.andengine.b.a.b camera)
	{
		super(camera);
	}

	public void a(org.andengine.c.c.b.b.b item)
	{
		c(item);
		a((org.andengine.c.c.d) item);
	}

	public void a(a listener)
	{
		this.listener = listener;
	}

	/** Builds the item animations; items keep the positions their callers give them. */
	public void d()
	{
	}

	@Override
	protected boolean onAreaTouched(org.andengine.c.c.d area, org.andengine.input.a.a_2 touchEvent, float localX, float localY)
	{
		if (!(area instanceof org.andengine.c.c.b.b.b))
		{
			return super.onAreaTouched(area, touchEvent, localX, localY);
		}
		org.andengine.c.c.b.b.b item = (org.andengine.c.c.b.b.b) area;
		if (touchEvent.f())
		{
			item.onSelected();
		}
		else if (touchEvent.i())
		{
			item.onUnselected();
		}
		else if (touchEvent.g())
		{
			item.onUnselected();
			return listener != null && listener.a(this, item, localX, localY);
		}
		return true;
	}
}
