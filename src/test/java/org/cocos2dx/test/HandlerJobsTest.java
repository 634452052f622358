/*
 * Robolectric tests that post IAPHandler messages to the running game and check the quit dialog,
 * purchases, analytics, the second dialog and a toast. The static paid flags and MobileKG outlive
 * a test, so each test resets them afterwards.
 */
package org.cocos2dx.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import cn.cmgame.billing.api.GameInterface;
import com.fengwan.zhuzhuzxia_AndGame.R;
import java.util.List;
import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.IAPHandler;
import org.cocos2dx.cpp.IAPJni;
import org.cocos2dx.cpp.MyProgressDialog;
import org.cocos2dx.cpp.StartApplication;
import org.cocos2dx.host.ShadowIAPJni;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HandlerJobsTest {

	@After
	public void unpaid() {
		GameInterface.paid = false;
		StartApplication.MobileKG = false;
	}

	private static AppActivity play() {
		AppActivity game = Robolectric.setupActivity(AppActivity.class);
		// Clearing after setup leaves only the calls caused by the test's own posts.
		ShadowIAPJni.calls.clear();
		return game;
	}

	private static void post(int what, Object obj) {
		IAPJni.getIAPHandler().obtainMessage(what, obj).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void quitAnswering(int button) {
		post(IAPHandler.SHOW_QUIT_DIALOG, null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确定退出游戏", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		// The click is handled on the main looper, so the test idles it before checking
		// isFinishing.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void quitCancelKeepsPlayingConfirmFinishesOnBothChannels() {
		AppActivity game = play();
		quitAnswering(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		quitAnswering(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
		StartApplication.MobileKG = true;
		// A fresh activity is needed because the first one is already finishing.
		game = play();
		quitAnswering(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void purchaseShowsProgressAndFailsUnlessBillingPaid() {
		play();
		// paid only sets GameInterface; with MobileKG false the first order goes through
		// HyWxWapPay, whose flag is false, so that order fails.
		GameInterface.paid = true;
		post(IAPHandler.ORDER, null);
		assertTrue(ShadowDialog.getLatestDialog() instanceof MyProgressDialog);
		// Both billing classes answer at once here, so the progress dialog has already been
		// dismissed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		StartApplication.MobileKG = true;
		post(IAPHandler.ORDER, null);
		// The order of the calls shows which SDK handled each purchase.
		assertEquals(List.of("orderFailedByIAP()", "orderSuccessByIAP()"), ShadowIAPJni.calls);
	}

	@Test
	public void statDataReachesAnalytics() {
		play();
		post(IAPHandler.STAT_DATA, "{\"type\":2}");
		List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("GuddAgent");
		// Only the latest GuddAgent line is checked, because launch logs its own events.
		assertEquals("{\"type\":2}", events.get(events.size() - 1).msg);
	}

	@Test
	public void secondDialogShows() {
		play();
		post(IAPHandler.SHOWDIALOG2, null);
		assertTrue(IAPHandler.dialog.isShowing());
		// The dialog from SHOWDIALOG2 has no et input field.
		assertNull(IAPHandler.dialog.findViewById(R.id.et));
	}

	@Test
	public void duihuanSuccessShowsToast() {
		play();
		post(IAPHandler.DUIHUANSUCCESS, "100 coins");
		assertEquals("100 coins", ShadowToast.getTextOfLatestToast());
	}
}
