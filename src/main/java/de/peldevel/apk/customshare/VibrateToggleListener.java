package de.peldevel.apk.customshare;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class VibrateToggleListener implements CompoundButton.OnCheckedChangeListener {
    final Settings settings;

    VibrateToggleListener(Settings settings) {
        this.settings = settings;
    }

    /**
     * Uses the application context. commit() writes synchronously, so the value is stored before
     * the handler returns.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VibrationSettings.enableVibrate(Main.appContext);
        PreferenceManager.getDefaultSharedPreferences(Main.appContext)
                .edit()
                .putBoolean("settings__vibrate_enabled", isChecked)
                .commit();
    }
}
