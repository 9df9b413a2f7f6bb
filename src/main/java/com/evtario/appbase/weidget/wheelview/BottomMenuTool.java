/*
 * Wraps a content view in a cancelable Dialog whose window spans the screen width and sits at the
 * bottom; the dialog is returned unshown.
 */
package com.evtario.appbase.weidget.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class BottomMenuTool {

	public static Dialog createDialog(Context context, int style, View v) {
		Dialog customDialog = new Dialog(context, style);
		WindowManager.LayoutParams localLayoutParams = customDialog
				.getWindow().getAttributes();
		localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		localLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
		// The content asks for at least 10000 px of width, so it is not narrower than the
		// full-width window.
		v.setMinimumWidth(10000);
		customDialog.getWindow().setAttributes(localLayoutParams);
		customDialog.setCanceledOnTouchOutside(true);
		customDialog.setCancelable(true);
		customDialog.setContentView(v);
		return customDialog;
	}
	
}
