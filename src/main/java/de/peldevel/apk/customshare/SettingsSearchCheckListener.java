package de.peldevel.apk.customshare;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import de.peldevel.apk.common.util.AppInfoHelper;
import de.peldevel.apk.customshare.settings.VibrationSettings;

class SettingsSearchCheckListener implements CompoundButton.OnCheckedChangeListener {
   
   final Settings settings;
   private final SharedPreferences prefs;
   
   SettingsSearchCheckListener(Settings settings,SharedPreferences prefs) {
      this.settings = settings;
      this.prefs = prefs;
   }

   @Override
   public void onCheckedChanged(CompoundButton button, boolean isEnabled) {
      VibrationSettings.enableVibrate(settings.context);
      // commit() writes synchronously, so the flag is stored before applySearchSetting runs.
      prefs.edit().putBoolean("settings__searchr", isEnabled).commit();
      AppInfoHelper.applySearchSetting(settings.context);
   }

}
