// Stand-in written from this project's callers for the engine's buildable texture atlas: the build
// fails when its images do not fit in it.
package org.andengine.opengl.c.a.a;

public class c
{
	private final int width, height;
	private float imagesArea;
	private boolean imageTooLarge;
	private boolean loaded;

	public c(org.andengine.opengl.c.TextureManager textureManager, int width, int height)
	{
		this(textureManager, width, height, org.andengine.opengl.c.f.b);
	}

	public c(org.andengine.opengl.c.TextureManager textureManager, int width, int height, org.andengine.opengl.c.f options)
	{
		this.width = width;
		this.height = height;
	}

	void add(int imageWidth, int imageHeight)
	{
		imagesArea += (float) imageWidth * imageHeight;
		imageTooLarge |= imageWidth > width || imageHeight > height;
	}

	public void a(org.andengine.opengl.c.a.b.a.a builder) throws org.andengine.opengl.c.a.b.a.b.a
	{
		// Spacing and padding are ignored here, and the engine packs the rectangles, so its build
		// can fail where this one passes.
		if (imageTooLarge || imagesArea > (float) width * height)
		{
			throw new org.andengine.opengl.c.a.b.a.b.a("The images do not fit in the " + width + "x" + height + " atlas");
		}
	}

	public void f() { loaded = true; }
	public void g() { loaded = false; }
}
