/*
 * Shows a static "Loading..." label in the title font at (400, 240), the point the other scenes
 * centre their content on; it holds no state, so onResume and unload do nothing.
 */
package com.us.darkkeeper.apocalypserun2.scene;

import org.andengine.c.f.b_2;

import com.us.darkkeeper.apocalypserun2.base.BaseScene;
import com.us.darkkeeper.apocalypserun2.manager.SceneManager;

public class LoadingScene extends BaseScene
{
    public LoadingScene()
    {
    }

    @Override
    public void createScene()
    {
        a(new org.andengine.c.c.a.b(org.andengine.f.a.c.a.b_3));
        c(new b_2(400.0F, 240.0F, this.gameResources.titleFont, "Loading...", this.vertexBufferManager));
    }

    @Override
    public void onResume()
    {
    }

    @Override
    public SceneManager.SceneType getSceneType()
    {
        return SceneManager.SceneType.SCENE_LOADING;
    }

    @Override
    public void unload()
    {
    }
}
