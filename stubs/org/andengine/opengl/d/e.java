// Stand-in written from this project's callers for the engine's vertex-buffer manager, passed
// through to every entity. Nothing is drawn.
package org.andengine.opengl.d;

public class e
{
}
