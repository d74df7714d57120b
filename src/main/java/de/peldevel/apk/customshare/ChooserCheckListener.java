/*
 * Saves the chooser switch under "settings__chooser", triggers the vibration feedback and flags
 * the owning Settings with restartPending.
 */
package de.peldevel.apk.customshare;

import android.widget.CompoundButton;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class ChooserCheckListener implements CompoundButton.OnCheckedChangeListener {

    final Settings settings;

    ChooserCheckListener(Settings settings) {

        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton chooser, boolean isChecked) {
        VibrationSettings.enableVibrate(this.settings.context);
        // commit() writes synchronously, so the value is stored before restartPending is set.
        this.settings.prefs.edit().putBoolean("settings__chooser", isChecked).commit();
        this.settings.restartPending = true;
    }
}
