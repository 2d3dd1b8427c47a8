package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the Cocos2d-x engine's activity (the engine is a host and is not rebuilt): a plain
 * Activity, so that AdsActivity runs without the engine's view.
 */
public class Cocos2dxActivity extends Activity{
}
