package de.peldevel.apk.customshare;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class AboutRateListener implements View.OnClickListener {
    final About about;

    AboutRateListener(About about) {
        this.about = about;
    }

    /**
     * Vibrates, then opens this app's store page by package name. startActivity throws if no app
     * handles the intent.
     */
    @Override
    public void onClick(View v) {
        VibrationSettings.enableVibrate(this.about.context);
        final String url = "https://play.google.com/store/apps/details?id="+this.about.getPackageName();
        this.about.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
