/*
 * Calls VibrationSettings.enableVibrate when the icon dialog closes, then calls dismiss on it
 * again and ignores any error that raises.
 */
package de.peldevel.apk.customshare.settings.icons;

import android.content.Context;
import android.content.DialogInterface;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class IconDismissListener implements DialogInterface.OnDismissListener {
	IconDismissListener(Context c) {
		context = c;
	}

	private final Context context;

	@Override
	public void onDismiss(DialogInterface dialog) {
		VibrationSettings.enableVibrate(context);
		try {
			dialog.dismiss();
		} catch (Throwable t) {
		}
	}
}
