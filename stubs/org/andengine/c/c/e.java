// Stand-in written from this project's callers for the engine's Scene: update handlers, a child
// scene (modal or not), a background, touch areas and a scene touch listener.
package org.andengine.c.c;

import java.util.ArrayList;

public class e extends org.andengine.c.Entity
{
	private e childScene;
	private boolean childModalUpdate, childModalTouch;
	private org.andengine.c.c.a.b background;
	private boolean backgroundEnabled = true;
	private c touchListener;
	private final ArrayList<d> touchAreas = new ArrayList<d>();
	private final org.andengine.b.b.UpdateHandlerList updateHandlers = new org.andengine.b.b.UpdateHandlerList();

	public e()
	{
		super(0, 0, 0, 0);
	}

	/** Protected, so that a scene outside this class hierarchy reaches a menu's listener setter. */
	protected void a(e childScene)
	{
		a(childScene, false, false, false);
	}

	public void a(e childScene, boolean modalDraw, boolean modalUpdate, boolean modalTouch)
	{
		this.childScene = childScene;
		this.childModalUpdate = modalUpdate;
		this.childModalTouch = modalTouch;
	}

	public void ad() { childScene = null; }
	public e getChildScene() { return childScene; }
	public void a(org.andengine.c.c.a.b background) { this.background = background; }
	public void c(boolean backgroundEnabled) { this.backgroundEnabled = backgroundEnabled; }
	public void a(c touchListener) { this.touchListener = touchListener; }
	public void a(org.andengine.b.b.c updateHandler) { updateHandlers.add(updateHandler); }
	public void a(d touchArea) { touchAreas.add(touchArea); }
	public void A() { updateHandlers.clear(); }

	@Override
	public void update(float seconds)
	{
		// The engine runs a scene's update handlers inside the modal check below, so a
		// modal-update child pauses them, but here they always run.
		updateHandlers.update(seconds);
		if (childScene == null || !childModalUpdate)
		{
			if (background != null && backgroundEnabled)
			{
				background.update(seconds);
			}
			super.update(seconds);
		}
		if (childScene != null)
		{
			childScene.update(seconds);
		}
	}

	/** A touch in scene coordinates: the child scene first, then the touch areas, then the listener. */
	public boolean touch(org.andengine.input.a.a_2 touchEvent)
	{
		if (childScene != null)
		{
			if (childScene.touch(touchEvent))
			{
				return true;
			}
			if (childModalTouch)
			{
				return false;
			}
		}
		for (d area : new ArrayList<d>(touchAreas))
		{
			org.andengine.c.Entity entity = (org.andengine.c.Entity) area;
			// The engine converts the touch through the area's transform, but here only position
			// and size count, so rotation and scale are ignored.
			if (entity.contains(touchEvent.x, touchEvent.y)
					&& onAreaTouched(area, touchEvent, touchEvent.x - entity.sceneX() + entity.width() / 2,
							touchEvent.y - entity.sceneY() + entity.height() / 2))
			{
				return true;
			}
		}
		return touchListener != null && touchListener.a(this, touchEvent);
	}

	protected boolean onAreaTouched(d area, org.andengine.input.a.a_2 touchEvent, float localX, float localY)
	{
		return area.a(touchEvent, localX, localY);
	}
}
