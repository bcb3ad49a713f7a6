// Stand-in written from this project's callers: the update handlers of the engine or of a scene,
// in registration order. A handler may register or unregister handlers, itself too, as they run.
package org.andengine.b.b;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * A set here, so a handler registered twice runs only once. AndEngine's list holds it twice and
 * runs it twice.
 */
public class UpdateHandlerList extends LinkedHashSet<c>
{
	public void update(float seconds)
	{
		for (c handler : new ArrayList<c>(this))
		{
			if (contains(handler))
			{
				handler.b(seconds);
			}
		}
	}
}
