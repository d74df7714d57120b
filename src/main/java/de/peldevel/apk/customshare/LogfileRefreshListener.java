package de.peldevel.apk.customshare;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class LogfileRefreshListener
implements SwipeRefreshLayout.OnRefreshListener {
	final private SwipeRefreshLayout refreshLayout;
	
	final Logfile logfileActivity;
	
	LogfileRefreshListener(Logfile activity, SwipeRefreshLayout swipeRefreshLayout) {
		logfileActivity = activity;
		refreshLayout = swipeRefreshLayout;
	}
	
	@Override
	public void onRefresh() {
		// The indicator stops at once. The reload is posted with zero delay, so it runs after this
		// callback returns.
		refreshLayout.setRefreshing(false);
		(new Handler()).postDelayed(new LogRefreshRunnable(this), 0);
	}
}
