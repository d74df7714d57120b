/*
 * Dismisses the dialog when it is cancelled; the handler does not use the Main reference it holds.
 */
package de.peldevel.apk.customshare;

import android.content.DialogInterface;

// ------------------------------------------------------------------------------------------
// OnCancelListener for Main activity
// ------------------------------------------------------------------------------------------
class MainCancelListener implements DialogInterface.OnCancelListener {
	final Main main;

	MainCancelListener(Main main) {
		this.main = main;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
