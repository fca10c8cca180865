/*
 * Builds the exit confirmation on MWLibs' current activity. The dialog and the yes action both use
 * that same activity.
 */
package com.calvovik.libs.mwlib.system;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.libs.mwlib.R;

public class MWDialog {
	/**
	 * Asks yes or no; yes finishes the activity MWLibs currently holds.
	 */
	public static void Exit(String title, String message, int iconResId) {
		// Stored in a final local so the click listener finishes exactly the activity the dialog
		// was built on. The no button has a null listener, so it only closes the dialog.
		final Activity activity = MWLibs.getCurrentActivity();
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setIcon(iconResId)
				.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				})
				.setNegativeButton(activity.getString(R.string.no), null)
				.show();
	}
}
