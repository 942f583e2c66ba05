/*
 * Dialog button listener that cancels its dialog; DialogHelper attaches it to the negative button.
 */
package com.welvenex.bus.util;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
