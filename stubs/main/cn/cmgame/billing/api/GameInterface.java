// Stand-in for China Mobile's billing SDK, which is not rebuilt here. exit() confirms;
// billing answers unpaid unless a test itself sets paid.
package cn.cmgame.billing.api;

import android.app.Activity;

public class GameInterface {

	public static boolean paid;

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface PayCallback {
		void onResult(boolean paid);
	}

	public static void exit(Activity activity, GameExitCallback callback) {
		callback.onConfirmExit();
	}

	public static void doBilling(Activity activity, String payCode, PayCallback callback) {
		callback.onResult(paid);
	}
}
