package de.peldevel.apk.customshare;

import android.view.View;

class TestButtonClickListener
implements View.OnClickListener {
	final Main mainActivity;
	
	TestButtonClickListener(Main activity) {
		mainActivity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// The flag is set before startTest runs, so it is already true during that call.
		mainActivity.shareRequested = true;
		mainActivity.startTest();
	}
}
