package de.peldevel.apk.ui.menu;

import android.view.MenuItem;

/**
 * Shows menu items in the action bar where the platform has one.
 */
public class MenuItemHelper {
	public final int showIfRoom = MenuItem.SHOW_AS_ACTION_IF_ROOM;
	public final int showAlways = MenuItem.SHOW_AS_ACTION_ALWAYS;
	public final int withText = MenuItem.SHOW_AS_ACTION_WITH_TEXT;
	private final int sdkVersion;

	public MenuItemHelper(int sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setShowAsAction(MenuItem item, int flags) {
		if (sdkVersion >= 11) {
			item.setShowAsAction(flags);
		}
	}
}
