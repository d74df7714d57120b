package de.peldevel.apk.ui.sidemenu;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Layout decisions for the side menu.
 */
public final class LayoutHelper {

	/** A large screen or more keeps the side menu open. */
	public static boolean isTablet(Context context) {
		return isTablet(context, null);
	}

	public static boolean isTablet(Context context, Configuration config) {
		if (config == null) {
			config = context.getResources().getConfiguration();
		}
		return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** Whether the activity shows an action bar for its buttons. */
	public static boolean hasActionBarButton(Activity activity) {
		try {
			return activity.getActionBar() != null;
		} catch (Throwable t) {
			return false;
		}
	}
}
