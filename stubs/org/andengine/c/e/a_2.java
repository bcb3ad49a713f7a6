// Stand-in written from this project's callers for the engine's AnimatedSprite. The current tile
// steps from first to last by the durations as the sprite is updated. A run that does not loop
// stops once its time is over, keeping the tile last shown, so [k, k+1] with 1 ms frames shows k.
package org.andengine.c.e;

public class a_2 extends d
{
	private final int tileCount;
	private int currentTile;
	private long[] durations;
	private int firstTile, frameCount;
	private boolean loop, running;
	private float progressMs;
	private long totalMs;

	public a_2(float x, float y, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vertexBufferManager)
	{
		super(x, y, region, vertexBufferManager);
		tileCount = region.count();
	}

	public void a(long[] durations, int first, int last, boolean loop)
	{
		this.durations = durations;
		this.firstTile = first;
		this.frameCount = last - first + 1;
		this.loop = loop;
		this.running = true;
		this.progressMs = 0;
		this.totalMs = 0;
		for (int i = 0; i < frameCount; i++)
		{
			// The engine requires exactly one duration per frame and throws otherwise, but here a
			// shorter array is reused from its start.
			totalMs += durations[i % durations.length];
		}
		showFrame(0);
	}

	public int currentTile() { return currentTile; }

	@Override
	protected void onUpdate(float seconds)
	{
		if (!running)
		{
			return;
		}
		progressMs += seconds * 1000;
		if (progressMs > totalMs)
		{
			if (!loop)
			{
				running = false;
				return;
			}
			progressMs %= totalMs;
		}
		long end = 0;
		for (int frame = 0; frame < frameCount; frame++)
		{
			end += durations[frame % durations.length];
			if (progressMs <= end)
			{
				showFrame(frame);
				return;
			}
		}
	}

	private void showFrame(int frame)
	{
		currentTile = Math.min(firstTile + frame, tileCount - 1);
	}
}
