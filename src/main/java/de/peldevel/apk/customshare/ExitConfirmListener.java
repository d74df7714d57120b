package de.peldevel.apk.customshare;

import android.content.DialogInterface;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class ExitConfirmListener implements DialogInterface.OnClickListener {

    final Main activity;

    ExitConfirmListener(Main activity) {
        this.activity = activity;
    }

    /**
     * The positive button closes Main.
     */
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                VibrationSettings.enableVibrate(activity.getApplicationContext());
                activity.finish();
                break;
        }
    }
}
