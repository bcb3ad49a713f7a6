// Stand-in written from this project's callers for the engine's FontFactory: the font file is read
// from the assets under the base path.
package org.andengine.opengl.a;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class b
{
	private static String basePath = "";

	public static void a(String path)
	{
		basePath = path;
	}

	public static a_2 a(FontManager fontManager, org.andengine.opengl.c.a.a.a_2 texture, AssetManager assets, String file,
			float size, boolean antiAlias, int colour, float strokeWidth, int strokeColour)
	{
		try (InputStream in = assets.open(basePath + file))
		{
			return new a_2(basePath + file, size, colour);
		}
		catch (IOException e)
		{
			throw new IllegalStateException("Font asset not found: " + basePath + file, e);
		}
	}
}
