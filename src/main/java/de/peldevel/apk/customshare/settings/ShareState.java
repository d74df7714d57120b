/*
 * Holds process-wide settings state in public static fields: four row lists, a last index starting
 * at -1, several flags, and names built from a lower-cased module name.
 */
package de.peldevel.apk.customshare.settings;

import java.util.ArrayList;
import java.util.Locale;

public class ShareState {
	public static void setEnabled(boolean value)
	{
		enabled = value;
	}
	
	public static ArrayList directShareRows = new ArrayList();
	public static ArrayList directOpenRows = new ArrayList();
	public static ArrayList hiddenShareRows = new ArrayList();
	public static ArrayList hiddenOpenRows = new ArrayList();
	
	public static int lastIndex = -1;
	
	final public static String moduleName = "CustomShare".toLowerCase(Locale.ENGLISH);
	/**
	 * Evaluates to "de.peldevel.apk.customshare" because static finals are set in declaration
	 * order, so moduleName is already assigned here.
	 */
	final public static String basePackage = "de.peldevel.apk." + moduleName;
	final public static String userModulePrefix = "user.module." + moduleName;
	/**
	 * Resolves to "de.peldevel.apk.customshare_prefirences".
	 */
	final public static String preferencesName = basePackage + "_prefirences";
	
	public static boolean loaded = false;
	public static boolean initialized = false;
	
	public static boolean active = false;
	public static boolean xposed = false;
	public static boolean debug = false;
	public static boolean cacheLog = false;
	public static boolean enabled = false;
}
