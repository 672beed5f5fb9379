// Stand-in for the native cocos2d-x game's side of JNI: logs what the game receives.
package com.dorletor.agent;

import android.util.Log;

public class GameJNI {

	public static void callFunc(String func, String param) {
		Log.i("GameJNI", func + " " + param);
	}

	public static void setSoundOff(String value) {
		Log.i("GameJNI", "setSoundOff " + value);
	}
}
