/*
 * Shows one logo sprite, built at (0, 0) with e(2f) applied and then placed by b(400f, 240f), and
 * in unload calls y() and J() on the sprite and then on the scene itself.
 */
package com.us.darkkeeper.apocalypserun2.scene;

import com.us.darkkeeper.apocalypserun2.base.BaseScene;
import com.us.darkkeeper.apocalypserun2.manager.SceneManager.SceneType;

public class SceneSplash extends BaseScene {

	private org.andengine.c.e.d splashSprite;
	
	@Override
	public void createScene() {
		splashSprite = new org.andengine.c.e.d(0f, 0f, gameResources.logoRegion, vertexBufferManager) {
			@Override
			protected void a_(org.andengine.opengl.util.d pGLState, org.andengine.b.a.b pCamera) {
				super.a_(pGLState, pCamera);
				pGLState.d();
			}
		};
		
		splashSprite.e(2f);
		splashSprite.b(400f, 240f);
		
		c(splashSprite);
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_SPLASH;
	}

	@Override
	public void unload() {
		// splashSprite is only assigned in createScene, so calling unload before it would throw
		// NullPointerException.
		splashSprite.y();
		splashSprite.J();
		y();
		J();
	}

}
