package de.peldevel.apk.customshare;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import de.peldevel.apk.common.util.AppInfoHelper;
import de.peldevel.apk.customshare.settings.VibrationSettings;

class ChangelogCheckListener implements CompoundButton.OnCheckedChangeListener {
   
   final Settings settings;
   private final SharedPreferences prefs;
   
   ChangelogCheckListener(Settings settings,SharedPreferences prefs) {
      this.settings = settings;
      this.prefs = prefs;
   }

   @Override
   public void onCheckedChanged(CompoundButton arg0,boolean isChecked) {
      VibrationSettings.enableVibrate(settings.context);
      // Checked stores the installed version code; unchecked overwrites it with the fixed constant
      // 12345.
      if (isChecked) {
         prefs.edit().putLong("settings__version_code", AppInfoHelper.getVersionCode(settings.context)).commit();
      } else {
         prefs.edit().putLong("settings__version_code", 12345).commit();
      }
   }

}
