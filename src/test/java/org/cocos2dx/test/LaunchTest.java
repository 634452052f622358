/*
 * Robolectric tests of app start: StartActivity finishes and starts the next activity, a launch
 * count is kept in the wwj preferences and reported to analytics, and billing can take over the
 * launch.
 */
package org.cocos2dx.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.Signature;
import android.telephony.TelephonyManager;
import cn.cmgame.billing.api.GameOpenActivity;
import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.StartActivity;
import org.cocos2dx.cpp.StartApplication;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void newProcess() {
		// Puts back the static switches that a rerun of onCreate may have changed.
		StartApplication.MobileKG = false;
		StartApplication.MDKeyKG = true;
	}

	private String launch() {
		StartActivity start = Robolectric.setupActivity(StartActivity.class);
		assertTrue(start.isFinishing());
		return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void launchStartsGameCountsLaunchesAndReportsThem() {
		assertEquals(AppActivity.class.getName(), launch());
		// This call comes on top of the onCreate that Robolectric runs when it creates the
		// application; the test expects the count to reach 3.
		app.onCreate();
		assertEquals(3, app.getSharedPreferences("wwj", Context.MODE_PRIVATE).getInt("startCount", 0));
		assertEquals("{\"type\":1,\"startCount\":2}", ShadowLog.getLogsForTag("GuddAgent").get(1).msg);
	}

	@Test
	public void chinaMobileSimWithUnofficialSignatureOpensBilling() {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] {new Signature("0a0b0c")};
		// Rerunning onCreate makes it read the SIM operator and signature set above.
		app.onCreate();
		assertEquals(GameOpenActivity.class.getName(), launch());
	}
}
