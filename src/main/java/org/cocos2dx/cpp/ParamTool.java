/*
 * Compares the running process's name with the package name to find the main process.
 */
package org.cocos2dx.cpp;

import android.app.Application;
import android.content.Context;

public class ParamTool {

	/** 只在主进程(进程名为包名)里返回true, 启动工作只做一次 */
	public static boolean imp(Context context) {
		return context.getPackageName().equals(Application.getProcessName());
	}
}
