package de.peldevel.apk.hook.core;

import de.robv.android.xposed.XposedBridge;

/**
 * The module's log, through the framework's log with the tag given at init.
 */
public final class ModuleLog {
	private static String tag = "";

	public static void init(String logTag) {
		tag = logTag;
	}

	public static void log(String message) {
		XposedBridge.log(tag + ": " + message);
	}
}
