package de.peldevel.apk.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Version, device and preference helpers shared by the app's screens and the module.
 */
public final class AppInfoHelper {

	/** The main activity that a changed setting or icon recreates */
	private static Activity mainActivity = null;

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static void init(Context context) {
		if (context instanceof Activity) {
			mainActivity = (Activity) context;
		}
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception ex) {
			return null;
		}
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getBuildInfo(Context context) {
		PackageInfo info = getPackageInfo(context);
		String version = info == null ? "?" : info.versionName + " (" + info.versionCode + ")";
		return version + ", " + Build.MANUFACTURER + " " + Build.MODEL + ", SDK " + getSdkVersion();
	}

	public static String getLogHeader(Context context) {
		return context.getString(context.getApplicationInfo().labelRes) + " " + getBuildInfo(context);
	}

	/** The screen diagonal in inches. */
	public static double getScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		double width = dm.widthPixels / (double) dm.xdpi;
		double height = dm.heightPixels / (double) dm.ydpi;
		return Math.sqrt(width * width + height * height);
	}

	/** The time stamp that starts each log line. */
	public static String linePrefix() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** A short vibration, when the given preference (or its default) is on. */
	public static void vibrate(Context context, String key, boolean defaultValue) {
		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue)) {
			try {
				((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
			} catch (Throwable t) {
			}
		}
	}

	/** The search setting takes effect when the main activity is built anew. */
	public static void applySearchSetting(Context context) {
		notifyChanged(context);
	}

	/** A changed setting or icon takes effect when the main activity is built anew. */
	public static void notifyChanged(Context context) {
		if (mainActivity != null && !mainActivity.isFinishing()) {
			mainActivity.recreate();
		}
	}

	/** The copy is handed to another app, so it is readable by others. */
	@SuppressWarnings("deprecation")
	public static int getWriteOptions(Context context) {
		return Context.MODE_WORLD_READABLE;
	}

	public static void writeStreamToFile(InputStream in, String path, int options) {
		File file = new File(path);
		try (OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int count;
			while (in != null && (count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
		} catch (Exception ex) {
		}
		if ((options & Context.MODE_WORLD_READABLE) != 0) {
			file.setReadable(true, false);
		}
	}

	/** Remembers that a donator app was found. */
	public static void handleDonator(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("settings__donator", true).commit();
	}

	public static boolean isDonationLinkHidden(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("settings__donator", false);
	}
}
