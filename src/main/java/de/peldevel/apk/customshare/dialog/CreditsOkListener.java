/*
 * On OK, turns vibration on for the credits dialog's context and then dismisses the dialog.
 */
package de.peldevel.apk.customshare.dialog;

import android.content.DialogInterface;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class CreditsOkListener implements DialogInterface.OnClickListener {
    final CreditsDialog creditsDialog;

    CreditsOkListener(CreditsDialog creditsDialog) {
        this.creditsDialog = creditsDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        VibrationSettings.enableVibrate(creditsDialog.context);
        dialog.dismiss();
    }
}
