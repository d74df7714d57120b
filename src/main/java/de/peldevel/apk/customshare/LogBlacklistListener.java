/*
 * Saves the log blacklist switch under settings__logBL after vibration feedback, then sets
 * restartPending on the shared Settings.
 */
package de.peldevel.apk.customshare;

import android.widget.CompoundButton;

import de.peldevel.apk.customshare.settings.VibrationSettings;

// ------------------------------------------------------------------------------------------
// Listener: Logfile blacklist
// ------------------------------------------------------------------------------------------
class LogBlacklistListener implements CompoundButton.OnCheckedChangeListener {
	final Settings settings;

	LogBlacklistListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		VibrationSettings.enableVibrate(settings.context);
		// commit() writes synchronously, so the value is saved before restartPending is set.
		settings.prefs.edit().putBoolean("settings__logBL", isChecked).commit();
		settings.restartPending = true;
	}
};
