package de.peldevel.apk.customshare;

import android.support.v4.widget.DrawerLayout;

class DrawerUnlockRunnable implements Runnable {
	final Main mainActivity;
	
	DrawerUnlockRunnable(Main activity) {
		mainActivity = activity;
	}
	
	@Override
    public void run() {
		// Calls closeDrawers first, then passes LOCK_MODE_UNLOCKED for both menus. This is the counterpart of
		// DrawerLockRunnable's locked-open mode.
		mainActivity.drawerLayout.closeDrawers();
		mainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mainActivity.leftMenu);
		mainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mainActivity.rightMenu);
    }
}
