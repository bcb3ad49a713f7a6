// Stand-in written from this project's callers for the engine's HorizontalAlign.
package org.andengine.f.a.a;

public enum a
{
	LEFT, CENTER, RIGHT
}
