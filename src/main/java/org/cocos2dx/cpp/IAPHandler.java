/*
 * Runs on a Looper and dispatches Messages by their what code. Purchase, statistics, contact and
 * hint codes are forwarded to static IAPJni methods, while dialog codes build views here.
 * showDialog builds the code-entry dialog, whose OK button calls IAPJni.checkAwardCode. The
 * outcome comes back from HttpSend as MSGSTR (error text) or as a direct winClose call. The dialog
 * is held in a static field, and editTextName and textView are set by showDialog, so MSGSTR and
 * winClose depend on showDialog having run first. Quit is two-step: showQuit opens GameUtils' quit
 * view, and its click opens the exit confirmation.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.fengwan.zhuzhuzxia_AndGame.R;

/**
 * 用来处理IAPjni的消息响应 
 *
 */
public class IAPHandler extends Handler {
	
	/**
	 * Message codes. The values must stay distinct, because handleMessage switches on them, and a
	 * what with no matching case is dropped without effect.
	 */
	public static final int INIT_FINISH = 10000;	
	public static final int BILL_FINISH = 10001;	
	public static final int QUERY_FINISH = 10002;	
	public static final int UNSUB_FINISH = 10003;
	public static final int SHOW_QUIT_DIALOG = 10004;
	public static final int BUYSUCCESS = 10005;
	public static final int BUYFAILD = 10006;
	public static final int ORDER = 10007;
	
	public static final int CONFIRM_PAY = 40002;
	public static final int NETWORK = 40001;
	public static final int STAT_DATA = 11000;
	public static final int SHOWDIALOG = 11001;
	public static final int MSGSTR = 11002;
	public static final int SHOWDIALOG2 = 11003;
	public static final int SUNMIT = 20001;
	public static final int DUIHUANSUCCESS = 30001;
	public static final int OPEN_QQ = 50001;
	public static final int CALL_TEL = 50002;
	
	/**
	 * Static, so winClose can reach it. Each showDialog or showDialog2 call replaces it, and
	 * winClose cancels whichever was created last.
	 */
	public static Dialog dialog ;
	/**
	 * Static, so each construction overwrites the context for all instances.
	 */
	private static AppActivity context;
	
	/**
	 * Set only by showDialog and read by its click listener and by msgStrShow.
	 */
	public EditText editTextName;
	public TextView textView;

	/**
	 * 构造方法 
	 * @param context 
	 */
	public IAPHandler(AppActivity context){		
		this.context = context;	
	}
	
	/**
	 * 构造方法
	 * @param context
	 * @param looper
	 */
	public IAPHandler(AppActivity context,Looper looper){
		// Messages are handled on the thread of the given looper.
		super(looper);
		this.context = context;	
	}
	
	/**
	 * 处理消息
	 * @param msg : 消息 
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);		
		
		switch(msg.what){			
			case SHOW_QUIT_DIALOG: 			
				showQuit();				
				break;
			case BUYSUCCESS:
				IAPJni.orderSuccessByIAP();	
				break;
			case BUYFAILD:
				IAPJni.orderFailedByIAP();	
				break;
			case ORDER:
				IAPJni.order();
				break;
			case DUIHUANSUCCESS:
				// msg.obj must be a String, or the cast throws.
				Toast.makeText(IAPJni.getContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
				break;
			case CALL_TEL:
				IAPJni.callTel();
				break;
			case OPEN_QQ:
				IAPJni.openQQ();
				break;
			case STAT_DATA:
				IAPJni.statData((String)msg.obj);
				break;
			case SHOWDIALOG:
				showDialog();
				break;
			case MSGSTR:
				// arg1 carries visibility: 1 shows the text, any other value hides it.
				msgStrShow((String) msg.obj,msg.arg1);
				break;
			case SHOWDIALOG2:
				showDialog2();
				break;
			case SUNMIT:
				IAPJni.showSunmitHint();
				break;
		}
	}
	
	private void msgStrShow(String msgStr,int show){
			if(show == 1){
				textView.setVisibility(View.VISIBLE);
			}else{
				textView.setVisibility(View.INVISIBLE);
			}
			
			Log.e("msgStr", msgStr);
			textView.setText(msgStr);
	}
	
	/**
	 * 关闭弹窗
	 */
	public static void winClose(){
		// Requires that showDialog or showDialog2 has already set dialog.
		dialog.cancel();
	}
	
	/**
	 * Shows a layout-only dialog. No buttons are wired here, so closing it depends on winClose or
	 * on the layout itself.
	 */
	private void showDialog2(){
		dialog = new Dialog(IAPJni.getAppActivity(), R.style.dialog);
	       LayoutInflater inflater = 
	       	      (LayoutInflater)IAPJni.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	       View layout = inflater.inflate(R.layout.shrew_exit_dialog_2, null);
	       dialog.setContentView(layout);
	       dialog.show();
	}
	
