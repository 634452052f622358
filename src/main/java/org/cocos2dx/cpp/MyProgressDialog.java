/*
 * Full-screen-themed, non-cancelable waiting dialog whose whole view tree is built in code. It
 * shows a spinner above the label "处理中，请稍等", centered on a drawable background. The window is
 * centered and half-dimmed, and its size is set to a square of the screen's shorter side.
 */
package org.cocos2dx.cpp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.fengwan.zhuzhuzxia_AndGame.R;

public class MyProgressDialog extends Dialog {

	private Context mContext;

	// 用于获取当前屏幕像素
	public static DisplayMetrics getScreenDensity(Context aty) {
		// Returns the default display's full DisplayMetrics; the caller reads its pixel sizes.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) aty
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	private WindowManager.LayoutParams lp;

	public MyProgressDialog(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		mContext = context;
		// getAttributes is set back with setAttributes so the gravity and dim changes take effect.
		lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.dimAmount = 0.5f; // 黑暗度指数
		lp.alpha = 1f; // 透明度
		getWindow().setAttributes(lp);
		DisplayMetrics dm = getScreenDensity(mContext);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Example: a 1920x1080 landscape screen gives 1080x1080. A 720x1280 portrait screen gives
		// 720x720.
		if (dm.widthPixels > dm.heightPixels) {
			// 横屏
			lp.width = dm.heightPixels;
			lp.height = dm.heightPixels;
		} else {
			// 竖屏
			lp.width = dm.widthPixels;
			lp.height = dm.widthPixels;
		}
		// Neither Back nor an outside touch closes it, so the owner must dismiss it in code.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		// Any exception while building views is swallowed, which can leave the dialog showing only
		// part of its content.
		try {
			RelativeLayout main = new RelativeLayout(mContext);
			LayoutParams mainPara = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			main.setLayoutParams(mainPara);
			this.setContentView(main);
			// background
			main.setBackgroundResource(R.drawable.dialog_cm);
			LinearLayout linear = new LinearLayout(mContext);
			LayoutParams lPara = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lPara.addRule(RelativeLayout.CENTER_IN_PARENT);
			linear.setLayoutParams(lPara);
			linear.setOrientation(LinearLayout.VERTICAL);
			linear.setGravity(Gravity.CENTER);

			main.addView(linear);

			ProgressBar pb = new ProgressBar(mContext);
			LayoutParams pbPara = new LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			pb.setLayoutParams(pbPara);
			linear.addView(pb);

			TextView tw = new TextView(mContext);
			LayoutParams tParams = new LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			tw.setLayoutParams(tParams);
			tw.setText("处理中，请稍等");
			tw.setTextColor(Color.BLACK);
			tw.setTextSize(20f);
			linear.addView(tw);
		} catch (Exception e) {
		}
	}
}
