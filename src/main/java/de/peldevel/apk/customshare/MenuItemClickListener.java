package de.peldevel.apk.customshare;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import de.peldevel.apk.customshare.settings.VibrationSettings;
import de.peldevel.apk.ui.sidemenu.LayoutHelper;

class MenuItemClickListener
implements AdapterView.OnItemClickListener {
	final Main mainActivity;
	
	MenuItemClickListener(Main activity) {
		mainActivity = activity;
	}
	
 	@Override
	public void onItemClick(@SuppressWarnings("rawtypes") AdapterView parent, View view, int position, long id) {
		VibrationSettings.enableVibrate(Main.appContext);
		mainActivity.leftMenu.setItemChecked(position, true);
		mainActivity.rightMenu.setItemChecked(position, true);
		
		int item = -1;
		try {
			// Menu position 0 has no entry in menuIds. Any failed lookup leaves item at -1, which
			// matches no case.
			item = mainActivity.menuIds[position - 1];
		} catch(Exception e) { }
		
		switch (item) {
			case 1:
				mainActivity.switchMode();
				break;
			case 2:
				mainActivity.openSortOrder();
				break;
			
			case 3:
				mainActivity.showHelp();
				break;
				
			case 4:
				mainActivity.showLogfile();
				break;
				
			case 5:
				mainActivity.openSettings();
				break;
				
			case 6:
				mainActivity.confirmReload();
				break;
				
			case 7:
				mainActivity.openAbout();
				break;
				
			case 8:
				mainActivity.confirmExit();
				break;
		}
		
		// On large screens the drawer stays open. Elsewhere it closes 250 ms later, after the
		// action has started.
		if (!LayoutHelper.isTablet(Main.appContext)) {
			(new Handler()).postDelayed(new DrawerCloseTask(this), 250);
		}
	}
}