	private void showDialog(){
		 dialog = new Dialog(IAPJni.getAppActivity(), R.style.dialog);
	       LayoutInflater inflater = 
	       	      (LayoutInflater)IAPJni.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	       View layout = inflater.inflate(R.layout.shrew_exit_dialog, null);
	           editTextName = layout.findViewById(R.id.et);
	           ImageButton btn_ok = layout.findViewById(R.id.btn_ok);
	           ImageButton btn_close = layout.findViewById(R.id.btn_close);	           
	           
	           ImageView view = layout.findViewById(R.id.jhmbg);
	           // The password variation masks the entered code.
	           editTextName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	           textView = layout.findViewById(R.id.textView1);
	           // Network state is sampled once, when the dialog opens, and stored in
	           // IAPJni.isNetwork for other code to read.
	           IAPJni.isNetwork = IAPUtil.isNetworkAvailable();
	           if(IAPJni.isNetwork){
	        	   textView.setText("兑换码无效，请重新输入！");
	        	   textView.setVisibility(View.INVISIBLE);
	           }else{
	        	   textView.setText("无法连接网络！");
	        	   textView.setVisibility(View.VISIBLE);
	           }
	           
	           IAPHandler.setButtonStateChangeListener(btn_ok);
			   btn_ok.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Log.e("editTextName", editTextName.getText().toString());
               // An empty entry shows a prompt and sends no request.
               if(editTextName.getText().toString().isEmpty()){
            	   textView.setVisibility(View.VISIBLE);
            	   textView.setText("请输入激活码！");
               }else{      
            	   // The reply arrives asynchronously through HttpSend's "getCode" handling.
            	   IAPJni.checkAwardCode(editTextName.getText().toString());
               }
			}
		});
		
		IAPHandler.setButtonStateChangeListener(btn_close);
		btn_close.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				dialog.cancel();
			}
		});
		
	       dialog.setContentView(layout);
	       dialog.show();
	}
	
	public void showDialog(String title,String message){
	}

	private  static final float[] BUTTON_PRESSED = new float[] { 2.0f, 0, 0, 0, -50, 0, 2.0f, 0, 0, -50,0, 0, 2.0f, 0, -50, 0, 0, 0, 5.0f, 0 };

	/**
	 * Identity color matrix: it restores the background's normal colors on release.
	 */
	private static final float[] BUTTON_RELEASED = new float[] { 1.0f, 0, 0, 0, 0,0, 1.0f, 0, 0, 0, 0, 0, 1.0f, 0, 0, 0, 0, 0, 1.0f, 0 };

	/**
	 * One listener is shared by every button. Returning false lets the click listeners still
	 * receive the touch.
	 */
	private static final OnTouchListener touchListener = new OnTouchListener()
	{
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				v.getBackground().setColorFilter(new ColorMatrixColorFilter(BUTTON_PRESSED));
				// Setting the same drawable again makes the view pick up the new color filter.
				v.setBackgroundDrawable(v.getBackground());
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				v.getBackground().setColorFilter(new ColorMatrixColorFilter(BUTTON_RELEASED));
				v.setBackgroundDrawable(v.getBackground());
			}
			return false;
		}
	};

	public static void setButtonStateChangeListener(View v)
	{
		v.setOnTouchListener(touchListener);
	}
	

	/**
	 * 显示退出窗口
	 */
	private void showQuit(){
		Log.i("IAPJni", "退出游戏对话框");
		// The quit view is built on the UI thread whatever looper this handler runs on.
		IAPJni.getAppActivity().runOnUiThread(new Runnable(){
			@Override
			public void run() {
				GameUtils.startQuit(IAPJni.getAppActivity(), new OnClickListener(){
					@Override
					public void onClick(View v){
						IAPHandler.exit();
					}						
				});
			}
		});
	}
  
	/**
	 * 退出
	 */
	public static void exit(){
		// On confirm, when MobileKG is set, GameInterface.exit decides: the activity finishes only
		// in onConfirmExit, and onCancelExit does nothing. Without MobileKG the activity finishes
		// at once. "Cancel" only closes the dialog.
		Dialog alertDialog = new AlertDialog.Builder(IAPJni.getAppActivity())
		.setMessage("是否确定退出游戏")
		.setPositiveButton("确定", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				if(StartApplication.MobileKG){
					GameInterface.exit(IAPJni.getAppActivity(), new GameInterface.GameExitCallback() {
						@Override
						public void onConfirmExit() {					
							IAPJni.getAppActivity().finish();								
						}
						@Override
						public void onCancelExit() {
							
						}
					});
				}else{
					IAPJni.getAppActivity().finish();
				}
			}})
		.setNegativeButton("取消", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				
			}
		})
		.create();
		alertDialog.show();			
	}	
	/**
	 * 弹出消息
	 *
	 */
	public static class DialogMessage{
		
		public String titile ;
		public String message ;
		
		public DialogMessage(String titile,String message){
			this.titile = titile;
			this.message = message;
		}		
	}

	public static void main(String[] args) {
		
	}	
}
