package de.peldevel.apk.customshare;

import android.widget.CompoundButton;

import de.peldevel.apk.customshare.settings.VibrationSettings;
import de.peldevel.apk.customshare.settings.icons.AppIcons;

class XposedIconCheckListener implements CompoundButton.OnCheckedChangeListener {
   
   final Settings settings;

   XposedIconCheckListener(Settings settings) {
      this.settings = settings;
   }

   @Override
   public void onCheckedChanged(CompoundButton arg0, boolean isEnabled) {
      VibrationSettings.enableVibrate(Main.appContext);
      // The state is forwarded straight to AppIcons; nothing is stored here.
      AppIcons.setXposedEnabled(Main.appContext, isEnabled);
   }

}
