/*
 * On OK, turns vibration on and calls AppInfoHelper.handleDonator only when the dialog found a
 * matching package. It then dismisses the dialog and ignores any error from that call.
 */
package de.peldevel.apk.customshare.dialog;

import android.content.DialogInterface;

import de.peldevel.apk.common.util.AppInfoHelper;
import de.peldevel.apk.customshare.settings.VibrationSettings;

class DonateOkListener implements DialogInterface.OnClickListener {
    final DonateDialog donateDialog;

    DonateOkListener(DonateDialog donateDialog) {
        this.donateDialog = donateDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        VibrationSettings.enableVibrate(donateDialog.context);
        if (donateDialog.donator) {
            AppInfoHelper.handleDonator(donateDialog.context);
        }
        try {
            dialog.dismiss();
        } catch (Throwable e) {
        }
    }
}
