package de.peldevel.apk.customshare;

import android.support.v4.widget.DrawerLayout;

class DrawerLockRunnable implements Runnable {
	final Main mainActivity;
	
	DrawerLockRunnable(Main activity) {
		mainActivity = activity;
	}
	
	@Override
    public void run() {
		// Passes LOCK_MODE_LOCKED_OPEN for both the left and the right menu views.
		mainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, mainActivity.leftMenu);
		mainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, mainActivity.rightMenu);
    }
}
