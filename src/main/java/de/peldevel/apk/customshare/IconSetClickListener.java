package de.peldevel.apk.customshare;

import android.view.View;

import de.peldevel.apk.customshare.settings.VibrationSettings;
import de.peldevel.apk.customshare.settings.icons.AppIcons;

class IconSetClickListener implements View.OnClickListener {
   
   final Settings settings;

   IconSetClickListener(Settings settings) {
      this.settings = settings;
   }

   @Override
   public void onClick(View v) {
      VibrationSettings.enableVibrate(settings.context);
      AppIcons.showDialog(settings.context);
   }

}
