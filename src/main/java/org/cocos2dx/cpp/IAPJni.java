/*
 * Static bridge between the game's native code and Android: the native methods call into the game,
 * and the static Java methods are what the game calls out to. AppActivity must call init first,
 * because the helpers that use the activity or the handler throw a NullPointerException before
 * then. UI work is posted to the UI thread, and the award code is sent from a new thread. A
 * purchase's result only reaches the handler, as a BUYSUCCESS or BUYFAILD message.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.gdd.analytics.GuddAgent;
import com.xiaomi.gamecenter.wxwap.HyWxWapPay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java和游戏(C++)之间的桥
 */
public class IAPJni {

	public static String channelId = "0";
	public static String qq_number;
	public static String phone_number;
	public static boolean isNetwork;
	/** 游戏发ORDER前设置的计费点 */
	public static String payCode;

	private static AppActivity appActivity;
	private static IAPHandler iapHandler;
	/**
	 * The one instance through which the instance-level native getZPEnabled is called.
	 */
	private static final IAPJni zpAct = new IAPJni();

	public static native void networkError();
	public static native void networkError1();
	public static native void setShowCDkey(int show);
	public static native void setZPActiveProbability(String probability);
	public static native void setZPActiveGetAwardStatus(int status);
	public static native void setZPActiveExChange(int status);
	public static native void sendDuihuanPackage(int id, int count);
	public static native void setMailbox(String email);
	public static native void setFeedbackStatus(int status);
	public static native void orderSuccessByIAP();
	public static native void orderFailedByIAP();
	public static native void showSunmitHint();
	/** 告诉游戏转盘活动已开启 */
	public native void getZPEnabled();

	public static void init(AppActivity activity, IAPHandler handler) {
		appActivity = activity;
		iapHandler = handler;
	}

	public static AppActivity getAppActivity() {
		return appActivity;
	}

	public static Context getContext() {
		return appActivity;
	}

	public static IAPHandler getIAPHandler() {
		return iapHandler;
	}

	public static IAPJni getZPAct() {
		return zpAct;
	}

	/** 兑换码发给服务器 */
	public static void checkAwardCode(final String code) {
		// A fresh thread keeps the request off the caller's thread; a JSONException is only
		// printed, and then nothing is sent.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String json = new JSONObject().put("code", code).toString();
					new HttpSend().httpSubmit("DuiHuan", "getCode", json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public static void showToast(final String text) {
		// Toasts need the UI thread, so the toast is posted there and this method returns at once.
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(appActivity, text, Toast.LENGTH_LONG).show();
			}
		});
	}

	public static void callTel() {
		// If phone_number was never set, concatenation writes null as text, giving tel:null.
		appActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_number)));
	}

	public static void openQQ() {
		appActivity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq_number)));
	}

	public static void statData(String data) {
		GuddAgent.onEvent(appActivity, data);
	}

	/** 购买: 移动开关打开时走移动计费, 否则走HyWxWapPay */
	public static void order() {
		// The dialog is dismissed in orderResult whichever SDK answers; payCode must be set before
		// this call.
		final MyProgressDialog progress = new MyProgressDialog(appActivity);
		progress.show();
		if (StartApplication.MobileKG) {
			GameInterface.doBilling(appActivity, payCode, new GameInterface.PayCallback() {
				@Override
				public void onResult(boolean paid) {
					orderResult(progress, paid);
				}
			});
		} else {
			HyWxWapPay.pay(appActivity, payCode, new HyWxWapPay.PayCallback() {
				@Override
				public void onResult(boolean paid) {
					orderResult(progress, paid);
				}
			});
		}
	}

	private static void orderResult(MyProgressDialog progress, boolean paid) {
		progress.dismiss();
		// Only the paid flag is passed on: true sends BUYSUCCESS, false sends BUYFAILD.
		iapHandler.sendEmptyMessage(paid ? IAPHandler.BUYSUCCESS : IAPHandler.BUYFAILD);
	}
}
