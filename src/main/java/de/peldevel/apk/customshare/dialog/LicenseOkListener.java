/*
 * On OK, turns vibration on for the license dialog's context and dismisses the dialog.
 */
package de.peldevel.apk.customshare.dialog;

import android.content.DialogInterface;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class LicenseOkListener implements DialogInterface.OnClickListener {
    final LicenseDialog licenseDialog;

    LicenseOkListener(LicenseDialog licenseDialog) {
        this.licenseDialog = licenseDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        VibrationSettings.enableVibrate(licenseDialog.context);
        dialog.dismiss();
    }
}
