// Stand-in for Unity's player view: no engine runs; each message for the game is written to the log.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

	public static final String TAG = "Unity";

	public static Activity currentActivity;

	public UnityPlayer(Context context) {
		super(context);
	}

	/**
	 * What the game would receive: one log line with the game object, the method and the message.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i(TAG, gameObject + "." + method + "(" + message + ")");
	}
}
