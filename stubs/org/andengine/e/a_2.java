// Stand-in written from this project's callers for the engine's game interface: the hooks the
// base game activity calls in order, and the callback that hands over the first scene.
package org.andengine.e;

public interface a_2
{
	org.andengine.b.a.b onCreateCamera();

	/**
	 * Unlike the engine's hooks, this one and onPopulateScene take no completion callback.
	 */
	void onCreateResources();

	void onCreateScene(b callback);

	void onPopulateScene(org.andengine.c.c.e scene);

	interface b
	{
		void a(org.andengine.c.c.e scene);
	}
}
