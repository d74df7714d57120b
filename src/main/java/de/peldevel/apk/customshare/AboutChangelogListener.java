package de.peldevel.apk.customshare;

import android.view.View;

import de.peldevel.apk.customshare.dialog.ChangelogDialog;
import de.peldevel.apk.customshare.settings.VibrationSettings;

class AboutChangelogListener
implements View.OnClickListener {
	final About aboutActivity;
	
	AboutChangelogListener(About activity) {
		aboutActivity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Vibration is enabled first, and every click shows a new ChangelogDialog instance.
		VibrationSettings.enableVibrate(aboutActivity.context);
		(new ChangelogDialog(aboutActivity.context)).show();
	}
}
