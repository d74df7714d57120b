package de.peldevel.apk.customshare;

import android.content.DialogInterface;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class ReloadConfirmListener implements DialogInterface.OnClickListener {

    final Main activity;

    ReloadConfirmListener(Main activity) {
        this.activity = activity;
    }

    /**
     * The positive button drops the cached icons and labels (the log copy stays) and reloads the
     * list.
     */
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                VibrationSettings.enableVibrate(activity.getApplicationContext());
                Main.deleteRecursive(activity, activity.getCacheDir());
                activity.drawableCache.clear();
                activity.labelCache.clear();
                activity.systemLabelCache.clear();
                activity.updateModeUi();
                break;
        }
    }
}
