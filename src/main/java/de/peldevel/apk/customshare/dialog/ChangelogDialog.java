/*
 * Shows the changelog once the stored version code is below the installed one. The constructor
 * reads both codes and hasNewVersion compares them. show() builds the dialog from the raw
 * changelog text. Its OK listener saves the new code, and its dismiss listener clears the static
 * shown flag, so only one changelog dialog is up at a time.
 */
package de.peldevel.apk.customshare.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import de.peldevel.apk.common.util.AppInfoHelper;
import de.peldevel.apk.customshare.R;

public class ChangelogDialog {

    Context context;

    private int currentVersion;
    /**
     * Version code stored in default preferences, read as 0 when none has been saved yet.
     */
    private long lastVersion;

    /**
     * Static, so the guard holds across all instances.
     */
    static boolean shown = false;

    public ChangelogDialog(Context context) {
        this.context = context;
        lastVersion =
                PreferenceManager.getDefaultSharedPreferences(this.context).getLong(
                        "settings__version_code", 0);
        currentVersion = AppInfoHelper.getVersionCode(this.context);
        log("old/new: " + lastVersion + (lastVersion == currentVersion ? "=" : 
            lastVersion<currentVersion?">":"?") + currentVersion);
    }

    private void log(String msg) {
    }

    public Boolean hasNewVersion() {
        return lastVersion < currentVersion;
    }

    public void show() {
        /*
         * not reentrant: only one changelog dialog is shown at a time
         */
        if (!shown) {
            // ChangelogDismissListener resets this flag, and so does a show() below that throws
            // before the dialog is up.
            shown = true;
            // Read again here and passed to the OK listener as the code to save.
            int versionCode = AppInfoHelper.getVersionCode(context);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            final AlertDialog d =
                    DialogBuilder.createDialog(context, new ChangelogOkListener(this, prefs, versionCode),
                            "changelog", context.getString(R.string.dialoge_changelog_title));
            d.setOnDismissListener(new ChangelogDismissListener(this));

            // Copies the window attributes and replaces only the size: full screen width, and
            // height that fits the content.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = d.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            try {
                d.show();
                d.getWindow().setAttributes(lp);
            } catch (Exception e) {
                // If show throws, the flag takes whether the dialog actually came up, so a later
                // call can try again.
                shown = d.isShowing();
            }
        }
    }
}
