package de.peldevel.apk.customshare;

import android.content.DialogInterface;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class BxDonateCancelListener implements DialogInterface.OnCancelListener {

   final BxItemClickListener parent;

   BxDonateCancelListener(BxItemClickListener parent) {
      this.parent = parent;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      // Cancelling only vibrates and dismisses; no entry is added.
      VibrationSettings.enableVibrate(Main.appContext);
      dialog.dismiss();
   }

}
