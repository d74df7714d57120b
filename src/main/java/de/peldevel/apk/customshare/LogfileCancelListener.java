/*
 * When the Logfile dialog is cancelled, gives vibration feedback through the Logfile's application
 * context and then dismisses the dialog.
 */
package de.peldevel.apk.customshare;

import android.content.DialogInterface;

import de.peldevel.apk.customshare.settings.VibrationSettings;

// ------------------------------------------------------------------------------------------
// OnCancelListener for Logfile activity
// ------------------------------------------------------------------------------------------
class LogfileCancelListener implements DialogInterface.OnCancelListener {
	final Logfile logfile;

	LogfileCancelListener(Logfile logfile) {
		this.logfile = logfile;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		VibrationSettings.enableVibrate(logfile.appContext);
		dialog.dismiss();
	}
}
