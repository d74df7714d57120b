package de.peldevel.apk.customshare;

import android.widget.CompoundButton;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class LoggingToggleListener implements CompoundButton.OnCheckedChangeListener {
    final Settings settings;

    LoggingToggleListener(Settings settings) {
        this.settings = settings;
    }

    /**
     * Same pattern as the log-dirs toggle: synchronous write, restart flagged, and the logging
     * note redrawn.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VibrationSettings.enableVibrate(this.settings.context);
        this.settings.prefs.edit()
                .putBoolean("settings__logging", isChecked)
                .commit();
        this.settings.restartPending = true;
        this.settings.updateLoggingNote();
    }
}
