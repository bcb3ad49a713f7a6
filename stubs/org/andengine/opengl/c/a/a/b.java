// Stand-in written from this project's callers for the engine's texture region factory: the image
// is read from the assets under the base path, and its size is the region's (0 when it is missing).
package org.andengine.opengl.c.a.a;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class b
{
	private static String basePath = "";

	public static void a(String path)
	{
		basePath = path;
	}

	public static org.andengine.opengl.c.c.b a(c atlas, Context context, String file)
	{
		int[] size = size(context, file);
		atlas.add(size[0], size[1]);
		return new org.andengine.opengl.c.c.b(size[0], size[1]);
	}

	public static org.andengine.opengl.c.c.c a(c atlas, Context context, String file, int columns, int rows)
	{
		int[] size = size(context, file);
		atlas.add(size[0], size[1]);
		return new org.andengine.opengl.c.c.c(size[0] / columns, size[1] / rows, columns * rows);
	}

	public static org.andengine.opengl.c.c.b a(a_2 atlas, Context context, String file, int x, int y)
	{
		// The engine places the image at x, y and throws when it crosses the atlas edge, but here
		// both the position and the check are skipped.
		int[] size = size(context, file);
		return new org.andengine.opengl.c.c.b(size[0], size[1]);
	}

	private static int[] size(Context context, String file)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = context.getAssets().open(basePath + file))
		{
			BitmapFactory.decodeStream(in, null, options);
		}
		catch (IOException e)
		{
			org.andengine.f.d.a.a(e);
		}
		return new int[] { Math.max(0, options.outWidth), Math.max(0, options.outHeight) };
	}
}
