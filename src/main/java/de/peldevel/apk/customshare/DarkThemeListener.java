/*
 * Saves the dark theme switch under settings__darkthm, writes or clears the two dark color
 * preferences, and sets restartPending on the shared Settings.
 */
package de.peldevel.apk.customshare;

import android.widget.CompoundButton;

import de.peldevel.apk.customshare.settings.VibrationSettings;

// ------------------------------------------------------------------------------------------
// Listener: Dark theme
// ------------------------------------------------------------------------------------------
class DarkThemeListener implements CompoundButton.OnCheckedChangeListener {
	final Settings settings;

	DarkThemeListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		VibrationSettings.enableVibrate(settings.context);
		settings.prefs.edit().putBoolean("settings__darkthm", isChecked).commit();
		if (isChecked) {
			// Turning the theme on stores fixed dark background and light text colors. Turning it
			// off writes empty strings rather than removing the keys.
			settings.prefs.edit().putString("settings__dark_black", "#171717").putString("settings__dark_white", "#DDDDDD").commit();
		}
		else {
			settings.prefs.edit().putString("settings__dark_black", "").putString("settings__dark_white", "").commit();
		}
		settings.restartPending = true;
	}
};
