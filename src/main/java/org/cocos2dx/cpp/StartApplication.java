/*
 * Process entry point. It loads the main native library and, when ParamTool.imp approves and the
 * carrier type is 1, also sets MobileKG, loads a second native library and may clear MDKeyKG based
 * on the app signature. It then initializes the payment SDK. When ParamTool.imp passes, it records
 * a launch count in SharedPreferences and reports it as an analytics event. The static flags are
 * read later by StartActivity and IAPHandler.exit.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.SharedPreferences;

import com.gdd.analytics.GuddAgent;
import com.unicom.shield.UnicomApplicationWrapper;
import com.xiaomi.gamecenter.wxwap.HyWxWapPay;

import org.json.JSONException;
import org.json.JSONObject;

public class StartApplication extends UnicomApplicationWrapper {
	public static StartApplication instance;
	/**
	 * Set only in onCreate; StartActivity and exit read it.
	 */
	public static boolean MobileKG =false;
	public static boolean MDKeyKG = true;
    	public static int Count =1; //app启动次数
	@Override
	public void onCreate() {
	instance =this;
		// Loaded first, before any native call.
		System.loadLibrary("gugame164");

		if(ParamTool.imp(this)){
		int st = TelephoneUtils.getProvidersType(this);
			if(st==1){
				String sign =MD5.getSign(this);
				// Only a matching signature hash clears MDKeyKG, which sends StartActivity
				// straight to AppActivity.
				if (sign.equals("a4adaf2cd438076776ab45a4d9cace4d")) {
					MDKeyKG=false;
				}

				MobileKG = true;
				System.loadLibrary("megjb");
			}
		}
		HyWxWapPay.init(this, "YOUR_APP_ID", "YOUR_APP_KEY");
		if(ParamTool.imp(this)){
			saveId(this);
		}
	}
		public void onCreateAfter() {
			super.onCreate();
		}

	/*统计数据接口
	 * type = 1 启动数据
	 * 						data ={
	*							"type": 1,
	*							"startCount": 9
	*						}
	*/
	protected static void saveId(Context context){
		SharedPreferences preferences = context.getSharedPreferences("wwj",MODE_PRIVATE);
		// A missing count reads as 0 and is treated as launch 1.
		Count = preferences.getInt("startCount",0);
		if (Count == 0) {
			Count = 1;
		}
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("type",1);
			jObj.put("startCount",Count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SharedPreferences.Editor editor = preferences.edit();
		// Stores the next launch number. For example, the first run reports 1 and saves 2, and the
		// second run reports 2 and saves 3.
		editor.putInt("startCount",Count+1);
		editor.commit();
		GuddAgent.onEvent(context, jObj.toString()); //此处调用统计数据接口
	}


	}
