/*
 * Handles a cancelled dialog by dismissing it, and keeps a reference to the Main activity it was
 * created for.
 */
package de.peldevel.apk.customshare;

import android.content.DialogInterface;

class MainCancelListener2 implements DialogInterface.OnCancelListener {
    final Main activity;

    MainCancelListener2(Main activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
