package de.peldevel.apk.customshare;

import android.content.DialogInterface;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class PackageListWarningOkListener implements DialogInterface.OnClickListener {

   final PackageListItemClickListener parent;

   PackageListWarningOkListener(PackageListItemClickListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Only OK reacts, with a vibration; the entry added before the warning stays added.
      switch (which){
      case DialogInterface.BUTTON_POSITIVE:
         VibrationSettings.enableVibrate(parent.page.activity.getApplicationContext());
         break;
      }
   }

}
