/*
 * Shows and manages a log kept by the store that SharedConfig returns. On creation it wires
 * swipe-to-refresh and starts a LogLoadTask, and the action bar offers reload, share and clear.
 * The store is fetched lazily and cached in logStore. Every access to it swallows exceptions, so
 * failures end up as a null stream, a size of -2 or a call that does nothing, instead of a crash.
 * Sharing copies the log bytes into a cache file and sends it through a chooser. Clearing first
 * checks the size, then asks for confirmation in a dialog whose listeners receive this activity.
 */
package de.peldevel.apk.customshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;

import de.peldevel.apk.common.util.AppInfoHelper;
import de.peldevel.apk.customshare.settings.VibrationSettings;
import de.peldevel.apk.customshare.settings.icons.AppIcons;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

public class Logfile extends Activity
{

	/**
	 * The most recent load task; startReload cancels it and replaces it with a new instance.
	 */
	LogLoadTask reloadTask = null;
	/**
	 * Dismissed on back and on destroy so that no dialog outlives the activity window.
	 */
	ProgressDialog progressDialog;
	/**
	 * Ids of the items added in onCreateOptionsMenu and matched in onOptionsItemSelected.
	 */
	final int shareItemId = 1, clearItemId = 2, reloadItemId = 3;
	/**
	 * The first onPrepareOptionsMenu call only clears this flag, so only later calls vibrate.
	 */
	boolean skipPrepare = true;
	Context appContext;
	MenuItem shareItem = null, clearItem = null;
	String appName;
	boolean reloading = false;

