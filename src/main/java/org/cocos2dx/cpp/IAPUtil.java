/*
 * Reads device state through StartApplication.instance, so it needs that field set: connectivity,
 * the app's version name, and the SIM and device IDs.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class IAPUtil {

	public static boolean isNetworkAvailable() {
		NetworkInfo info = ((ConnectivityManager) StartApplication.instance
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network the info is null, which counts as offline.
		return info != null && info.isConnected();
	}

	public static String getVersion() {
		try {
			Context context = StartApplication.instance;
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			// A package that cannot be found gives an empty version.
			return "";
		}
	}

	public static String getIMSI() {
		return telephony().getSubscriberId();
	}

	public static String getIMEI() {
		return telephony().getDeviceId();
	}

	private static TelephonyManager telephony() {
		return (TelephonyManager) StartApplication.instance.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
