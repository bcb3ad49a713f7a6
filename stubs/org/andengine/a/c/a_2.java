// Stand-in written from this project's callers for the engine's Sound. Nothing is heard; plays,
// stops and looping are kept.
package org.andengine.a.c;

public class a_2
{
	private int plays;
	private boolean playing, looping;

	/** Play. */
	public void d()
	{
		plays++;
		playing = true;
	}

	/** Stop. */
	public void e() { playing = false; }
	public void a(boolean looping) { this.looping = looping; }
	public int plays() { return plays; }
}
