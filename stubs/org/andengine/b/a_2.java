// Stand-in written from this project's callers for the engine: the current scene, update
// handlers, runnables for the next update, running state, and the touch entry point.
package org.andengine.b;

import java.util.ArrayList;

public class a_2
{
	private final org.andengine.b.a.b camera;
	private org.andengine.c.c.e scene;
	private final org.andengine.b.b.UpdateHandlerList updateHandlers = new org.andengine.b.b.UpdateHandlerList();
	private final ArrayList<Runnable> runnables = new ArrayList<Runnable>();
	private boolean running;

	public a_2(org.andengine.b.a.b camera)
	{
		this.camera = camera;
	}

	public void a(org.andengine.c.c.e scene) { this.scene = scene; }
	public void a(org.andengine.b.b.c updateHandler) { updateHandlers.add(updateHandler); }
	public void b(org.andengine.b.b.c updateHandler) { updateHandlers.remove(updateHandler); }
	public void m() { updateHandlers.clear(); }
	public void a(Runnable runnable) { runnables.add(runnable); }
	public boolean b() { return running; }
	public void c() { running = true; }
	public void d() { running = false; }

	/** One step: runnables posted before it, engine handlers, the scene, then the camera. */
	public void update(float seconds)
	{
		ArrayList<Runnable> posted = new ArrayList<Runnable>(runnables);
		runnables.clear();
		for (Runnable runnable : posted)
		{
			runnable.run();
		}
		updateHandlers.update(seconds);
		if (scene != null)
		{
			scene.update(seconds);
		}
		camera.b(seconds);
	}

	/** A touch in camera coordinates: the HUD first, then the scene, offset by the camera. */
	public boolean onTouch(int action, float cameraX, float cameraY)
	{
		if (!running || scene == null)
		{
			return false;
		}
		org.andengine.b.a.a.a hud = camera.getHUD();
		if (hud != null && hud.touch(new org.andengine.input.a.a_2(action, cameraX, cameraY)))
		{
			return true;
		}
		return scene.touch(new org.andengine.input.a.a_2(action, cameraX + camera.k() - camera.g() / 2, cameraY + camera.l() - camera.h() / 2));
	}
}
