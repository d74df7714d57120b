/*
 * Clears the static ChangelogDialog.shown flag each time the changelog dialog is dismissed, so
 * show() can display it again.
 */
package de.peldevel.apk.customshare.dialog;

import android.content.DialogInterface;

class ChangelogDismissListener implements DialogInterface.OnDismissListener {

    final ChangelogDialog changelogDialog;

    ChangelogDismissListener(ChangelogDialog changelogDialog) {
        this.changelogDialog = changelogDialog;
    }

    public void onDismiss(DialogInterface dialog) {
        ChangelogDialog.shown = false;
    }
}
