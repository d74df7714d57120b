package de.peldevel.apk.customshare;

import android.widget.CompoundButton;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class LogDirsToggleListener implements CompoundButton.OnCheckedChangeListener {
    final Settings settings;

    LogDirsToggleListener(Settings settings) {
        this.settings = settings;
    }

    /**
     * commit() writes synchronously. The change only takes effect after a restart, hence
     * restartPending and the refreshed note.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VibrationSettings.enableVibrate(this.settings.context);
        this.settings.prefs.edit()
                .putBoolean("settings__logdirs", isChecked)
                .commit();
        this.settings.restartPending = true;
        this.settings.updateLoggingNote();
    }
}
