package de.peldevel.apk.customshare;

import android.content.DialogInterface;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class PackageListDonateCancelListener implements DialogInterface.OnCancelListener {

   final PackageListItemClickListener parent;

   PackageListDonateCancelListener(PackageListItemClickListener parent) {
      this.parent = parent;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      // Cancelling only vibrates and dismisses; no entry is added.
      VibrationSettings.enableVibrate(Main.appContext);
      dialog.dismiss();
   }

}
