/*
 * On OK, turns vibration on, stores the given version code as the last one seen so the changelog
 * is not offered again for it, and closes the dialog.
 */
package de.peldevel.apk.customshare.dialog;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class ChangelogOkListener implements DialogInterface.OnClickListener {
    final ChangelogDialog changelogDialog;
    private final SharedPreferences prefs;
    private final int versionCode;

    ChangelogOkListener(ChangelogDialog changelogDialog, SharedPreferences prefs, int versionCode) {
        this.changelogDialog = changelogDialog;
        this.prefs = prefs;
        this.versionCode = versionCode;
    }

    public void onClick(DialogInterface dialog, int which) {
        VibrationSettings.enableVibrate(changelogDialog.context);
        // commit writes synchronously, so the code is stored before dismiss runs.
        prefs.edit().putLong("settings__version_code", versionCode).commit();
        dialog.dismiss();
    }
}
