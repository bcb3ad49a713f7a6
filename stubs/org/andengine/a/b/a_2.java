// Stand-in written from this project's callers for the engine's Music. Nothing is heard; play,
// pause and looping are kept.
package org.andengine.a.b;

public class a_2
{
	private boolean playing, looping;

	/** Play. */
	public void d() { playing = true; }

	/** Pause. */
	public void e() { playing = false; }
	public void a(boolean looping) { this.looping = looping; }
	public boolean isPlaying() { return playing; }
}
