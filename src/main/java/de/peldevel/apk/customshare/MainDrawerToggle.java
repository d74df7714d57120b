package de.peldevel.apk.customshare;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;
import android.widget.EditText;

import de.peldevel.apk.customshare.adapter.AlphabeticalAdapter;

class MainDrawerToggle
extends ActionBarDrawerToggle {
	final Main mainActivity;
	
	MainDrawerToggle(
			Main activity,
			Activity act, DrawerLayout dl, int openId, int closeId) {
		super(act, dl, openId, closeId);
		mainActivity = activity;
	}
	
	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		// skipNextPrepare is set before invalidateMethod runs, so the flag is in place during that
		// call. Reflection failures are ignored.
		mainActivity.skipNextPrepare = true;
		try {
			mainActivity.invalidateMethod.invoke(this);
		} catch (Throwable e) { }
		EditText edit = (EditText) mainActivity.findViewById(R.id.search_edittext);
		// A non-empty search is cleared through setText. Otherwise the filter is reset directly,
		// and a null adapter is skipped.
		if (edit.getText().length() > 0) {
			edit.setText("");
		} else {
	    	AlphabeticalAdapter adapter = (AlphabeticalAdapter) mainActivity.currentAdapter();
	    	if (adapter != null) {
	    		adapter.filter(null);
	    	}
		}		
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		mainActivity.skipNextPrepare = true;
		try {
			mainActivity.invalidateMethod.invoke(this);
		} catch (Throwable e) { }
	}
}
