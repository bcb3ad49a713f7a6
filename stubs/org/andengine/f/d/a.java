// Stand-in written from this project's callers for the engine's Debug log.
package org.andengine.f.d;

public class a
{
	public static void a(Throwable throwable)
	{
		android.util.Log.e("AndEngine", throwable.toString(), throwable);
	}
}
