package de.peldevel.apk.customshare.donate;

import android.content.Context;
import android.content.pm.PackageManager;

import de.peldevel.apk.customshare.settings.ShareState;

/**
 * Lifts the free limits when the key app (this package + ".donator") is installed and signed like
 * this app.
 */
public class DonateChecker {
	private final Context context;

	public DonateChecker(Context context) {
		this.context = context;
	}

	public boolean check() {
		String own = context.getPackageName();
		PackageManager pm = context.getPackageManager();
		boolean found = false;
		try {
			pm.getPackageInfo(own + ".donator", 0);
			found = pm.checkSignatures(own, own + ".donator") == PackageManager.SIGNATURE_MATCH;
		} catch (Exception ex) {
		}
		ShareState.setEnabled(found);
		return found;
	}
}
