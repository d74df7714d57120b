/*
 * Lets the user pick the app's icon from a fixed list and makes the launcher show that icon. The
 * selected index and the Xposed flag live in static fields, which loadPreferences fills once from
 * the default shared preferences; most public entry points call it first. showDialog lists the
 * entries through IconAdapter and wires up the click, long-click and dismiss listeners. A click
 * stores the new index, and each change to the index or the flag ends in updateComponents, which
 * toggles the per-icon Launch and Xposed aliases.
 */
package de.peldevel.apk.customshare.settings.icons;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.ListView;

import de.peldevel.apk.customshare.R;
import de.peldevel.apk.common.util.AppInfoHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public class AppIcons {
	public static int count() {
		return icons.size();
	}
	
	public static void showDialog(Context context) {
		loadPreferences(context);
		
		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		d.setContentView(R.layout.icons_dialog);
		d.setTitle(context.getString(R.string.settings_change_icon_get));
		d.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, getActiveIcon(context));
		
		ListView lv = (ListView)d.findViewById(R.id.list);
		lv.setAdapter(new IconAdapter(context, R.layout.icons_items, icons));
		lv.setLongClickable(true);
		lv.setOnItemLongClickListener(new IconLongClickListener(context));
		lv.setOnItemClickListener(new IconItemClickListener(context,d));
		d.setOnDismissListener(new IconDismissListener(context));
		
		d.show();
	}
	
	public static void setXposedEnabled(Context context, boolean enabled) {
		loadPreferences(context);
		xposedEnabled = enabled;
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("appicons__xposed", xposedEnabled).commit();
		updateComponents(context);
	}
	
	public static int getActiveIcon(Context context) {
		loadPreferences(context);
		// Throws if the stored index is not below icons.size(), so a saved index must fit the
		// list.
		return ((IconEntry) icons.get(active)).iconRes;
	}
	
	/**
	 * Assumes loadPreferences already ran, as it has when called from showDialog's click listener;
	 * otherwise updateComponents would see the default xposedEnabled.
	 */
	static void setActiveIcon(Context context, int index) {
        active = index;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("appicons__active", active).commit();
        updateComponents(context);
    }
	
	public static boolean isXposedEnabled(Context context) {
		loadPreferences(context);
		return xposedEnabled;
	}
	

	public static void applyActionBarIcon(Context context)
	{
		// Action bars exist only from SDK 11, so older versions skip this.
		if(AppInfoHelper.getSdkVersion() > 10) {
			loadPreferences(context);
			try {
				// Methods are looked up once and cached; any failure, such as a context that is
				// not an Activity, is swallowed and leaves the icon as it was.
				if(getActionBarMethod == null) getActionBarMethod = Activity.class.getDeclaredMethod("getActionBar");
				Object actionBar = getActionBarMethod.invoke(context);
				if(setIconMethod == null) setIconMethod = actionBar.getClass().getDeclaredMethod("setIcon", Integer.TYPE);
				setIconMethod.invoke(actionBar, getActiveIcon(context));
			}
			catch(Throwable t) { /* ITS OKAY */ }
		}
	}
	
	static final ArrayList icons = new ArrayList(Arrays.asList(new IconEntry[] {
		new IconEntry(R.drawable.appicon0, "nordvik", null),
		new IconEntry(R.drawable.appicon1, "lumen42", null)
	}));
	
	private static void loadPreferences(Context context) {
		if(!loaded) {
			loaded = true;
			SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
			active = p.getInt("appicons__active", 0);
			xposedEnabled = p.getBoolean("appicons__xposed", false);
		}
	}
	
	// Enables the launcher alias of the active icon (unless in Xposed mode) and its Xposed alias; disables all others.
	private static void updateComponents(Context context) {
		String pkg = context.getPackageName();
		PackageManager pm = context.getPackageManager();
		
		for(int i = 0; i < icons.size(); i++) {
			try {
				// With two icons, active 1 and Xposed off, Launch1 and Xposed1 end up enabled and
				// Launch0 and Xposed0 disabled; with Xposed on, both Launch aliases are disabled.
				int mode = ((i == active) && !xposedEnabled) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
				// DONT_KILL_APP keeps the process running during the change, and errors are caught
				// per alias so one failing alias does not stop the loop.
				pm.setComponentEnabledSetting(new ComponentName(pkg, pkg + ".Launch" + i), mode, PackageManager.DONT_KILL_APP);
			} catch(Throwable t) { }
			try {
				int mode = (i == active) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
				pm.setComponentEnabledSetting(new ComponentName(pkg, pkg + ".Xposed" + i), mode, PackageManager.DONT_KILL_APP);
			} catch(Throwable t) { }
		}
	}
	
	static int active = 0;
	private static boolean xposedEnabled = false;
	private static boolean loaded = false;
	private static Method getActionBarMethod = null;
	private static Method setIconMethod = null;
}
