/*
 * Handles button clicks on a Main dialog; only the positive button acts, turning vibration on
 * through VibrationSettings with the application context.
 */
package de.peldevel.apk.customshare;

import android.content.DialogInterface;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class MainOkListener implements DialogInterface.OnClickListener {

    final Main activity;

    MainOkListener(Main activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Negative and neutral clicks match no case and change nothing.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                VibrationSettings.enableVibrate(activity.getApplicationContext());
                break;
        }
    }
}
