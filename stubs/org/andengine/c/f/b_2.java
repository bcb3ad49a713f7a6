// Stand-in written from this project's callers for the engine's Text: it keeps its string.
package org.andengine.c.f;

public class b_2 extends org.andengine.c.Entity
{
	private CharSequence text;
	private float anchorX = 0.5f, anchorY = 0.5f;

	public b_2(float x, float y, org.andengine.opengl.a.a_2 font, CharSequence text, org.andengine.opengl.d.e vertexBufferManager)
	{
		this(x, y, font, text, text.length(), new c(org.andengine.f.a.a.a.LEFT), vertexBufferManager);
	}

	public b_2(float x, float y, org.andengine.opengl.a.a_2 font, CharSequence text, c options, org.andengine.opengl.d.e vertexBufferManager)
	{
		this(x, y, font, text, text.length(), options, vertexBufferManager);
	}

	public b_2(float x, float y, org.andengine.opengl.a.a_2 font, CharSequence text, int maxLength, c options, org.andengine.opengl.d.e vertexBufferManager)
	{
		super(x, y, 0, 0);
		this.text = text;
	}

	/**
	 * The engine throws when the string is longer than the maximum length, but here a string of
	 * any length is kept.
	 */
	public void a(CharSequence text) { this.text = text; }
	public CharSequence text() { return text; }

	/** Anchor point, as fractions of the text's size. */
	public void i(float anchorX, float anchorY)
	{
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}
}
