// Stand-in for the game's native side (cocos2d-x and the game's C++, not rebuilt here):
// a Robolectric shadow of IAPJni that records and prints each call into the game.
package org.cocos2dx.host;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.cpp.IAPJni;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric routes each IAPJni method of the same signature here, so a call into the game only
 * prints "game <- " plus the call and appends it to calls, in call order.
 */
@Implements(IAPJni.class)
public class ShadowIAPJni {

	public static final List<String> calls = new CopyOnWriteArrayList<>();

	private static void game(String call) {
		System.out.println("game <- " + call);
		calls.add(call);
	}

	@Implementation
	protected static void networkError() {
		game("networkError()");
	}

	@Implementation
	protected static void networkError1() {
		game("networkError1()");
	}

	@Implementation
	protected static void setShowCDkey(int show) {
		game("setShowCDkey(" + show + ")");
	}

	@Implementation
	protected static void setZPActiveProbability(String probability) {
		game("setZPActiveProbability(" + probability + ")");
	}

	@Implementation
	protected static void setZPActiveGetAwardStatus(int status) {
		game("setZPActiveGetAwardStatus(" + status + ")");
	}

	@Implementation
	protected static void setZPActiveExChange(int status) {
		game("setZPActiveExChange(" + status + ")");
	}

	@Implementation
	protected static void sendDuihuanPackage(int id, int count) {
		game("sendDuihuanPackage(" + id + "," + count + ")");
	}

	@Implementation
	protected static void setMailbox(String email) {
		game("setMailbox(" + email + ")");
	}

	@Implementation
	protected static void setFeedbackStatus(int status) {
		game("setFeedbackStatus(" + status + ")");
	}

	@Implementation
	protected static void orderSuccessByIAP() {
		game("orderSuccessByIAP()");
	}

	@Implementation
	protected static void orderFailedByIAP() {
		game("orderFailedByIAP()");
	}

	@Implementation
	protected static void showSunmitHint() {
		game("showSunmitHint()");
	}

	@Implementation
	protected void getZPEnabled() {
		game("getZPEnabled()");
	}
}
