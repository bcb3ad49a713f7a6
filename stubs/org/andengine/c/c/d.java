// Stand-in written from this project's callers for the engine's touch area.
package org.andengine.c.c;

/**
 * The engine's touch area also declares its own hit test and coordinate conversions, but only the
 * touch callback is declared here.
 */
public interface d
{
	/** Called with the touch in the area's own coordinates (from its bottom-left corner). */
	boolean a(org.andengine.input.a.a_2 touchEvent, float localX, float localY);
}
