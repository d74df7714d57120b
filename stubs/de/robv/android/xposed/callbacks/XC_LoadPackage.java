// Stand-in for the Xposed framework's API, which can't be had here: only what the module calls.
package de.robv.android.xposed.callbacks;

public class XC_LoadPackage {
	/** The package the host has just loaded. */
	public static class LoadPackageParam {
		public String packageName;
		public ClassLoader classLoader;
	}
}
