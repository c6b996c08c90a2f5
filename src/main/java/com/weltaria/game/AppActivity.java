package com.weltaria.game;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: shows the welcome screen that the splash ads cover.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate; this layout holds R.id.welcome, which the SDK splash covers.
        setContentView(R.layout.welcome);
    }
}
