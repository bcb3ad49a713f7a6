// Stand-in written from this project's callers for the engine's BitmapTextureAtlas.
package org.andengine.opengl.c.a.a;

public class a_2
{
	private boolean loaded;

	public a_2(org.andengine.opengl.c.TextureManager textureManager, int width, int height, org.andengine.opengl.c.f options)
	{
	}

	public void f() { loaded = true; }
	public void g() { loaded = false; }
}
