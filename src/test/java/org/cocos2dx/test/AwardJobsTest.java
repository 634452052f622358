/*
 * Robolectric tests that drive the redeem dialog, HttpSend submissions and IAPHandler messages
 * against the local AwardServer. They check what reached the game through the calls that
 * ShadowIAPJni records, and also toasts, dialog text and started activities. Each test starts from
 * a fresh AppActivity, whose onCreate fills in IAPJni's handler, with the network up and an empty
 * call list.
 */
package org.cocos2dx.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import com.fengwan.zhuzhuzxia_AndGame.R;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.HttpSend;
import org.cocos2dx.cpp.IAPHandler;
import org.cocos2dx.cpp.IAPJni;
import org.cocos2dx.host.AwardServer;
import org.cocos2dx.host.Phone;
import org.cocos2dx.host.ShadowIAPJni;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AwardJobsTest {

	private AppActivity game;

	@Before
	public void startGame() throws Exception {
		// start creates the server only once, so it stays up across tests; calls is cleared after
		// setup so that only the test's own calls are counted.
		AwardServer.start();
		Phone.network(true);
		game = Robolectric.setupActivity(AppActivity.class);
		ShadowIAPJni.calls.clear();
	}

	/** As the game calls it: strings from native code are never the interned literals. */
	private static List<String> submit(String actType, String keyName) {
		new HttpSend().httpSubmit(new String(actType), new String(keyName), "{\"content\":\"hi\"}");
		// Idling runs what the reply posted to the main looper before the calls are copied.
		shadowOf(Looper.getMainLooper()).idle();
		return new ArrayList<>(ShadowIAPJni.calls);
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 100 times at 50 ms each, about five seconds, and idles the looper each round
		// so that results posted back from background work get handled.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static IAPHandler redeem(String code) {
		IAPHandler handler = IAPJni.getIAPHandler();
		// Callers post SHOWDIALOG first, so that the dialog and its fields are in place.
		handler.editTextName.setText(code);
		IAPHandler.dialog.findViewById(R.id.btn_ok).performClick();
		return handler;
	}

	private static void post(int what) {
		IAPJni.getIAPHandler().sendEmptyMessage(what);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void goodCodeGivesItsItemsShowsNoteAndCloses() throws Exception {
		post(IAPHandler.SHOWDIALOG);
		redeem("GIFT2026");
		waitFor(() -> !IAPHandler.dialog.isShowing());
		// The server answers with the pairs 1,100 and 2,5, and each pair becomes one
		// sendDuihuanPackage call, in order.
		assertEquals(List.of("sendDuihuanPackage(1,100)", "sendDuihuanPackage(2,5)"), ShadowIAPJni.calls);
		assertEquals("100 coins, 5 hearts", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyOrBadCodeKeepsDialogOpenWithHint() throws Exception {
		post(IAPHandler.SHOWDIALOG);
		IAPHandler handler = redeem("");
		// The empty-code hint is checked right after the click, with no waiting.
		assertEquals("请输入激活码！", handler.textView.getText().toString());
		redeem("NOSUCHCODE");
		// The server answers status 0 for an unknown code: the retry hint shows, the dialog stays
		// open, and the game gets no call.
		waitFor(() -> handler.textView.getText().toString().equals("兑换码无效，请重新输入！"));
		assertTrue(IAPHandler.dialog.isShowing());
		assertEquals(List.of(), ShadowIAPJni.calls);
	}

	@Test
	public void networkDownIsShownAndToldToGame() {
		post(IAPHandler.SHOWDIALOG);
		assertEquals(View.INVISIBLE, IAPJni.getIAPHandler().textView.getVisibility());
		Phone.network(false);
		post(IAPHandler.SHOWDIALOG);
		assertEquals("无法连接网络！", IAPJni.getIAPHandler().textView.getText().toString());
		// With the network off, the submit reaches the game as networkError.
		assertEquals(List.of("networkError()"), submit("DuiHuan", "status"));
	}

	@Test
	public void replyOtherThan200IsANetworkError() {
		// An empty act makes the server answer 404, which the app reports as networkError1.
		assertEquals(List.of("networkError1()"), submit("", "noSuchAct"));
	}

	@Test
	public void promotionStatusTurnsOnWheelAndRedeem() {
		assertEquals(List.of("getZPEnabled()"), submit("ZhuanPan", "status"));
		// calls is not cleared between the two submits, so the second list begins with the first
		// call.
		assertEquals(List.of("getZPEnabled()", "setShowCDkey(1)"), submit("DuiHuan", "status"));
	}

	@Test
	public void wheelGetsServerProbabilities() {
		assertEquals(List.of("setZPActiveProbability(40,30,20,10)"), submit("ZhuanPan", "click"));
	}

	@Test
	public void wheelPrizeIsSaved() {
		assertEquals(List.of("setZPActiveGetAwardStatus(1)"), submit("ZhuanPan", "getAward"));
	}

	@Test
	public void exchangeSucceedsAndShowsHint() {
		assertEquals(List.of("setZPActiveExChange(1)", "showSunmitHint()"), submit("ZhuanPan", "exchange"));
	}

	@Test
	public void feedbackIsAccepted() {
		assertEquals(List.of("setFeedbackStatus(1)"), submit("", "feedback"));
	}

	@Test
	public void contactSendsPhoneIdsAndOpensDialerAndQQ() {
		TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSubscriberId("460001234567890");
		shadowOf(phone).setDeviceId("860000000000001");
		assertEquals(List.of("setMailbox(help@award-service.example)"), submit("", "contact"));
		// The contact query carries the channel, version, IMSI and IMEI, and no log line may
		// contain the IMEI.
		assertEquals("ChannelID=0&APPVer=1.0&IMSI=460001234567890&IMEI=860000000000001", AwardServer.lastQuery);
		assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("860000000000001")));
		// The dialer and chat URIs use the numbers from the contact reply.
		post(IAPHandler.CALL_TEL);
		assertEquals("tel:4001234567", shadowOf(game).getNextStartedActivity().getDataString());
		post(IAPHandler.OPEN_QQ);
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345",
				shadowOf(game).getNextStartedActivity().getDataString());
	}
}
