// Stand-in written from this project's callers for the engine's ScaleMenuItemDecorator. It stands
// in the menu for the item it wraps, holding that item at its centre, and scales it on selection.
package org.andengine.c.c.b.b.a;

public class b extends org.andengine.c.Entity implements org.andengine.c.c.b.b.b
{
	private final org.andengine.c.c.b.b.b item;
	private final float selectedScale, unselectedScale;

	public b(org.andengine.c.c.b.b.b item, float selectedScale, float unselectedScale)
	{
		super(0, 0, ((org.andengine.c.Entity) item).width(), ((org.andengine.c.Entity) item).height());
		this.item = item;
		this.selectedScale = selectedScale;
		this.unselectedScale = unselectedScale;
		item.b(width / 2, height / 2);
		c(item);
		e(unselectedScale);
	}

	public int b() { return item.b(); }
	public boolean a(org.andengine.input.a.a_2 touchEvent, float localX, float localY) { return item.a(touchEvent, localX, localY); }
	public void onSelected() { e(selectedScale); }
	public void onUnselected() { e(unselectedScale); }
}
