/*
 * Saves the disable switch under "settings__disable" and flags a pending restart. While checked
 * the switch text is red; when unchecked, the color passed in by the caller is restored. Settings
 * then refreshes its logging note.
 */
package de.peldevel.apk.customshare;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.CompoundButton;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class DisableCheckListener implements CompoundButton.OnCheckedChangeListener {

    final Settings settings;
    /**
     * Text colors the caller captured before any red tint, used to undo that tint when the switch
     * is unchecked.
     */
    private final ColorStateList originalColor;

    DisableCheckListener(Settings settings, ColorStateList originalColor) {

        this.settings = settings;
        this.originalColor = originalColor;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {

        VibrationSettings.enableVibrate(this.settings.context);

        this.settings.prefs.edit().putBoolean("settings__disable", isChecked).commit();
        this.settings.restartPending = true;

        if (isChecked) {
            view.setTextColor(Color.RED);
        } else {
            view.setTextColor(this.originalColor);
        }

        this.settings.updateLoggingNote();
    }
}
