// Stand-in written from this project's callers for the engine's update handler interface.
package org.andengine.b.b;

public interface c
{
	/** Reset. */
	void a();

	/** Update by the seconds that passed. */
	void b(float seconds);
}
