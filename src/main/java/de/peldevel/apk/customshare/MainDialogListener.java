package de.peldevel.apk.customshare;

import android.content.DialogInterface;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class MainDialogListener implements DialogInterface.OnClickListener {
   
   final Main main;

   MainDialogListener(Main main) {
      this.main = main;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Only the positive button reacts, with a vibration; every other button does nothing here.
      switch (which){
      case DialogInterface.BUTTON_POSITIVE:
         VibrationSettings.enableVibrate(main.getApplicationContext());
         break;
      }
   }

}
