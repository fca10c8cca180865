/*
 * Shows toasts through one shared static Toast: each overload cancels the previous toast first, so
 * a new message replaces the visible one rather than queuing behind it. Overloads differ only in
 * text source, duration and placement.
 */
package com.calvovik.libs.mwlib.system;

import android.view.Gravity;
import android.widget.Toast;

import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.libs.mwlib.R;

public class MWToast {
	private static Toast toast = null;
	
	public static void showToast() {
		cancelToast();
		// The placeholder text given to makeText is always replaced by setText; here the text is
		// the app_message_test resource read from the current activity.
		toast = Toast.makeText(MWLibs.getCurrentContext(), "null", Toast.LENGTH_SHORT);
		toast.setText(MWLibs.getCurrentActivity().getString(R.string.app_message_test));
		toast.show();
	}
	
	public static void showToast(String text) {

		cancelToast();
		toast = Toast.makeText(MWLibs.getCurrentContext(), "null", Toast.LENGTH_SHORT);
		toast.setText(text);
		toast.show();
	}
	
	public static void showToast(String text, int duration) {
		cancelToast();
		// duration goes straight to makeText, so it should be Toast.LENGTH_SHORT or
		// Toast.LENGTH_LONG.
		toast = Toast.makeText(MWLibs.getCurrentContext(), "null", duration);
		toast.setText(text);
		toast.show();
	}
	
	public static void showToast(String text, int duration, int xOffset, int yOffset) {
		cancelToast();
		toast = Toast.makeText(MWLibs.getCurrentContext(), "null", duration);
		toast.setText(text);
		// With Gravity.CENTER the offsets move the toast away from the screen centre.
		toast.setGravity(Gravity.CENTER, xOffset, yOffset);
		toast.show();
	}
	
	public static void showToast(String text, int duration, int gravity, int xOffset, int yOffset) {
		cancelToast();
		toast = Toast.makeText(MWLibs.getCurrentContext(), "null", duration);
		toast.setText(text);
		toast.setGravity(gravity, xOffset, yOffset);
		toast.show();
	}
	
	public static void cancelToast() {
		if(toast != null) {
			toast.cancel();
		}
	}
}
