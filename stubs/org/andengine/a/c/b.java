// Stand-in written from this project's callers for the engine's SoundFactory: the sound is opened
// from the assets under the base path; a missing file is an IOException.
package org.andengine.a.c;

import android.content.Context;

import java.io.IOException;

public class b
{
	private static String basePath = "";

	/**
	 * Takes any path in this stub. AndEngine's factory throws unless the path is empty or ends
	 * with a slash.
	 */
	public static void a(String path)
	{
		basePath = path;
	}

	public static a_2 a(SoundManager soundManager, Context context, String file) throws IOException
	{
		context.getAssets().open(basePath + file).close();
		return new a_2();
	}
}
