// Stand-in written from this project's callers for the engine's TextureOptions presets.
package org.andengine.opengl.c;

public class f
{
	public static final f b = new f();
	public static final f f = new f();
}
