package de.peldevel.apk.customshare;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class AboutSiteListener implements View.OnClickListener {

   final About about;

   AboutSiteListener(About about) {
      this.about = about;
   }

   @Override
   public void onClick(View v) {
      VibrationSettings.enableVibrate(about.context);
      // appName goes into the query string as is, without URL encoding.
      String url = "http://apps.example/?" + about.appName;
      about.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
   }

}
