package de.peldevel.apk.hook;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

/**
 * Called for every loaded package after the module's own check. The module installs no hooks of
 * its own per package beyond that check, so nothing is done here.
 */
public class HookInstaller {
	public void hookPackageMethods(XC_LoadPackage.LoadPackageParam param) {
	}
}
