// Stand-in for a payment SDK, which is not rebuilt here: it answers unpaid unless a test itself sets paid.
package com.xiaomi.gamecenter.wxwap;

import android.app.Activity;
import android.content.Context;

public class HyWxWapPay {

	public static boolean paid;

	public interface PayCallback {
		void onResult(boolean paid);
	}

	public static void init(Context context, String appId, String appKey) {
	}

	public static void pay(Activity activity, String payCode, PayCallback callback) {
		callback.onResult(paid);
	}
}
