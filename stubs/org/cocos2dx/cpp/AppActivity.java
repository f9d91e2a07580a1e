// Stand-in for the cocos2d-x engine's activity (the engine is not rebuilt): a plain view stands
// where the game would draw.
package org.cocos2dx.cpp;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * Extends a plain Activity, whereas the engine's real activity extends Cocos2dxActivity.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View gameView = new View(this);
        gameView.setBackgroundColor(Color.rgb(30, 60, 90));
        setContentView(gameView);
    }
}
