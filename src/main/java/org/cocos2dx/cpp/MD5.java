/*
 * Hashes the package's first signing certificate with MD5; any exception leaves the result empty.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class MD5 {

	/** 应用签名证书的MD5(小写十六进制), 没有签名时为空串 */
	public static String getSign(Context context) {
		StringBuilder sign = new StringBuilder();
		try {
			Signature[] signatures = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			if (signatures != null && signatures.length > 0) {
				for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
					// %02x treats a byte as unsigned and pads it to two digits, so byte -1 becomes
					// ff.
					sign.append(String.format("%02x", b));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sign.toString();
	}
}
