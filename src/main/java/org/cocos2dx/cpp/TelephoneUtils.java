/*
 * Sorts the SIM's operator code into one of two carrier groups.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephoneUtils {

	/** SIM卡运营商: 1 中国移动, 0 其他 */
	public static int getProvidersType(Context context) {
		String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		// A switch on a null String throws, so null becomes empty and yields 0.
		switch (operator == null ? "" : operator) {
			case "46000":
			case "46002":
			case "46004":
			case "46007":
			case "46008":
				return 1;
			default:
				return 0;
		}
	}
}
