package de.peldevel.apk.customshare;

import android.content.DialogInterface;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class PackageListWarningCancelListener implements DialogInterface.OnCancelListener {

   final PackageListItemClickListener parent;

   PackageListWarningCancelListener(PackageListItemClickListener parent) {
      this.parent = parent;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      // Cancelling only vibrates and dismisses; the added entry is kept.
      VibrationSettings.enableVibrate(Main.appContext);
      dialog.dismiss();
   }

}
