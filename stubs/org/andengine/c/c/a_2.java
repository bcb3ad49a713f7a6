// Stand-in written from this project's callers for the engine's CameraScene, a scene laid out in
// camera space (the pause overlay and the menus, shown while the camera is at its start).
package org.andengine.c.c;

public class a_2 extends e
{
	/**
	 * Ignores the camera in this stub. AndEngine's camera scene keeps it, to take touches in
	 * camera coordinates.
	 */
	public a_2(org.andengine.b.a.b camera)
	{
	}
}
