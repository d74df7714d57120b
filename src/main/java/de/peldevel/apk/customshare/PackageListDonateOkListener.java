package de.peldevel.apk.customshare;

import android.content.DialogInterface;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class PackageListDonateOkListener implements DialogInterface.OnClickListener {

   final PackageListItemClickListener parent;

   PackageListDonateOkListener(PackageListItemClickListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      switch (which){
      case DialogInterface.BUTTON_POSITIVE:
         // Only OK reacts, with a vibration; the rejected entry stays unselected.
         VibrationSettings.enableVibrate(parent.page.activity.getApplicationContext());
         break;
      }
   }

}
