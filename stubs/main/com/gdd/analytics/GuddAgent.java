// Stand-in for an analytics SDK: each event goes to the Android log, so a run shows it.
package com.gdd.analytics;

import android.content.Context;
import android.util.Log;

public class GuddAgent {

	public static void onEvent(Context context, String data) {
		Log.i("GuddAgent", data);
	}
}
