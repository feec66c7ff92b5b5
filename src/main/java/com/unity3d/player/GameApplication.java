/*
 * Sets up the app-wide settings store once per process, in Application.onCreate, so
 * SettingSp.getInstance already holds a store when activities ask for it.
 */
package com.unity3d.player;

import android.app.Application;

import com.unity3d.player.util.SettingSp;

/**
 * Readies SettingSp before any activity is built: UnityPlayerActivity reads it in its field
 * initializers, before onCreate.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SettingSp.init(this);
    }
}
