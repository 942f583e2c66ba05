/*
 * Builds and shows an alert with a title resource, message text, a caller-supplied positive button
 * and a cancel button that cancels the dialog.
 */
package com.welvenex.bus.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welvenex.bus.StringIds;

public class DialogHelper {
	public static void showDialog(Activity activity, int id,
			String messageText, int clickButtonText,
			DialogInterface.OnClickListener clickListener) {
		// An activity embedded in another is replaced by its parent, so the dialog is built on the
		// top-level activity.
		activity = activity.isChild() ? activity.getParent() : activity;
		AlertDialog alert = new AlertDialog.Builder(activity)
				.setTitle(id)
				.setMessage(messageText)
				.setPositiveButton(clickButtonText, clickListener)
				.setNegativeButton(StringIds.cancel, new CancelClickListener()).create();
		alert.show();
	}
}
