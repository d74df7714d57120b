/*
 * Forwards to AppInfoHelper.vibrate with the "settings__vibrate_enabled" key and true.
 */
package de.peldevel.apk.customshare.settings;

import android.content.Context;

import de.peldevel.apk.common.util.AppInfoHelper;

public final class VibrationSettings {
	public static void enableVibrate(Context context) {
		AppInfoHelper.vibrate(context, "settings__vibrate_enabled", true);
	}
}
