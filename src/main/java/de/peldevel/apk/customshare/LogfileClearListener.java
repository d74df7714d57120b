package de.peldevel.apk.customshare;

import android.content.DialogInterface;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class LogfileClearListener implements DialogInterface.OnClickListener {
   
   final Logfile logfile;

   LogfileClearListener(Logfile logfile) {
      this.logfile = logfile;
   }

   @Override
   public void onClick(DialogInterface dialog,int which) {
      switch (which){
      case DialogInterface.BUTTON_POSITIVE:
         VibrationSettings.enableVibrate(logfile.getApplicationContext());
         // Clears the log, then reloads so the view shows the cleared log.
         logfile.clearLog();
         logfile.startReload();
         break;
      }
   }

}
