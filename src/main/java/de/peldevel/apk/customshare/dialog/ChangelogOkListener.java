package de.peldevel.apk.customshare.dialog;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class ChangelogOkListener implements DialogInterface.OnClickListener {
    final ChangelogDialog changelogDialog;
    private final SharedPreferences p;
    private final int i;

    ChangelogOkListener(ChangelogDialog changelogDialog, SharedPreferences p, int i) {
        this.changelogDialog = changelogDialog;
        this.p = p;
        this.i = i;
    }

    /**
     * Stores the version code captured when the dialog was shown, so a later ChangelogDialog finds
     * no new version. commit() writes synchronously.
     */
    public void onClick(DialogInterface dialog, int which) {
        VibrationSettings.enableVibrate(changelogDialog.context);
        p.edit().putLong("settings__version_code", i).commit();
        dialog.dismiss();
    }
}
