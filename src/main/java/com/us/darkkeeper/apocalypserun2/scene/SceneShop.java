/*
 * Builds the shop screen: a background sprite at (400, 240) and five buttons. One button leads to
 * the upgrades scene and four call purchase methods on the activity. createScene runs
 * createBackground before createMenu, and createMenu passes this scene to menuScene.a so the
 * a(...) callback at the end is given the items. Buttons are told apart only by the int ids in the
 * fields, matched in that callback's switch.
 */
package com.us.darkkeeper.apocalypserun2.scene;

import com.us.darkkeeper.apocalypserun2.base.BaseScene;
import com.us.darkkeeper.apocalypserun2.manager.ResourceManager;
import com.us.darkkeeper.apocalypserun2.manager.SceneManager;
import com.us.darkkeeper.apocalypserun2.manager.SceneManager.SceneType;

import org.andengine.c.c.b.a_2;

public class SceneShop extends BaseScene implements a_2.a {
	private a_2 menuScene;
	/**
	 * The ids 0 to 4 are constant variables, which lets the switch in a(...) use them as case
	 * labels; they must stay distinct.
	 */
	private final int upgradesItemId = 0;
	private final int characterItemId = 1;
	private final int environmentItemId = 2;
	private final int petItemId = 3;
	private final int lifeItemId = 4;

	@Override
	public void createScene() {
		createBackground();
		createMenu();
	}

	@Override
	public void onResume() {

	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_SHOP;
	}

	@Override
	public void unload() {

	}

	private void createBackground() {
		c(new org.andengine.c.e.d(400f, 240f, gameResources.shopRegion,
				vertexBufferManager) {
			@Override
			protected void a_(org.andengine.opengl.util.d pGLState, org.andengine.b.a.b pCamera) {
				super.a_(pGLState, pCamera);
				pGLState.d();
			}
		});
		c(false);

	}

	private void createMenu(){
		menuScene = new a_2(camera);
		menuScene.b(400f, 240f);

		// Every item wraps an id and a region with the same 1.2f, 1.0f pair; only upgrades uses
		// shopOkRegion, while the four purchase items share shopBuyRegion.
		org.andengine.c.c.b.b.b upgrades = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(upgradesItemId, gameResources.shopOkRegion, vertexBufferManager), 1.2f, 1.0f);
		org.andengine.c.c.b.b.b character = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(characterItemId, gameResources.shopBuyRegion, vertexBufferManager), 1.2f, 1.0f);
		org.andengine.c.c.b.b.b environment = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(environmentItemId, gameResources.shopBuyRegion, vertexBufferManager), 1.2f, 1.0f);
		org.andengine.c.c.b.b.b pet = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(petItemId, gameResources.shopBuyRegion, vertexBufferManager), 1.2f, 1.0f);
		org.andengine.c.c.b.b.b life = new org.andengine.c.c.b.b.a.b(new org.andengine.c.c.b.b.c(lifeItemId, gameResources.shopBuyRegion, vertexBufferManager), 1.2f, 1.0f);



		menuScene.a(upgrades);
		menuScene.a(character);
		menuScene.a(environment);
		menuScene.a(pet);
		menuScene.a(life);

		menuScene.d();
		menuScene.c(false);

		// Offsets are set after menuScene.d() and c(false): upgrades alone at (0, -130), the four
		// purchase items in one row at y = -44 from x = -193 to 193.
		upgrades.b(0f, -130f);
		character.b(-193f, -44f);
		environment.b(-62f, -44f);
		pet.b(65f, -44f);
		life.b(193f, -44f);

		menuScene.a(this);
		a(menuScene);
		c(false);

	}

	@Override
	public boolean a(a_2 pMenuScene, org.andengine.c.c.b.b.b pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		// Each matched case plays buttonSound.d() first and returns true; only the upgrades id
		// changes scene, the other four hand off to the activity's buy methods.
		switch (pMenuItem.b()){
			case upgradesItemId:
				ResourceManager.getInstance().buttonSound.d();
				SceneManager.getInstance().showUpgrades(engine);
				return true;
			case characterItemId:
				ResourceManager.getInstance().buttonSound.d();
				ResourceManager.getInstance().activity.buyCharacter();
				return true;
			case environmentItemId:
				ResourceManager.getInstance().buttonSound.d();
				ResourceManager.getInstance().activity.buyEnvironment();
				return true;
			case petItemId:
				ResourceManager.getInstance().buttonSound.d();
				ResourceManager.getInstance().activity.buyPet();
				return true;
			case lifeItemId:
				ResourceManager.getInstance().buttonSound.d();
				ResourceManager.getInstance().activity.buyLife();
				return true;
			default:
				return false;
		}
	}

}
