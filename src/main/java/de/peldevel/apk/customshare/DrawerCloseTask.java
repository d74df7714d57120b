package de.peldevel.apk.customshare;

/**
 * MenuItemClickListener posts this 250 ms after a menu click on screens that are not large.
 */
class DrawerCloseTask implements Runnable {
	final MenuItemClickListener owner;
	
	DrawerCloseTask(MenuItemClickListener menuItemClickListener) {
		owner = menuItemClickListener;
	}
	
	@Override
    public void run() {
    	owner.mainActivity.drawerLayout.closeDrawers();
    }
}
