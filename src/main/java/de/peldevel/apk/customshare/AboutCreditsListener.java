package de.peldevel.apk.customshare;

import android.view.View;

import de.peldevel.apk.customshare.dialog.CreditsDialog;
import de.peldevel.apk.customshare.settings.VibrationSettings;

class AboutCreditsListener
implements View.OnClickListener {
	final About aboutActivity;
	
	AboutCreditsListener(About activity) {
		aboutActivity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Vibration is enabled first, and every click shows a new CreditsDialog instance.
		VibrationSettings.enableVibrate(aboutActivity.context);
		(new CreditsDialog(aboutActivity.context)).show();
	}
}
