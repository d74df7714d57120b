// Stand-in for the Xposed framework's API, which can't be had here: only what the module calls.
package de.robv.android.xposed;

public interface IXposedHookZygoteInit {
	void initZygote(StartupParam startupParam) throws Throwable;

	/** What the host hands the module at start. */
	class StartupParam {
		/** The path of the module's APK. */
		public String modulePath;
	}
}
