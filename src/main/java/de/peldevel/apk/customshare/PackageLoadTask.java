package de.peldevel.apk.customshare;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import de.peldevel.apk.common.util.AppInfoHelper;
import de.peldevel.apk.customshare.adapter.AlphabeticalAdapter;
import de.peldevel.apk.customshare.adapter.AppEntry;
import de.peldevel.apk.customshare.dialog.ChangelogDialog;
import de.peldevel.apk.customshare.settings.ShareState;

import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * <p>Background Task for loading application information.</p>
 */
class PackageLoadTask extends AsyncTask {
	final Main activity;
	
	/**
	 * <p>Create a new background task that loads application information when
	 * the associated AsyncTask.execute method is called.</p>
	 */
	PackageLoadTask(Main activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * Runs on the background thread through doInBackground. It rebuilds activity.entries from
	 * scratch, fills it through Main.addApp for each resolved activity, sorts it and returns the
	 * same list object that it stores in Main.pendingList.
	 */
	protected ArrayList findPackages(Boolean... params) {
		activity.logInfo("[PACKAGES] find");
		activity.packageManager = activity.getPackageManager();
		activity.entries = new ArrayList<>();
		Intent shareIntent = new Intent();
		ArrayList<String> cleanupList = new ArrayList<>();
		PackageManager pm = activity.getPackageManager();
		List<ResolveInfo> resInfo = new ArrayList<>();
		List<ApplicationInfo> appList;
		
		// If this throws, installedPackages stays empty, so every stored entry checked below
		// counts as uninstalled.
		try {
			appList = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		} catch (Throwable e) {
			appList = new ArrayList<>();
		}
		
		ArrayList<String> installedPackages = new ArrayList<>();
		if (appList != null) {
			for (ApplicationInfo app : appList) {
				installedPackages.add(app.packageName);
			}
		}
		
		// One step per MIME type plus two per sample URI, for the data-only query and the
		// data-and-type query. Example: 10 types and 5 URIs give 20, or 21 in switched mode.
		if (!Main.modeSwitched) {
			activity.progressDialog.setMax(0
					+ activity.mimeTypes.length
					+ activity.sampleUris.length * 2);
		} else {
			activity.progressDialog.setMax(1
					+ activity.mimeTypes.length
					+ activity.sampleUris.length * 2);
		}
		
		// Progress is published only after more than restFactor steps since the last publish,
		// giving about 14 updates. Example: max 70 gives restFactor 5, so publishes happen at 6,
		// 12, 18 and so on. Below 14 it is clamped to 1.
		int restFactor = activity.progressDialog.getMax() / 14;
		if (restFactor < 1) { restFactor = 1; }
		int oldPos = 0;
		int curPos = 0;
		
		activity.progressDialog.setProgress(0);
		// The percent format is reflective and API 11+ only, and a failure is ignored.
		// onPreExecute cleared it for the indeterminate phase.
		if (AppInfoHelper.getSdkVersion() >= 11) {
			try {
				activity.progressDialog.getClass().getMethod("setProgressPercentFormat",
								NumberFormat.class)
						.invoke(activity.progressDialog,
								NumberFormat.getPercentInstance());
			} catch (Throwable e) { }
		}
		try {
			activity.progressDialog.setIndeterminate(false);
		} catch (Throwable e) { }
		publishProgress(new Integer[]{0});
		
		if (!Main.modeSwitched) {
			shareIntent.setAction(Intent.ACTION_SEND);
			for (String mime : activity.mimeTypes) {
				// Intent.setType clears the data and setData clears the type, so each query uses
				// only one of them.
				shareIntent.setData(null);
				shareIntent.setType(mime);
				resInfo = null;
				try {
					resInfo = pm.queryIntentActivities(shareIntent, 0);
				} catch (Exception e) { }
				if (resInfo != null) {
					for (ResolveInfo info : resInfo) {
						Main.addApp(activity, info);
					}
				}
				
				if (++curPos > oldPos + restFactor) {
					oldPos = curPos;
					publishProgress(new Integer[]{curPos});
				}
			}
			shareIntent.setAction(Intent.ACTION_SENDTO);
			for (String sampleUri : activity.sampleUris) {
				shareIntent.setType(null);
				shareIntent.setData(Uri.parse(sampleUri));
				resInfo = null;
				try {
					resInfo = pm.queryIntentActivities(shareIntent, 0);
				} catch (Exception e) { }
				if (resInfo != null) {
					for (ResolveInfo info : resInfo) {
						Main.addApp(activity, info);
						// Handlers of sms: and smsto: URIs are also recorded in smsPackages, once
						// per resolved activity.
						if (sampleUri.startsWith("sms:") || sampleUri.startsWith("smsto:")) {
							activity.smsPackages.add(info.activityInfo.packageName);
						}
					}
				}
				
				if (++curPos > oldPos + restFactor) {
					oldPos = curPos;
					publishProgress(new Integer[]{curPos});
				}
				
				// This second query per URI combines the data with the comma-joined type string
				// and counts as the URI's second progress step.
				shareIntent.setDataAndType(Uri.parse(sampleUri),
						"message/*,text/*,image/*,video/*,audio/*,*/*");
				resInfo = null;
				try {
					resInfo = pm.queryIntentActivities(shareIntent, 0);
				} catch (Exception e) { }
				if (resInfo != null) {
					for (ResolveInfo info : resInfo) {
						Main.addApp(activity, info);
					}
				}
				
				if (++curPos > oldPos + restFactor) {
					oldPos = curPos;
					publishProgress(new Integer[]{curPos});
				}
			}
			
			Main.loadHandlers(activity, Main.modeSwitched, installedPackages);
			
			// Stored entries are kept only while their package is installed. The names of the
			// others are collected and removed below.
			for (ShareTarget current : Main.unsharableList) {
				if (installedPackages.contains(current.packageName)) {
					Main.addAppEntry(activity, current);
				} else {
					cleanupList.add(current.packageName);
					Main.logDebug("[unsharable] removing uninstalled: " + current.packageName, ShareState.loaded);
				}
			}
			
			if (cleanupList.size() > 0) {
				for (String name : cleanupList) {
					// The search runs backwards and removes at most one entry per collected name.
					// remove(--p) removes index p - 1, the matched entry. A name collected twice
					// removes two entries.
					for (int p = Main.unsharableList.size(); p > 0; p--) {
						if (Main.unsharableList.get(p - 1).packageName.equals(name)) {
							Main.unsharableList.remove(--p);
							Main.logDebug("[unsharable] removed uninstalled: " + name, ShareState.loaded);
							break;
						}
					}
					
					for (int p = activity.unsharableDirect.size(); p > 0; p--) {
						if (activity.unsharableDirect.get(p - 1).packageName.equals(name)) {
							activity.unsharableDirect.remove(--p);
							Main.logDebug("[unshardrct] removed uninstalled: " + name, ShareState.loaded);
							break;
						}
					}
				}
				// State is saved only when something was removed.
				activity.saveState();
			}
		} else {
			shareIntent.setAction(Intent.ACTION_VIEW);
			shareIntent.putExtra(Intent.EXTRA_TEXT, Main.appName);
			for (String mime : activity.mimeTypes) {
				// Wildcard types are skipped in open mode and do not advance curPos.
				if (mime != null
						&& (mime.equals("text/*")
								|| mime.equals("application/*")
								|| mime.equals("*/*"))) {
					continue;
				}
				shareIntent.setData(null);
				shareIntent.setType(mime);
				resInfo = null;
				try {
					resInfo = pm.queryIntentActivities(shareIntent, 0);
				} catch (Exception e) { }
				if (resInfo != null) {
					for (ResolveInfo info : resInfo) {
						Main.addApp(activity, info);
					}
				}
				
				if (++curPos > oldPos + restFactor) {
					oldPos = curPos;
					publishProgress(new Integer[]{curPos});
				}
			}
			// This extra query is not counted in curPos. The publish of getMax() after sorting
			// fills the bar whatever steps were skipped.
			shareIntent.setDataAndType(Uri.fromFile(Environment.getExternalStorageDirectory()), "*/*");
			resInfo = null;
			try {
				resInfo = pm.queryIntentActivities(shareIntent, 0);
			} catch (Exception e) { }
			if (resInfo != null) {
				for (ResolveInfo info : resInfo) {
					Main.addApp(activity, info);
				}			
			}
			for (String sampleUri : activity.sampleUris) {
				shareIntent.setType(null);
				shareIntent.setData(Uri.parse(sampleUri));
				resInfo = null;
				try {
					resInfo = pm.queryIntentActivities(shareIntent, 0);
				} catch (Exception e) { }
				if (resInfo != null) {
					for (ResolveInfo info : resInfo) {
						Main.addApp(activity, info);
					}			
				}
				
				if (++curPos > oldPos + restFactor) {
					oldPos = curPos;
					publishProgress(new Integer[]{curPos});
				}
				
				shareIntent.setDataAndType(Uri.parse(sampleUri),
						"message/*,text/*,image/*,video/*,audio/*,*/*");
				resInfo = null;
				try {
					resInfo = pm.queryIntentActivities(shareIntent, 0);
				} catch (Exception e) { }
				if (resInfo != null) {
					for (ResolveInfo info : resInfo) {
						Main.addApp(activity, info);
					}
				}
				
				if (++curPos > oldPos + restFactor) {
					oldPos = curPos;
					publishProgress(new Integer[]{curPos});
				}
			}
			
			Main.loadHandlers(activity, Main.modeSwitched, installedPackages);
			
			for (ShareTarget current : Main.unopenableList) {
				if (installedPackages.contains(current.packageName)) {
					Main.addAppEntry(activity, current);
				} else {
					cleanupList.add(current.packageName);
					Main.logDebug("[unopenable] removing uninstalled: " + current.packageName, ShareState.loaded);
				}
			}
			
			if (cleanupList.size() > 0) {
				for (String name : cleanupList) {
					for (int p = Main.unopenableList.size(); p > 0; p--) {
						if (Main.unopenableList.get(p - 1).packageName.equals(name)) {
							Main.unopenableList.remove(--p);
							Main.logDebug("[unopenable] removed uninstalled: " + name, ShareState.loaded);
							break;
						}
					}
					
					for (int p = activity.unopenableDirect.size(); p > 0; p--) {
						if (activity.unopenableDirect.get(p - 1).packageName.equals(name)) {
							activity.unopenableDirect.remove(--p);
							Main.logDebug("[unopendrct] removed uninstalled: " + name, ShareState.loaded);
							break;
						}
					}
				}
				activity.saveState();
			}
		}
		
		// Positions that showPackages records refer to this sorted order, so sorting must happen
		// before the list is handed over.
		Collections.sort(activity.entries);
		publishProgress(new Integer[]{activity.progressDialog.getMax()});
		activity.logInfo("[PACKAGES] done: " + activity.entries.size());
		Main.pendingList = activity.entries;
		return Main.pendingList;
	}
	
	/**
	 * Runs on the UI thread. A null result returns before the progress dialog is dismissed.
	 */
	protected void showPackages(ArrayList entries) {
		if (entries == null) {
			return;
		}
		if (entries.size() > 0) {
			// update share state, read previous selection
			ArrayList<Integer> stateList = new ArrayList<>();
			ArrayList<ShareTarget> srcList = new ArrayList<>();
			if (!Main.modeSwitched) {
				srcList = activity.unsharableDirect;
			} else {
				srcList = activity.unopenableDirect;
			}
			
			int pos = 0;
			boolean found;
			for (AppEntry item : (ArrayList<AppEntry>) entries) {
				found = false;
				for (ShareTarget sentry : srcList) {
					if (item.packageName.equals(sentry.packageName) && item.subtitle.equals(sentry.label)) {
						found = true;
						break;
					}
				}
				if (found) {
					stateList.add(pos);
					Main.logDebug("[INITIAL] select d" + pos + ": " + item.label + " (" + item.packageName + ")", ShareState.active);
				}
				pos++;
			}
			
			// Share mode stores to ShareState.directShareRows and hiddenShareRows. Open mode stores to
			// directOpenRows and hiddenOpenRows.
			if (!Main.modeSwitched) {
				ShareState.directShareRows = stateList;
			} else {
				ShareState.directOpenRows = stateList;
			}

			
			stateList = new ArrayList<>();
			pos = 0;
			if (!Main.modeSwitched) {
				srcList = Main.unsharableList;
			} else {
				srcList = Main.unopenableList;
			}
			
			for (AppEntry item : (ArrayList<AppEntry>) entries) {
				found = false;
				for (ShareTarget record : srcList) {
					if (item.packageName.equals(record.packageName) && item.subtitle.equals(record.label)) {
						found = true;
						break;
					}
				}
				if (found) {
					stateList.add(pos);
					Main.logDebug("[INITIAL] select p" + pos + ": " + item.label + " (" + item.packageName + ")", ShareState.active);
				}
				pos++;
			}
			
			if (!Main.modeSwitched) {
				ShareState.hiddenShareRows = stateList;
			} else {
				ShareState.hiddenOpenRows = stateList;
			}
			Main.applyAdapter(activity, new AlphabeticalAdapter(Main.appContext, R.layout.main_items, entries));
			// The cast assumes applyAdapter made the new AlphabeticalAdapter current.
			AlphabeticalAdapter adapter = (AlphabeticalAdapter)activity.currentAdapter();
			try {
				// The search text is lowercased with the default locale before filtering. Any
				// exception is ignored.
				if (activity.searchEdit.getText().length() > 0) {
					adapter.filter(activity.searchEdit.getText().toString().toLowerCase(Locale.getDefault()));
					adapter.notifyDataSetChanged();
				}
			} catch (Throwable e) { }
			EditText edit = (EditText) activity.findViewById(R.id.search_edittext);
			if (edit.getText().length() > 0) {
				adapter.filter(edit.getText().toString().toLowerCase(Locale.getDefault()));
				adapter.notifyDataSetChanged();
			}
			
			ListView list = activity.getMainListView();
			// Fast scroll is disabled while the underlying adapter is notified and enabled again
			// afterwards.
			list.setFastScrollEnabled(false);
			
			ListAdapter lAdapter = list.getAdapter();
			BaseAdapter rAdapter;
			// The list may wrap the adapter, for example for headers or footers, so it is
			// unwrapped to reach the BaseAdapter.
			if (lAdapter instanceof WrapperListAdapter) {
				rAdapter = (BaseAdapter) ((WrapperListAdapter) lAdapter).getWrappedAdapter();
			} else {
				rAdapter = (BaseAdapter) lAdapter;
			}
			
			rAdapter.notifyDataSetChanged();
			list.setFastScrollEnabled(true);
			
			int w = list.getWidth();
			int h = list.getHeight();
			// onSizeChanged is invoked reflectively with the unchanged width and height. Failure
			// is ignored.
			try {
				Method method = list.getClass().getDeclaredMethod("onSizeChanged", int.class, int.class, int.class, int.class);
				method.setAccessible(true);
				method.invoke(list, w, h, w, h);
			} catch (Throwable e) { }
			
			int position;
			if (!Main.modeSwitched) {
				position = activity.savedPosition;
			} else {
				position = activity.savedPositionOpen;
			}
			// If setting the saved position throws, one and then two rows earlier are tried. Any
			// further failure leaves the selection unchanged.
			try {
				list.setSelection(position);
			} catch (Exception e) {
				try {
					list.setSelection(position - 1);
				} catch (Exception e2) {
					try {
						list.setSelection(position - 2);
					} catch (Exception e3) {
					}						
				}
			}
			
			list.setLongClickable(true);
			list.setOnItemLongClickListener(new PackageListLongClickListener(this, entries));
			list.setOnItemClickListener(new PackageListItemClickListener(this, entries));
		} else {
			// With no entries, one placeholder row is shown and no click listeners are attached.
			ArrayList<AppEntry> dummy = new ArrayList<>();
			AppEntry noBootables = new AppEntry();
			noBootables.packageName = "de.peldevel.apk.warning-no_bootables";
			noBootables.label = activity.getString(R.string.no_bootables);
			try {
				noBootables.icon = Main.appContext.getResources().getDrawable(R.drawable.warning);
			} catch (Throwable e) { }
			dummy.add(noBootables);
			Main.applyAdapter(activity, new AlphabeticalAdapter(Main.appContext, R.layout.main_items, dummy));
		}
		
		// Both branches end here: dismiss, Xposed check and changelog.
		try {
			activity.progressDialog.dismiss();
		} catch (Exception e) { }
		activity.checkXposed();
		ChangelogDialog cl = new ChangelogDialog(Main.appContext);
		if (cl.hasNewVersion()) {
			cl.show();
		}
	}
	
	protected void reportProgress(Integer... values) {
		super.onProgressUpdate(values);
		try {
			// values[0] is an absolute position, not an increment.
			activity.progressDialog.setProgress(values[0]);
		} catch (Throwable e) { }
	}
	
	@Override
	protected void onPreExecute() {
		// Any earlier dialog is dismissed and replaced, so activity.progressDialog always refers
		// to this task's dialog.
		Main.applyAdapter(activity, null);
		try {
			activity.progressDialog.dismiss();
		} catch (Exception e) { }
		activity.progressDialog = new ProgressDialog(Main.appContext);
		activity.progressDialog.setOnCancelListener(new PackageLoadCancelListener(this));
		activity.progressDialog.setMessage(activity.getString(R.string.loadingapps));
		if (AppInfoHelper.getSdkVersion() >= 11) {
			try {
				// Both formats are nulled so that no numbers show while the dialog is
				// indeterminate.
				activity.progressDialog.getClass().getMethod("setProgressNumberFormat",
								String.class)
						.invoke(activity.progressDialog, (String) null);
				activity.progressDialog.getClass().getMethod("setProgressPercentFormat",
								NumberFormat.class)
						.invoke(activity.progressDialog, (NumberFormat) null);
			} catch (Throwable e) { }
		}
		try {
			activity.progressDialog.setIndeterminate(true);
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Not cancelable, so the back key does not cancel it. The cancel listener fires only
			// on an explicit cancel.
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.show();
		} catch (Throwable e) { }
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return findPackages((Boolean[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showPackages((ArrayList) result);
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		reportProgress((Integer[]) values);
	}
}
