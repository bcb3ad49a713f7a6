// Stand-in written from this project's callers for the engine's TouchEvent, in camera or scene
// coordinates (y up).
package org.andengine.input.a;

import android.view.MotionEvent;

public class a_2
{
	public final int action;
	public final float x, y;

	public a_2(int action, float x, float y)
	{
		this.action = action;
		this.x = x;
		this.y = y;
	}

	public boolean f() { return action == MotionEvent.ACTION_DOWN; }
	public boolean g() { return action == MotionEvent.ACTION_UP; }
	public boolean i() { return action == MotionEvent.ACTION_CANCEL; }
}
