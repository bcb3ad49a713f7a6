/*
 * Base for the scenes SceneManager shows: the constructor copies the engine, activity, vertex
 * buffer manager and camera out of the ResourceManager singleton, then builds the scene through
 * createScene.
 */
package com.us.darkkeeper.apocalypserun2.base;

import android.app.Activity;

import com.us.darkkeeper.apocalypserun2.manager.ResourceManager;
import com.us.darkkeeper.apocalypserun2.manager.SceneManager.SceneType;

import org.andengine.b.a_2;
import org.andengine.c.c.e;

public abstract class BaseScene extends e
{

    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------
    protected ResourceManager gameResources;
    protected a_2 engine;
    protected Activity activity;
    protected org.andengine.opengl.d.e vertexBufferManager;
    protected org.andengine.b.a.a_2 camera;


    //---------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------

    public BaseScene()
    {
        this.gameResources = ResourceManager.getInstance();
        this.engine = gameResources.engine;
        this.activity = gameResources.activity;
        this.vertexBufferManager = gameResources.vertexBufferManager;
        this.camera = gameResources.camera;
        // Called from the superclass constructor, so a subclass's own field initializers have not
        // run yet, and the ResourceManager fields must be set before any scene is constructed.
        createScene();
    }

    //---------------------------------------------
    // ABSTRACTION
    //---------------------------------------------
    public abstract void createScene();
    public abstract void onResume();
    public abstract void unload();
    /**
     * SceneManager.showScene stores this value as its current scene type.
     */
    public abstract SceneType getSceneType();

}
