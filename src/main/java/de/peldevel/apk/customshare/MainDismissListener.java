/*
 * Registered as a cancel listener, it dismisses the dialog that was cancelled, and keeps the Main
 * activity it serves.
 */
package de.peldevel.apk.customshare;

import android.content.DialogInterface;

class MainDismissListener implements DialogInterface.OnCancelListener {

    final Main activity;

    MainDismissListener(Main activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
