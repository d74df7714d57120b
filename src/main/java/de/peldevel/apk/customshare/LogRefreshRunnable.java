package de.peldevel.apk.customshare;

class LogRefreshRunnable implements Runnable {
	final LogfileRefreshListener refreshListener;
	
	LogRefreshRunnable(LogfileRefreshListener logfileRefreshListener) {
		refreshListener = logfileRefreshListener;
	}
	
	@Override
    public void run() {
    	// Runs from the handler after LogfileRefreshListener's callback returns.
    	refreshListener.logfileActivity.startReload();
    }
}
