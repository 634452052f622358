// The host's start: Robolectric launches the app as a launcher would (StartApplication, then
// StartActivity and the activity it starts), with the award server stand-in up. Not a test.
package org.cocos2dx.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.HttpSend;
import org.cocos2dx.cpp.StartActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartRun {

	@Test
	public void start() throws Exception {
		AwardServer.start();
		Phone.network(true);
		StartActivity start = Robolectric.setupActivity(StartActivity.class);
		Intent next = shadowOf(start).getNextStartedActivity();
		System.out.println("StartActivity started " + next.getComponent().getClassName()
				+ (start.isFinishing() ? " and finished" : ""));
		Robolectric.buildActivity(AppActivity.class, next).setup();
		// the game asks the award server whether redeem codes are on
		new HttpSend().httpSubmit("DuiHuan", "status", "{}");
	}
}
