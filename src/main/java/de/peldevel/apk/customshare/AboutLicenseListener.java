package de.peldevel.apk.customshare;

import android.view.View;

import de.peldevel.apk.customshare.dialog.LicenseDialog;
import de.peldevel.apk.customshare.settings.VibrationSettings;

class AboutLicenseListener implements View.OnClickListener {

   final About about;

   AboutLicenseListener(About about) {
      this.about = about;
   }

   @Override
   public void onClick(View v) {
      VibrationSettings.enableVibrate(about.context);
      new LicenseDialog(about.context).show();
   }

}
