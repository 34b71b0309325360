/*
 * Stand-in for the cocos2d-x engine's helper: sendAlert2 stands for the hand-over of a message to
 * the game, which is not here, and logs each message under the tag "Cocos2dxHelper".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {

	public static void sendAlert2(String message) {
		Log.i("Cocos2dxHelper", message);
	}
}
