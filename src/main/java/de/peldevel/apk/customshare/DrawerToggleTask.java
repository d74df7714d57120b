package de.peldevel.apk.customshare;

import android.view.Gravity;

/**
 * Checks g for both Gravity.LEFT and Gravity.RIGHT. If either holds, it calls b, otherwise e with
 * LEFT.
 */
class DrawerToggleTask implements Runnable {
	final Main mainActivity;
	
	DrawerToggleTask(Main activity) {
		mainActivity = activity;
	}
	
	@Override
    public void run() {
    	if (mainActivity.drawerLayout.g(Gravity.LEFT)
        		|| mainActivity.drawerLayout.g(Gravity.RIGHT)) {
        	mainActivity.drawerLayout.b();
        } else {
        	mainActivity.drawerLayout.e(Gravity.LEFT);
        }
    }
}
