// Stand-in written from this project's callers for the engine's base game activity: it builds the
// engine from the game's camera, calls the game's hooks for resources, first scene and populate in
// that order, shows a plain surface view whose taps go to the engine, and updates the engine 60
// times a second on the main looper while resumed and the engine is running. Nothing is drawn.
package org.andengine.e;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

public abstract class BaseGameActivity extends Activity implements a_2
{
	protected org.andengine.b.a_2 engine;
	protected org.andengine.opengl.d.e vertexBufferManager;
	private org.andengine.b.a.b camera;
	private final org.andengine.opengl.c.TextureManager textureManager = new org.andengine.opengl.c.TextureManager();
	private final org.andengine.opengl.a.FontManager fontManager = new org.andengine.opengl.a.FontManager();
	private final org.andengine.a.c.SoundManager soundManager = new org.andengine.a.c.SoundManager();
	private final org.andengine.a.b.MusicManager musicManager = new org.andengine.a.b.MusicManager();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long lastUpdate;

	private final Runnable loop = new Runnable()
	{
		@Override
		public void run()
		{
			long now = SystemClock.uptimeMillis();
			// The engine updates on its own thread, but here updates run on the main thread, the
			// same one as touches and activity callbacks.
			if (engine.b())
			{
				engine.update((now - lastUpdate) / 1000f);
			}
			lastUpdate = now;
			handler.postDelayed(this, 1000 / 60);
		}
	};

	public org.andengine.opengl.c.TextureManager D() { return textureManager; }
	public org.andengine.opengl.a.FontManager E() { return fontManager; }
	public org.andengine.a.c.SoundManager F() { return soundManager; }
	public org.andengine.a.b.MusicManager G() { return musicManager; }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		camera = onCreateCamera();
		engine = new org.andengine.b.a_2(camera);
		vertexBufferManager = new org.andengine.opengl.d.e();
		SurfaceView surface = new SurfaceView(this);
		surface.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				return engine.onTouch(event.getActionMasked(), event.getX() * camera.g() / view.getWidth(),
						camera.h() - event.getY() * camera.h() / view.getHeight());
			}
		});
		setContentView(surface);
		// The engine calls these hooks only after its surface is ready, not inside onCreate as
		// here.
		onCreateResources();
		onCreateScene(new b()
		{
			@Override
			public void a(org.andengine.c.c.e scene)
			{
				engine.a(scene);
				onPopulateScene(scene);
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		engine.c();
		lastUpdate = SystemClock.uptimeMillis();
		handler.postDelayed(loop, 1000 / 60);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		handler.removeCallbacks(loop);
		engine.d();
	}
}
