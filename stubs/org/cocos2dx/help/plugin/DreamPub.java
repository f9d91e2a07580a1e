// Stand-in for the cocos2d-x plug-in bridge (the engine is not rebuilt): the native game calls the
// host through these two fields.
package org.cocos2dx.help.plugin;

import android.app.Activity;

import com.garrivik.collapse.GameObserver;

public class DreamPub {

    public static Activity _activity;

    public static GameObserver gameObserver;
}