	/**
	 * The null check, the isShowing check and the catch let this be called when no dialog exists
	 * or one is already gone.
	 */
	final void dismissProgress() {
		try{
			if(progressDialog != null) {
				if(progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		} catch (Exception ex) {}
	}

	/**
	 * On the first call reloadTask is null; the resulting exception is caught, so a new task is
	 * still created and started.
	 */
	final void startReload() {
		if(!reloading) {
			try {
				reloading = false;

				reloadTask.cancel(true);
			}
			catch(Exception ex) {}

			reloadTask = new LogLoadTask(this);
			reloadTask.execute(new Void[0]);
		}
	}

	private void shareLog()
	{
		File loc;
		// getExternalCacheDir returns null when external storage is unavailable, so the internal
		// cache directory is used instead.
		if(getExternalCacheDir() != null) {
			loc = getExternalCacheDir();
		} else {
			loc = getCacheDir();
		}
		String filename;
		// With the app label "Share" the path becomes <cache dir>/Share.log, so each share
		// overwrites the same file.
		filename = loc.getAbsolutePath() + File.separator + appName + ".log";
		AppInfoHelper.writeStreamToFile(openLogStream(), filename ,AppInfoHelper.getWriteOptions(appContext));
		Intent target = new Intent();
		target.setAction(android.content.Intent.ACTION_SEND);
		target.setType("application/html");
		// The written file is attached as a file Uri, and the chooser is titled with the app
		// label.
		target.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filename)));
		appContext.startActivity(Intent.createChooser(target, appContext.getString(appContext.getApplicationInfo().labelRes)));
	}

	private void confirmClear()
	{
		try {
			// A negative size, such as the -2 that getLogSize returns when the store fails, ends
			// here without showing a dialog.
			long size = getLogSize();
			if(size < 0) {
				return ;
			}
		} catch(Throwable t) {
			return ;
		}


		// Confirming runs LogfileClearListener. There is no negative button, so the dialog closes
		// by cancelling it, which runs LogfileCancelListener.
		DialogInterface.OnClickListener dialogYes = new LogfileClearListener(this);
		DialogInterface.OnCancelListener dialogCancel = new LogfileCancelListener(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
		builder.setTitle(getString(R.string.app_name  ));
		builder.setMessage(getString(R.string.logfile__clearit));
		builder.setPositiveButton(getString(R.string.yes), dialogYes  );
		builder.setCancelable( true );

		builder.setOnCancelListener(dialogCancel);
		builder.create().show();
	}

	/**
	 * Cached store; it stays null while SharedConfig.getConfig throws, and each later call
	 * retries.
	 */
	private XserviceInterface logStore = null;

	private XserviceInterface getLogStore(){
		if(logStore == null) {
			try {
				logStore = SharedConfig.getConfig();
			} catch (Exception ex) {}
		}
		return logStore;
	}

	/**
	 * Wraps the log bytes in a memory stream; returns null when the store is missing or getLog
	 * throws.
	 */
	final InputStream openLogStream() {
		InputStream ret = null;
		try {
			ret = new ByteArrayInputStream(getLogStore().getLog());
		} catch (Exception ex) {}
		return ret;
	}

	/**
	 * Starts at -2 so that any failure reports a negative size; the store's value is narrowed to
	 * int before being returned as a long.
	 */
	private long getLogSize() {
		int ret = -2;
		try {
			ret = (int) getLogStore().getLogSize();
		} catch (Exception ex) {}
		return ret;
	}

	final void clearLog() {
		try {
			getLogStore().clearLog();
		} catch (Exception ex) {}
	}

	private void setupRefresh() {
		try {

			// Catching Throwable means a missing or mistyped view leaves the screen without swipe
			// refresh instead of crashing onCreate.
			SwipeRefreshLayout reload = ((SwipeRefreshLayout) findViewById(R.id.srl_Reload)) ;
			reload.setOnRefreshListener(new LogfileRefreshListener(this, reload));

		} catch (Throwable t) {}
	}

	protected void initViews() {
		setupRefresh();
	}

	
	@Override
	public void onBackPressed()
	{
		dismissProgress();
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppIcons.applyActionBarIcon(this);
		setContentView(R.layout.logfile);
		appContext = this;

		appName = appContext.getString(appContext.getApplicationInfo().labelRes);
		initViews();
		// The first load starts immediately after the views are wired, without waiting for a menu
		// action.
		startReload();
	}


	@Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);

       	de.peldevel.apk.ui.menu.MenuItemHelper itemHelper = new de.peldevel.apk.ui.menu.MenuItemHelper(AppInfoHelper.getSdkVersion());

        MenuItem item;

        // Reload is shown with its text when there is room; share and clear are always shown in
        // the action bar.
        item = menu.add(0,reloadItemId,0,getString(R.string.logfile__reload));
        itemHelper.setShowAsAction(item,(itemHelper.showIfRoom | itemHelper.withText));
        item.setIcon(R.drawable.ic_refresh_white_24dp);

        shareItem = menu.add(0,shareItemId,0,getString(R.string.logfile__share));
        itemHelper.setShowAsAction(shareItem,itemHelper.showAlways);
        shareItem.setIcon(R.drawable.ic_share_white_24dp);

        clearItem = menu.add(0,clearItemId,0,getString(R.string.logfile__clear));
        itemHelper.setShowAsAction(clearItem,itemHelper.showAlways);
        clearItem.setIcon(R.drawable.ic_delete_white_24dp);

		return true;
    }

    @Override
    protected void onDestroy()
    {
		dismissProgress();
    	super.onDestroy();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
    	VibrationSettings.enableVibrate(appContext);

		switch (item.getItemId())
		{
			case reloadItemId:
				startReload();
				break;
			case shareItemId:
				shareLog();
				break ;
			case clearItemId:
				confirmClear();
				break ;
			case android.R.id.home:
				onBackPressed();
				break ;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true ;
	}

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
    	// The first call follows the initial menu build, so only later menu preparations give
    	// vibration feedback.
    	if(skipPrepare) {
    		skipPrepare = false;
    	} else {
        	VibrationSettings.enableVibrate(appContext);
    	}
        return true;
    }


}
