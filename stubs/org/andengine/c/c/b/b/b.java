// Stand-in written from this project's callers for the engine's menu item interface.
package org.andengine.c.c.b.b;

public interface b extends org.andengine.c.b_2, org.andengine.c.c.d
{
	/** The item's id. */
	int b();

	default void onSelected()
	{
	}

	default void onUnselected()
	{
	}
}
