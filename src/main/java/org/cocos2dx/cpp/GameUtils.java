/*
 * Starts quitting by passing the activity's decor view to the listener as the clicked view.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.view.View.OnClickListener;

public class GameUtils {

	/** 退出流程的第一步: 把点击交给listener */
	public static void startQuit(Activity activity, OnClickListener listener) {
		listener.onClick(activity.getWindow().getDecorView());
	}
}
