package de.peldevel.apk.customshare;

import android.widget.CompoundButton;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class RecordsToggleListener implements CompoundButton.OnCheckedChangeListener {
    final Settings settings;

    RecordsToggleListener(Settings settings) {
        this.settings = settings;
    }

    /**
     * Saves synchronously and flags a restart. Unlike the logging toggles, it leaves the logging
     * note alone.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VibrationSettings.enableVibrate(this.settings.context);
        this.settings.prefs.edit()
                .putBoolean("settings__records", isChecked)
                .commit();
        this.settings.restartPending = true;
    }
}
