package de.peldevel.apk.customshare;

import android.support.v4.widget.DrawerLayout;

class ListResetRunnable implements Runnable {
	final Main mainActivity;
	
	ListResetRunnable(Main activity) {
		mainActivity = activity;
	}
	
	@Override
    public void run() {
		// Calls b first, then passes LOCK_MODE_UNLOCKED for both menus. This is the counterpart of
		// ListSyncRunnable's locked-open mode.
		mainActivity.drawerLayout.b();
		mainActivity.drawerLayout.a(DrawerLayout.LOCK_MODE_UNLOCKED, mainActivity.leftMenu);
		mainActivity.drawerLayout.a(DrawerLayout.LOCK_MODE_UNLOCKED, mainActivity.rightMenu);
    }
}
