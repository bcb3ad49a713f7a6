/*
 * Shows a tutorial background with two buttons: back returns to the menu scene and play starts the
 * game, both through SceneManager. createScene builds the background and then the menu. createMenu
 * passes this scene to menuScene.a so the a(...) callback is given the two items, which it tells
 * apart by id.
 */
package com.us.darkkeeper.apocalypserun2.scene;

import com.us.darkkeeper.apocalypserun2.base.BaseScene;
import com.us.darkkeeper.apocalypserun2.manager.ResourceManager;
import com.us.darkkeeper.apocalypserun2.manager.SceneManager;
import com.us.darkkeeper.apocalypserun2.manager.SceneManager.SceneType;

import org.andengine.c.c.b.a_2;

public class SceneTutorial extends BaseScene implements a_2.a {
	
	private a_2 menuScene;
	/**
	 * Constant ids 0 and 1 serve as case labels in a(...); any other id falls to default and
	 * returns false.
	 */
	private final int backItemId = 0;
	private final int playItemId = 1;
	
	@Override
	public void createScene() {
		createBackground();
		createMenu();
	}

	/**
	 * Resuming this scene always sends the player to the menu, never back into the tutorial.
	 */
	@Override
	public void onResume() {
		SceneManager.getInstance().showMenu(engine);
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_TUTORIAL;
	}

	@Override
	public void unload() {
		
	}
	
	private void createBackground() {
		// The background is centred at half of camera.g() and camera.h(), unlike the fixed (400,
		// 240) the menu uses.
		c(new org.andengine.c.e.d(camera.g() / 2f, camera.h() / 2f, gameResources.tutorialRegion, vertexBufferManager) {
			@Override
			protected void a_(org.andengine.opengl.util.d pGLState, org.andengine.b.a.b pCamera) {
				super.a_(pGLState, pCamera);
				pGLState.d();
			}
		});
	}
	
	private void createMenu(){
		menuScene = new a_2(camera);
		menuScene.b(400f, 240f);
		
		// Both buttons use the same 1.2f, 1.0f pair as the shop items.
		org.andengine.c.c.b.b.b backItem = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(backItemId, gameResources.backButtonRegion, vertexBufferManager), 1.2f, 1.0f);
		org.andengine.c.c.b.b.b playItem = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(playItemId, gameResources.playRegion, vertexBufferManager), 1.2f, 1.0f);
		
		menuScene.a(backItem);
		menuScene.a(playItem);
		
		menuScene.d();
		menuScene.c(false);
		
		// Both buttons share y = -200: back at the far left, x = -350, and play centred at x = 0.
		backItem.b(-350f, -200f);
		playItem.b(0f, -200f);
		
		menuScene.a(this);
		a(menuScene);
		
	}

	@Override
	public boolean a(a_2 pMenuScene, org.andengine.c.c.b.b.b pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		// Both cases play buttonSound.d() before changing scene and return true.
		switch (pMenuItem.b()){
			case backItemId:
				ResourceManager.getInstance().buttonSound.d();
				SceneManager.getInstance().showMenu(engine);
				return true;
			case playItemId:
				ResourceManager.getInstance().buttonSound.d();
				SceneManager.getInstance().startGame(engine);
				return true;
			default:
				return false;
		}
	}

}
