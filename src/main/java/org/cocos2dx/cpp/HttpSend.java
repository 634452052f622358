/*
 * Sends a JSON string as a UTF-8 POST body to one of three server endpoints, chosen by keyName,
 * and turns the reply into game-side effects. httpSubmit blocks the calling thread until the
 * response arrives. On HTTP 200 it hands the body to parseResult, which branches on the same
 * keyName and either calls static IAPJni callbacks or posts Messages to IAPJni's IAPHandler.
 * Failures of connectivity, status or I/O are reported through IAPJni.networkError or
 * networkError1 rather than thrown.
 */
package org.cocos2dx.cpp;

import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpSend {
//	获取电话qq
	private  static  final String link_url="http://app.award-service.example:9448/complain/link.php";
//	投诉
	private   static  final  String ts_url="http://app.award-service.example:9448/complain/index.php";
//	查询转盘 兑换码
	private  static  final  String url="http://app.award-service.example:9448/act/award.php";

    /**
     * keyName picks the endpoint: "feedback" goes to the complaint URL with act=feedback,
     * "contact" goes to the link URL with channel, version, IMSI and IMEI query parameters, and
     * any other key goes to the award URL with act=keyName. actType is not used here; it is only
     * passed on to parseResult.
     */
    public void httpSubmit(String actType, String keyName, String jsonStr) {
	    	// With no connectivity, only networkError is raised and no client is created.
	    	if(!IAPUtil.isNetworkAvailable()){
	    		IAPJni.networkError();
    		}else{
		    	Log.e(keyName, jsonStr);
				String httpUrl;
				if(keyName.equals("feedback")){
					httpUrl = ts_url+"?act=" + keyName;
				}else if(keyName.equals("contact")){
					String verName = IAPUtil.getVersion();
					String imsi = IAPUtil.getIMSI();
					String imei = IAPUtil.getIMEI();
					httpUrl = link_url+"?ChannelID="+IAPJni.channelId+"&APPVer="+verName+"&IMSI="+imsi+"&IMEI="+imei;
				}else{
					httpUrl = url + "?act=" + keyName;
				}
				
				// For "contact" only the base link URL is logged, without the device query
				// parameters.
				Log.e("httpSubmit-url", keyName.equals("contact") ? link_url : httpUrl);
				Log.e("httpSubmit-param", jsonStr);
				HttpPost httpRequest = new HttpPost(httpUrl);
				httpRequest.addHeader("charset", "UTF-8");
				
				DefaultHttpClient client = new DefaultHttpClient();
				try {
					// The loop body runs at most once: both status branches break, and exceptions
					// leave through the catch blocks.
					for(;;){
						//向服务器发送post请求
							StringEntity requestHttpEntity = new StringEntity(jsonStr,"UTF-8");
							httpRequest.setEntity(requestHttpEntity);
							//取得HttpResponse 
							HttpResponse httpResponse = client.execute(httpRequest);
							//若状态码为200，解析返回结果
							if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
								
								String strResult = EntityUtils.toString(httpResponse.getEntity());
								Log.e("httpSubmit-result", strResult);
								// Parsing runs on this same thread, after the body has been fully
								// read.
								parseResult(actType, keyName, strResult);
								break;
							
						}else{
							// A non-200 status reports networkError1, the same callback used for
							// I/O failures, not networkError.
							IAPJni.networkError1();
							break;
						}
					}
				} catch (UnsupportedEncodingException e) {
					IAPJni.networkError1();
					e.printStackTrace();
				} catch (IOException e) {
					IAPJni.networkError1();
					e.printStackTrace();
				} finally {
					// The finally block releases the client's connections after success, a bad
					// status or an exception alike.
					client.getConnectionManager().shutdown();
				}
			}
		}

	/**
	 * For "feedback" the raw body is compared with "ok" (1 if equal, 0 otherwise). All other keys
	 * expect a JSON object body.
	 */
	public void parseResult(String actType, String keyName, String result){

		if(keyName.equals("feedback")){
			if(result.equals("ok"))
				IAPJni.setFeedbackStatus(1);
			else
				IAPJni.setFeedbackStatus(0);
		}

		// Any exception, including a missing key or a body that is not JSON, is caught and
		// printed. Callbacks after the failing step are skipped.
		try {
			JSONObject json = new JSONObject(result);
			if(keyName.equals("status")){
				boolean enabled = json.getBoolean("ActivityEnabled");
				// For ZhuanPan, a disabled activity produces no call at all. For DuiHuan, the flag
				// is passed as 1 or 0.
				if(actType.equals("ZhuanPan")){
					if(enabled)
						IAPJni.getZPAct().getZPEnabled();
				}else if(actType.equals("DuiHuan")){
					IAPJni.setShowCDkey(enabled ? 1 : 0);
				}
			}else if(keyName.equals("click")){
				int userEnabled = json.getInt("UserEnabled");
				// Other UserEnabled values produce no callback.
				if(userEnabled == -1){//活动中
					JSONArray probability = json.getJSONArray("Probability");
					String p = "";
					// Example: Probability [10,20,70] builds "10,20,70,", and the trailing comma
					// is cut to give "10,20,70". An empty array leaves "", so substring(0,-1)
					// throws, and the catch below absorbs it.
					for (int i = 0; i < probability.length(); i++) {
						p = p + probability.optInt(i) + ",";
					}
					p = p.substring(0, p.length()-1);
					Log.e("httpSubmit-parseResult:", p);
					IAPJni.setZPActiveProbability(p);
				}
			}else if(keyName.equals("getAward")){
				boolean saveStatus = json.getBoolean("SaveSuccessful");
				IAPJni.setZPActiveGetAwardStatus(saveStatus ? 1 : 0);
			}else if(keyName.equals("exchange")){
				boolean successful = json.getBoolean("Successful");
				IAPJni.setZPActiveExChange(successful ? 1 : 0);
				if(successful){
					// A successful exchange also queues SUNMIT, which IAPHandler turns into
					// IAPJni.showSunmitHint.
					Message submitMsg = IAPJni.getIAPHandler().obtainMessage(IAPHandler.SUNMIT);  
		            IAPJni.getIAPHandler().sendMessage(submitMsg);  
				}				
			}else if(keyName.equals("getCode")){
				// status arrives as a string. A non-numeric value throws NumberFormatException and
				// ends parsing.
				int status = Integer.valueOf(json.getString("status"));
				Log.e("httpSubmit-getCode1:", String.valueOf(status));	
				if(status == 1){
					String code = json.getString("code");
					// An empty code downgrades status to 0, so the invalid-code message is shown
					// below.
					if(code != null && code.length() > 0){
						String node = json.getString("note");
						Message statMsg = IAPJni.getIAPHandler().obtainMessage(IAPHandler.DUIHUANSUCCESS);
                        statMsg.obj = node;
                        IAPJni.getIAPHandler().sendMessage(statMsg);
						Log.e("httpSubmit-awardCode:", code);					
						// code holds "|"-separated items of two comma-separated integers. For
						// example, "3,10|5,1" calls sendDuihuanPackage(3,10) and then (5,1). Items
						// without exactly two parts are skipped, and a non-numeric part throws and
						// stops the remaining items.
						String[] arr = code.split("\\|");
						if(arr.length > 0){
							for(int i=0;i<arr.length;i++){
								Log.e("httpSubmit-awardInfo:", arr[i]);
								String[] awardInfo = arr[i].split(",");					
								if(awardInfo.length == 2){
									Log.e("httpSubmit-sendAward:", awardInfo[0]);
									IAPJni.sendDuihuanPackage(Integer.valueOf(awardInfo[0]), Integer.valueOf(awardInfo[1]));								
								}
							}
							IAPJni.showToast(node);
						}
					}else{
						status = 0;
					}
				}
				// On success the shared dialog is cancelled. Otherwise MSGSTR with arg1=1 makes
				// the dialog's text view visible with the invalid-code text.
				if(status == 1){
					IAPHandler.winClose();
				}else{
					Message errorMsg = IAPJni.getIAPHandler().obtainMessage(IAPHandler.MSGSTR);
					errorMsg.obj = "兑换码无效，请重新输入！";
					errorMsg.arg1 = 1;
					IAPJni.getIAPHandler().sendMessage(errorMsg);
				}
				
			}else if(keyName.equals("contact")){
				String phone = json.getString("phone");
				String email = json.getString("email");
				String qq = json.getString("QQ");
				// Phone and QQ go into static IAPJni fields; the email goes through setMailbox.
				IAPJni.qq_number = qq;
				IAPJni.phone_number = phone;
				IAPJni.setMailbox(email);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
