/*
 * Opens a donate dialog, flagged as coming from the menu, with Main's shared application context
 * whenever the view is clicked.
 */
package de.peldevel.apk.customshare;

import android.view.View;

import de.peldevel.apk.customshare.dialog.DonateDialog;

class DonateClickListener implements View.OnClickListener {

    final Main activity;

    DonateClickListener(Main activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        new DonateDialog(Main.appContext, true);
    }

}
