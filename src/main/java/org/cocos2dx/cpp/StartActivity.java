/*
 * Launcher step with no UI of its own: it shows a black screen and then starts the next screen.
 * When StartApplication's MobileKG and MDKeyKG flags are both true it opens the billing SDK's
 * GameOpenActivity; otherwise it opens AppActivity. It then finishes itself, so Back does not
 * return to it.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;

import cn.cmgame.billing.api.GameOpenActivity;

public class StartActivity extends Activity {

	private int width,height;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or requesting the window feature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Display display = getWindowManager().getDefaultDisplay();	
		height = display.getHeight();
		width =  display.getWidth();

		LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);
		layout.setBackgroundColor(Color.BLACK);
		layout.setGravity(Gravity.CENTER);
		setContentView(layout);

		try{
			if (StartApplication.MobileKG&&StartApplication.MDKeyKG) {
				Intent intent = new Intent(StartActivity.this,GameOpenActivity.class);	
				startActivity(intent);
			} else{				
				Intent intent = new Intent(StartActivity.this,AppActivity.class);			
				startActivity(intent);	
			}
			// Both branches reach finish. If startActivity throws, the catch skips finish and the
			// black screen stays.
			finish();
		} catch(Exception e){

		}
	}
}
