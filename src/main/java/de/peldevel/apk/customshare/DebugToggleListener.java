/*
 * Hidden toggle for database logging. The first long click only sets hintShown and shows a toast.
 * Every later long click writes the opposite of the logging state to settings__logDB.
 */
package de.peldevel.apk.customshare;

import android.view.View;

import de.peldevel.apk.common.util.AppInfoHelper;
import de.peldevel.apk.customshare.settings.VibrationSettings;

// ------------------------------------------------------------------------------------------
// Listener: hidden debug log toggle (first long click only shows a hint)
// ------------------------------------------------------------------------------------------
class DebugToggleListener implements View.OnLongClickListener {
	final Settings settings;

	DebugToggleListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public boolean onLongClick(View clickedLabel) {
		if (!settings.hintShown) {
			settings.hintShown = true;
			AppInfoHelper.showToast(settings.context, "-.-");
		}
		else {
			AppInfoHelper.showToast(settings.context, "x_x");
			VibrationSettings.enableVibrate(settings.context);
			// The new value is the negation of settings.logDbEnabled as held in memory; this
			// listener does not update that field itself.
			settings.prefs.edit().putBoolean("settings__logDB", !settings.logDbEnabled).commit();
			VibrationSettings.enableVibrate(settings.context);
		}
		// Returning true consumes the long click.
		return true;
	}
};
