package de.peldevel.apk.customshare;

import android.view.Gravity;

/**
 * Checks isDrawerOpen for both Gravity.LEFT and Gravity.RIGHT. If either holds, it calls
 * closeDrawers, otherwise openDrawer with LEFT.
 */
class DrawerToggleTask implements Runnable {
	final Main mainActivity;
	
	DrawerToggleTask(Main activity) {
		mainActivity = activity;
	}
	
	@Override
    public void run() {
    	if (mainActivity.drawerLayout.isDrawerOpen(Gravity.LEFT)
        		|| mainActivity.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
        	mainActivity.drawerLayout.closeDrawers();
        } else {
        	mainActivity.drawerLayout.openDrawer(Gravity.LEFT);
        }
    }
}
