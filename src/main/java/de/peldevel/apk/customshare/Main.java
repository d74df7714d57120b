package de.peldevel.apk.customshare;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.peldevel.apk.common.util.AppInfoHelper;
import de.peldevel.apk.customshare.donate.DonateChecker;
import de.peldevel.apk.customshare.adapter.AppEntry;
import de.peldevel.apk.customshare.settings.ShareState;
import de.peldevel.apk.customshare.settings.VibrationSettings;
import de.peldevel.apk.customshare.settings.icons.AppIcons;
import de.peldevel.apk.ui.sidemenu.LayoutHelper;
import de.peldevel.apk.ui.sidemenu.MenuListAdapter;
import de.peldevel.apk.ui.menu.MenuItemHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Main app launcher activity.
 * 
 * Loads all application and related resources. The main list view, the
 * search input field, menu handling, testing, and Xposed version checks
 * are done here.
 */
public class Main extends ListActivity {

	/** The host application context */
	static Context appContext;
	/** The host application label */
	static String appName;
	/** The host application package name */
	static String packageName;
	/** Icon marking system applications */
	public static Drawable systemIcon = null;
	/** Transparent placeholder icon */
	public static Drawable emptyIcon = null;
	/** Whether the activity is in open mode instead of share mode */
	public static boolean modeSwitched = false;
	static Object lock = new Object();
	/** Whether the Xposed module is active in the current version */
	private static boolean xposedHooked = false;
	static ArrayList sharedEntries = new ArrayList();
	/** The sorted handler list of the last load, read by the order screen */
	static ArrayList pendingList = new ArrayList();
	/** Applications hidden in share mode */
	static ArrayList<ShareTarget> unsharableList = new ArrayList<>();
	/** Applications hidden in open mode */
	static ArrayList<ShareTarget> unopenableList = new ArrayList<>();
	/** The share mode order, or null if unordered */
	static ArrayList<ShareTarget> sharOrder = null;
	/** The open mode order, or null if unordered */
	static ArrayList<ShareTarget> openOrder = null;

	/**
	 * May still be null in onDestroy; the catch there absorbs that.
	 */
	ProgressDialog progressDialog;
	/** The intent for the about activity, if created */
	private Intent aboutIntent;
	/** The intent for the settings activity, if created */
	private Intent settingsIntent;
	/** The intent for the order activity, if created */
	private Intent sortIntent;
	/** The intent for the logfile activity, if created */
	private Intent logfileIntent;
	ListActivity listActivity;
	final int orderMenuId;
	final int unusedMenuId;
	/** The textual search input of the action bar */
	EditText searchEdit;
	/** The main share menu item */
	MenuItem shareMenuItem;
	final int shareMenuId;
	final int modeMenuId;
	final int helpMenuId;
	/** Skip the feedback on the first menu preparation */
	boolean skipNextPrepare;
	TreeSet smsPackages;
	/** The package manager of the main application */
	PackageManager packageManager;
	/** The handler list containing all currently sharable - or openable - applications */
	ArrayList entries;
	/** All relevant and sharable file types */
	final String[] mimeTypes;
	/** Example sharable and openable addresses and files */
	final String[] sampleUris;
	/** Whether a test share was requested */
	boolean shareRequested;
	/** The saved list position in share mode */
	int savedPosition;
	/** The saved list position in open mode */
	int savedPositionOpen;
	/**
	 * Share-mode targets hidden from direct share, as ShareTarget items. They are stored in the
	 * ".unshardrct" file, and loadLists drops uninstalled packages from them.
	 */
	ArrayList<ShareTarget> unsharableDirect;
	/**
	 * Open-mode counterpart, stored in ".unopendrct".
	 */
	ArrayList<ShareTarget> unopenableDirect;
	/** The transparent drawable for applications without icon */
	Drawable emptyDrawable;
	/** The number of icons loaded, used to trigger garbage collection */
	int loadCounter;
	/** The icon cache by package name */
	Map drawableCache;
	/** Whether the label caches changed since the last save */
	boolean labelsDirty;
	/** The application label cache by package name */
	Map labelCache;
	/** The system flag cache by package name ("1" or "0") */
	Map systemLabelCache;
	/** The array of the currently used sidemenu titles */
	private int[] menuTitles;
	/** The array of the currently used sidemenu icons */
	private int[] menuIcons;
	/** The array of the currently used sidemenu item ids */
	int[] menuIds;
	/** The application drawer toggle */
	private ActionBarDrawerToggle drawerToggle;
	/** The method invalidating the options menu, if available */
	Method invalidateMethod;
	/** The main drawer layout */
	DrawerLayout drawerLayout;
	/** The left side menu list view */
	ListView leftMenu;
	/** The right side menu list view */
	ListView rightMenu;
	/** The main list view */
	private ListView listView;

	public Main() {
		orderMenuId = 1;
		unusedMenuId = 8;
		searchEdit = null;
		this.shareMenuItem = null;
		this.shareMenuId = 0;
		this.modeMenuId = 1;
		this.helpMenuId = 2;
		this.skipNextPrepare = true;
		this.smsPackages = new TreeSet();
		this.packageManager = null;
		this.entries = new ArrayList();
		// the first entry stays null for an intent without type
		this.mimeTypes = new String[] {null, "message/rfc822", "message/*", "text/plain", "text/*", "file/*", "image/*", "video/*", "audio/*", "application/*", "drawing/*", "multipart/*", "workbook/*", "x-world/*", "*/*"};
		this.sampleUris = new String[] {"file://" + Environment.getExternalStorageDirectory() + File.separator + appName, "ftp://ftp.example.com", "sftp://ftp.example.com", "http://www.example.com", "https://www.example.com", "mailto:root@example.com", "*", "android.resource://" + appName + "/0", "geo:1.234567,-1.234567", "tel:1234567890", "sms:1234567890", "smsto:1234567890", Environment.getExternalStorageDirectory() + File.separator + appName, "http://www.youtube.com", "http://www.example.com/example.jpg"};
		this.shareRequested = false;
		this.savedPosition = -1;
		this.savedPositionOpen = -1;
		this.unsharableDirect = new ArrayList<>();
		this.unopenableDirect = new ArrayList<>();
		this.emptyDrawable = null;
		this.loadCounter = 0;
		this.drawableCache = new HashMap();
		this.labelsDirty = false;
		this.labelCache = new HashMap();
		this.systemLabelCache = new HashMap();
		// Titles, icons and ids are parallel arrays of equal length, and removeMenuItem keeps them
		// in step.
		this.menuTitles = new int[]{R.string.menu_mode_short, R.string.order, R.string.menu_help, R.string.menu_logfile, R.string.settings_head, R.string.menu_reload, R.string.menu_about, R.string.menu_exit};
		this.menuIcons = new int[]{R.drawable.ic_whatshot_white_24dp, R.drawable.ic_swap_calls_white_24dp, R.drawable.ic_help_white_24dp, R.drawable.ic_bug_report_white_24dp, R.drawable.ic_settings_white_24dp, R.drawable.ic_refresh_white_24dp, R.drawable.ic_info_white_24dp, R.drawable.ic_backspace_white_24dp};
		this.menuIds = new int[]{1, 2, 3, 4, 5, 6, 7, 8};
		this.drawerToggle = null;
		this.invalidateMethod = null;
		this.drawerLayout = null;
		this.leftMenu = null;
		this.rightMenu = null;
		this.listView = null;
	}

	/**
	 * Ask the hooked module to reload its settings.
	 * 
	 * @param kind the kind of reload
	 */
	public static void reloadSettings(int kind) {
		// Files just written by saveState or saveOrders become world-readable before the reload
		// request goes out.
		fixPermissions();
		if(xposedHooked) {
			// The notification runs on its own thread so the caller is not blocked.
			Thread notifyThread = new Thread(new NotificationTask(kind));
			notifyThread.start();
		} else {
			// Without a confirmed hook nothing is sent, but the files written before this call
			// stay on disk.
			logDebug("[XPOSED] not well hooked - can't reload settings", false);
		}
	}

	/**
	 * Add the given resolve info (as application) to the handler list.
	 * 
	 * @param info
	 *            the resolve info
	 */
	private void addApp(final ResolveInfo info) {
		// A failing label lookup is swallowed and addEntry gets "<package>" as the subtitle
		// instead.
		final String packageName = info.activityInfo.packageName;
		String label = null;

		try {
			label = info.loadLabel(packageManager).toString();
		} catch (final Throwable t) {
		}

		addEntry(packageName, (label != null) && (label.length() > 0) ? label
				: "<" + packageName + ">");
	}

	/** Update the sidemenu and the drawer toggle on a configuration change. */
	private void handleConfigurationChange(final Configuration configuration) {
		updateSidemenu(configuration);
		drawerToggle.onConfigurationChanged(configuration);
	}

	/** Synchronize the drawer toggle state. */
	private void syncDrawerState(final Bundle bundle) {
		drawerToggle.syncState();
	}

	/** Set the adapter of the main list view. */
	private void setMainListAdapter(final ListAdapter adapter) {
		getMainListView().setAdapter(adapter);
	}

	/**
	 * These package-level bridges, named like the private methods they call, let the helper
	 * classes reach them.
	 */
	static void addApp(Main main, ResolveInfo info) {
		main.addApp(info);
	}

	static void applyAdapter(Main main, ListAdapter adapter) {
		main.setMainListAdapter(adapter);
	}

	static void addAppEntry(Main main, ShareTarget target) {
		main.addAppEntry(target);
	}

	static void deleteRecursive(Main main, File file) {
		main.deleteRecursive(file);
	}

	static void loadHandlers(Main main, boolean openMode, ArrayList pkgNames) {
		main.loadHandlers(openMode, pkgNames);
	}

	/**
	 * Add the given share target to the handler list.
	 * 
	 * @param listEntry the share target
	 */
	private void addAppEntry(final ShareTarget listEntry) {
		addEntry(listEntry.packageName, listEntry.label);
	}

	/**
	 * Delete the given file, and all contained files of a directory,
	 * except the logfile.
	 */
	private void deleteRecursive(final File file) {
		// Children are deleted before their directory. A directory that still holds the logfile
		// stays, since File.delete fails on a non-empty directory.
		if (file.isDirectory()) {
			final File[] files = file.listFiles();
			for (final File child : files) {
				deleteRecursive(child);
			}
		}
		// The logfile named after the application is kept at any depth.
		if (!file.getName().equals(appName + ".log")) {
			file.delete();
		}
	}

	/** Log the given line, if logging is enabled. */
	static void logDebug(String logLine, Boolean enabled) {
		// Enabled is unboxed, so it must not be null. appContext must already be set by onCreate.
		if (enabled) {
			Log.v(appContext.getString(R.string.app_name), logLine);
		}
	}

	/**
	 * Add a single entry to the handler list, if not already added.
	 * 
	 * @param packageName the application package name
	 * @param string the sub title of the entry
	 */
	private void addEntry(final String packageName, final String string) {
		final AppEntry entry = new AppEntry();
		entry.packageName = packageName;
		// only save entry, if it has proper contents
		if ((entry.packageName != null) && (entry.packageName.length() > 0)) {
			entry.label = (String) labelCache.get(entry.packageName);
			if (entry.label == null) {
				try {
					entry.label = packageManager
							.getApplicationLabel(
									packageManager.getApplicationInfo(
											packageName, 0)).toString()
							.trim();
				} catch (final Exception ex) {
					// can not resolve just add
				}
				// The "<package>" fallback also goes into the label cache. A package whose lookup
				// failed once keeps that fallback for as long as the cached label file holds it.
				if ((entry.label == null) || (entry.label.length() <= 0)) {
					entry.label = "<" + entry.packageName + ">";
				}
				labelCache.put(entry.packageName, entry.label);
				// This flag makes onPause write both label caches to file.
				labelsDirty = true;
			}
			final String subTitle = string == null ? "" : string;
			// A subtitle equal to the label is cleared, so a handler named like its application
			// shows no second line. For example, label "Mail" with subtitle "Mail" leaves subtitle
			// "".
			entry.subtitle = !entry.label.equals(subTitle) ? subTitle : "";

			// An entry is a duplicate only when both package and subtitle match. One package may
			// appear several times with different handler subtitles. The scan is linear over all
			// entries for each add.
			for (final Object element : entries) {
				final AppEntry anEntry = (AppEntry) element;
				if (anEntry.packageName.equals(entry.packageName)
						&& anEntry.subtitle.equals(entry.subtitle))
					return;
			}

			// The icon is loaded only after the duplicate check, so duplicates never touch the
			// icon caches.
			entry.icon = loadIcon(entry.packageName);

			// The system flag is cached as the string "1" or "0". A failed lookup is stored as "0"
			// and is not retried while cached.
			final String isSystem = (String) systemLabelCache.get(entry.packageName);
			if (isSystem != null) {
				entry.isSystem = isSystem.equals("1");
			} else {
				try {
					entry.isSystem = (packageManager.getApplicationInfo(
							packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
				} catch (final Exception ex) {
					entry.isSystem = false;
				}
				systemLabelCache.put(entry.packageName, (entry.isSystem ? "1" : "0"));
			}
			entries.add(entry);
		}
	}

	/**
	 * Save the share and open order to file, or delete the file if there is
	 * no order, and ask the module to reload.
	 * 
	 * @param finishWhenDone selects the kind of reload
	 */
	protected static void saveOrders(boolean finishWhenDone) {
		// This uses the static appContext and appName, so it may only run after onCreate has set
		// them. A null order deletes its file, which loadLists reads as no order.
		logDebug("[SAVE] ORD started", ShareState.loaded);

		FileOutputStream fos = null;
		
		if(sharOrder != null) {
			try {
				fos = new FileOutputStream(appContext.getFilesDir().getAbsolutePath() + File.separator + appName + ".shrorder");
				final ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(sharOrder);
				fos.close();
			} catch (final Exception ex) {
				// If the stream could not be opened, fos is still null; the inner catch absorbs
				// the failing close.
				try {
					fos.close();
				} catch (final Exception e) {
				}
			}		
			logDebug("[shrorder] saved shrorder: " + sharOrder.size(), ShareState.loaded);
		} else {
			//  if no ordering data is available reset to default unordered list
			final File file = new File(appContext.getFilesDir().getAbsolutePath() + File.separator + appName + ".shrorder");
			file.delete();			
			logDebug("[shrorder] saved shrorder: EMPTY", ShareState.loaded);
		}

		fos = null;
		if(openOrder != null) {
			try {
				fos = new FileOutputStream(appContext.getFilesDir().getAbsolutePath() + File.separator + appName + ".opnorder");
				final ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(openOrder);
				fos.close();
			} catch (final Exception ex) {
				try {
					fos.close();
				} catch (final Exception e) {
				}
			}		
			logDebug("[opnorder] saved opnorder: " + openOrder.size(), ShareState.loaded);	
		} else {
			final File file = new File(appContext.getFilesDir().getAbsolutePath() + File.separator + appName + ".opnorder");
			file.delete();			
			logDebug("[opnorder] saved opnorder: EMPTY", ShareState.loaded);					
		}
		logDebug("[SAVE] ORD finishd", ShareState.loaded);
		
		// Kind 3 is requested when finishing and kind 5 otherwise; saveState always passes false.
		if(finishWhenDone) {
			reloadSettings(3);
		} else {
			reloadSettings(5);
		}
	}

	/**
	 * Load the handlers stored by the module and add those of the given
	 * packages to the handler list.
	 * 
	 * @param openMode whether to load the open handlers instead of the share handlers
	 * @param pkgNames the installed package names
	 */
	private void loadHandlers(boolean openMode, ArrayList pkgNames) {
		BufferedReader bis = null;
		try {
			InputStream is = null;
			if(!openMode) {
				is = new ByteArrayInputStream(SharedConfig.getConfig().loadBlob("sharer"));
			} else {
				is = new ByteArrayInputStream(SharedConfig.getConfig().loadBlob("opener"));
			}
			
			bis = new BufferedReader(new InputStreamReader(is));
			String line = bis.readLine();
			while (line != null) {
				// Each blob line has the form "package/subtitle", split at the first slash. For
				// example, "com.example.mail/Compose" gives package "com.example.mail" and
				// subtitle "Compose". "com.example.mail/" gives an empty subtitle, and "a/b/c"
				// gives package "a" and subtitle "b/c". Lines with no slash, or with the slash
				// first, are skipped.
				if (line.contains("/")) {
					int pos = line.indexOf("/");
					if(pos >= 1) {
						final String pkgName = line.substring(0, pos);
						String addToName = "";
						pos = pos + 1;
						if(pos != line.length()) {
							addToName = line.substring(pos);
						}
						// Only packages in the installed name list are added. Any exception stops
						// reading silently but keeps the entries added so far.
						if (pkgNames.contains(pkgName)) {
							addEntry(pkgName, addToName);
						}
					}
				}
				line = bis.readLine();
			}
		} catch (final Exception ex) {
		}

		try {
			bis.close();
		} catch (final Exception ex) {
		}
	}	

	/**
	 * Handle menu actions before more general clicks.
	 * 
	 * Closes an open drawer or passes the item to the drawer toggle.
	 */
	private boolean handleMenuItem(final MenuItem item) {
		// On tablets the drawers are never closed or toggled here, so every item goes on to the
		// switch in onOptionsItemSelected.
		if (!LayoutHelper.isTablet(this)) {
			if (drawerLayout.isDrawerOpen(Gravity.LEFT)
					|| drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
				drawerLayout.closeDrawers();
				// Closing an open drawer consumes the click instead of acting on the item.
				return true;
			}
			if (drawerToggle.onOptionsItemSelected(item)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Load the icon of the given package. Icons get loaded from the memory
	 * cache, then from the file cache, then from the package itself. Any icon
	 * loaded from a package will be saved to the file cache. Missing icons get
	 * represented by an empty transparent drawable.
	 * 
	 * @param packageName The package name to load the icon for
	 * @return Drawable The icon
	 */
	private Drawable loadIcon(final String packageName) {
		Drawable icon = null;
		if (drawableCache.get(packageName) != null) {
			Main.logDebug("[CACHE] Level 1", ShareState.cacheLog);
			icon = (Drawable) drawableCache.get(packageName);
		} else {
			final String cache = appContext.getCacheDir().getAbsolutePath() + File.separator + appName
					+ "-" + packageName + ".jpg";
			final File f = new File(cache);
			// The transparent drawable is created once and reused. Alpha 0 keeps the row layout
			// while drawing nothing. If loading it fails, missing icons come back as null.
			if (emptyDrawable == null) {
				try {
					emptyDrawable = getApplicationContext()
							.getResources().getDrawable(R.drawable.empty);
					emptyDrawable.setAlpha(0);
				} catch (final Throwable t) {
				}
			}
			if (f.exists()) {
				// A zero-length cache file marks a package known to have no icon. It is written
				// below, so later loads skip the package lookup.
				if (f.length() == 0) {
					icon = emptyDrawable;
				} else {
					icon = null;
					try {
						icon = Drawable.createFromPath(cache);
					} catch (final Throwable ex) {
					}
					// Every 17th icon decoded from file or package triggers a garbage collection,
					// for example at loads 17, 34 and 51. The counter is shared with the package
					// branch below.
					if ((++this.loadCounter % 17) == 0) {
						System.gc();
					}
				}
				if (icon != null) {
					Main.logDebug("[CACHE] Level 2", ShareState.cacheLog);
					drawableCache.put(packageName, icon);
					return icon;
				} else {
					Main.logDebug("[CACHE] can not load file", ShareState.cacheLog);
				}
			}

			final PackageManager packageManager = getPackageManager();
			Resources res = null;
			int id = 0;
			icon = null;
			try {
				res = packageManager.getResourcesForApplication(packageName);
				id = packageManager.getApplicationInfo(packageName, 0).icon;
				// Icon id 0 means the application declares no icon.
				if (id != 0) {
					icon = res.getDrawable(id);
				}
			} catch (final Throwable t) {
			}

			if (icon == null) {
				Main.logDebug("[CACHE] !! missing image: " + packageName, ShareState.cacheLog);
				try {
					f.createNewFile();
				} catch (final Exception ex) {
				}
				icon = emptyDrawable;
			} else {
				Main.logDebug("[CACHE] !! adding new image : " + packageName, ShareState.cacheLog);
				// Failures while writing the file cache are swallowed; the icon is still cached in
				// memory, and the unfinished file is removed so that it does not mark a missing icon.
				try (final OutputStream out = new FileOutputStream(f)) {
					final Bitmap bitmap = BitmapFactory.decodeResource(res, id);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
				} catch (final Throwable ex) {
					f.delete();
				}
				if ((++this.loadCounter % 17) == 0) {
					System.gc();
				}
			}
			Main.logDebug("[CACHE] read from package", ShareState.cacheLog);
			drawableCache.put(packageName, icon);
		}
		return icon;
	}

	/**
	 * Remove a menu item option from the sidemenu.
	 * 
	 * @param itemIndex the internal menu item index
	 * @return void
	 */
	private void removeMenuItem(final int itemIndex) {
		// Out-of-range indices are ignored. The same index is removed from the titles, icons and
		// ids, which must stay parallel. Later indices shift down by one. For example, removing 2
		// from eight items leaves ids {1, 2, 4, 5, 6, 7, 8}.
		if (itemIndex < 0 || itemIndex >= this.menuTitles.length)
			return;
		final int[] newTitles = new int[this.menuTitles.length - 1];
		int pos = 0;
		for (int i = 0; i < this.menuTitles.length; i++) {
			if (i == itemIndex)
				continue;
			newTitles[pos] = this.menuTitles[i];
			pos++;
		}
		this.menuTitles = newTitles;

		final int[] newIcons = new int[this.menuIcons.length - 1];
		pos = 0;
		for (int i = 0; i < this.menuIcons.length; i++) {
			if (i == itemIndex)
				continue;
			newIcons[pos] = this.menuIcons[i];
			pos++;
		}
		this.menuIcons = newIcons;

		final int[] newIds = new int[this.menuIds.length - 1];
		pos = 0;
		for (int i = 0; i < this.menuIds.length; i++) {
			if (i == itemIndex)
				continue;
			newIds[pos] = this.menuIds[i];
			pos++;
		}
		this.menuIds = newIds;
	}

	/**
	 * Update the drawer scrim color and indicator for the current configuration.
	 */
	private void updateSidemenu(final Configuration config) {
		// Tablets get the tablet scrim and no drawer indicator; mobiles get the mobile scrim and
		// the indicator.
		final boolean isTablet = LayoutHelper.isTablet(this, config);
		if (isTablet) {
			drawerLayout.setScrimColor(getResources().getColor(
					R.color.sidemenu_scrim_tablet));
			final Handler handler = new Handler();
			handler.postDelayed(new DrawerLockRunnable(this),
					250L);
		} else {
			drawerLayout.setScrimColor(getResources().getColor(
					R.color.sidemenu_scrim_mobile));
			final Handler handler = new Handler();
			handler.postDelayed(new DrawerUnlockRunnable(this),
					250L);
		}

		drawerToggle.setDrawerIndicatorEnabled(!isTablet);
		drawerToggle.syncState();
	}

	/**
	 * Open the logfile activity.
	 * 
	 * @return void
	 */
	final void showLogfile() {
		logInfo("[showLogfile]");
		// The intent is created once and reused for later starts.
		if (logfileIntent == null) {
			logfileIntent = new Intent(getApplicationContext(),
					Logfile.class);
		}
		startActivity(logfileIntent);
	}	

	/**
	 * Set the sidemenu layout for tablets or mobiles and inflate the given
	 * main layout into it.
	 */
	private void inflateSidemenu(int mainLayoutId) {
		// The side menu layout must be set before the stub can be found. A ViewStub inflates only
		// once, replacing itself with the main layout.
		if(LayoutHelper.isTablet(this)) {
			setContentView(R.layout.sidemenu_layout_tablet);
		} else {
			setContentView(R.layout.sidemenu_layout_mobile);
		}				
		
		ViewStub viewStub = (ViewStub)findViewById(R.id.sidemenu_stub);
		viewStub.setLayoutResource(mainLayoutId);
		viewStub.inflate();
	}

	private Boolean checkXposedHook_enabled() {
		return false;
	}

	private Integer checkXposedHook_version() {
		return 0;
	}

	/** Ask whether to reload. */
	final void confirmReload() {
		final ReloadConfirmListener confirmListener = new ReloadConfirmListener(this);
		final MainCancelListener cancelListener = new MainCancelListener(this);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(getString(R.string.reload_msg));
		builder.setPositiveButton(getString(R.string.yes), confirmListener);
		builder.setCancelable(true);
		builder.setOnCancelListener(cancelListener);
		builder.create().show();
	}

	/**
	 * Open the settings activity.
	 * 
	 * @return void
	 */
	final void openSettings() {
		logInfo("[openSettings]");
		if (settingsIntent == null) {
			settingsIntent = new Intent(getApplicationContext(),
					Settings.class);
		}
		startActivity(settingsIntent);
	}

	/**
	 * Open the order activity.
	 * 
	 * @return void
	 */
	final void openSortOrder() {
		logInfo("[sortOrder]");
		if (sortIntent == null) {
			sortIntent = new Intent(getApplicationContext(),
					Order.class);
		}
		startActivity(sortIntent);
	}

	/** Ask whether to close. */
	final void confirmExit() {
		final ExitConfirmListener confirmListener = new ExitConfirmListener(this);
		final MainCancelListener cancelListener = new MainCancelListener(this);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(getString(R.string.close_question));
		builder.setPositiveButton(getString(R.string.yes), confirmListener);
		builder.setCancelable(true);
		builder.setOnCancelListener(cancelListener);
		builder.create().show();
	}

	/**
	 * Open the about activity.
	 * 
	 * @return void
	 */
	final void openAbout() {
		logInfo("[openAbout]");
		if (aboutIntent == null) {
			aboutIntent = new Intent(getApplicationContext(),
					About.class);
		}
		startActivity(aboutIntent);
	}

	/**
	 * Start a test chooser for the current mode. In open mode a failing
	 * chooser is retried with the application data directory.
	 */
	final void startTest() {
		final Intent intent = new Intent();
		String modeText;
		if (!modeSwitched) {
			intent.setAction("android.intent.action.SEND");
			intent.setType("*/*");
			intent.putExtra("android.intent.extra.TEXT", appName);
			modeText = getString(R.string.main_hint_shar);
		} else {
			intent.setAction("android.intent.action.VIEW");
			intent.setDataAndType(Uri.fromFile(Environment.getExternalStorageDirectory()), "*/*");
			intent.putExtra("android.intent.extra.TEXT", appName);
			modeText = getString(R.string.main_hint_open);
		}
		try {
			startActivity(Intent.createChooser(intent, appName + " - " + modeText));
		} catch (final Throwable t) {
			// Only open mode retries, using the application data directory. A second failure is
			// ignored.
			if (modeSwitched) {
				final Intent retryIntent = new Intent();
				retryIntent.setAction("android.intent.action.VIEW");
				retryIntent.setDataAndType(Uri.fromFile(new File(getApplicationInfo().dataDir)), "*/*");
				retryIntent.putExtra("android.intent.extra.TEXT", appName);
				try {
					startActivity(Intent.createChooser(retryIntent, appName + " - " + modeText));
				} catch (final Throwable t1) {
				}
			}
		}
	}

	/** Switch between share and open mode and store the mode. */
	final void switchMode() {
		// The position is saved before flipping the mode, so it lands in the slot of the mode
		// being left.
		saveScrollPosition();
		modeSwitched = !modeSwitched;
		// commit writes synchronously. onCreate reads this key back to restore the mode.
		PreferenceManager.getDefaultSharedPreferences(appContext).edit().putBoolean("settings__mode_switched", modeSwitched).commit();
		updateModeUi();
	}

	/** Make the files in the private files directory world-readable. */
	private static void fixPermissions() {
		logDebug("[PERM] FIX started", ShareState.loaded);
		// Only files directly inside the files directory are changed, not subdirectories. Passing
		// false to setReadable grants read access to all users, not only the owner.
		final String dataPath = Environment.getDataDirectory() + File.separator + "data" + File.separator + packageName;
		File filesDir = null;
		try {
			filesDir = new File(dataPath, "files");
		} catch (final Exception ex) {
		}
		if (filesDir != null && filesDir.listFiles() != null) {
			final File[] files = filesDir.listFiles();
			for (final File file : files) {
				try {
					file.setReadable(true, false);
				} catch (final Exception ex) {
				}
			}
			logDebug("[PERM] FIX finishd", ShareState.loaded);
		}
	}

	/**
	 * Check the installed Xposed framework and the module hook, and show a
	 * dialog if something is missing or outdated.
	 */
	final void checkXposed() {
		// Checks run only until the hook is confirmed. The flag is static, so after that they are
		// skipped for the rest of the process.
		if (!xposedHooked) {
			xposedHooked = false;
			String version = "";
			boolean versionOk = false;
			boolean installed = false;
			// getPackageInfo throws when the package is absent, which leaves installed and
			// versionOk false.
			try {
				installed = appContext.getPackageManager().getPackageInfo("de.robv.android.xposed.installer", 0).packageName
						.equals("de.robv.android.xposed.installer");
				versionOk = false;
				versionOk = getPackageManager().getPackageInfo("de.robv.android.xposed.installer", 0).versionCode >= 25;
				version = appContext.getPackageManager().getPackageInfo("de.robv.android.xposed.installer", 0).versionName;
			} catch (final Exception ex) {
			}
			// The alternative manager package is checked only when the first one is missing.
			if (!installed) {
				try {
					if (appContext.getPackageManager().getPackageInfo("pro.burgerz.wsm.manager", 0).packageName
							.equals("pro.burgerz.wsm.manager")) {
						installed = true;
					}
					if (getPackageManager().getPackageInfo("pro.burgerz.wsm.manager", 0).versionCode >= 212) {
						versionOk = true;
					}
					version = appContext.getPackageManager().getPackageInfo("pro.burgerz.wsm.manager", 0).versionName;
				} catch (final Exception ex) {
				}
			}
			// Both an installed manager and a high enough version code are needed; otherwise the
			// missing-framework dialog is shown.
			if (installed && versionOk) {
				XserviceInterface client = null;
				try {
					client = SharedConfig.getConfig();
				} catch (final Throwable t) {
					logDebug("empty client", true);
				}
				if (checkXposedHook_enabled() && (client != null || checkXposedHook_version().intValue() != 310)) {
					if (checkXposedHook_version().intValue() < 310) {
						logInfo("[XPOSED] abandon hook");
						final MainOkListener okListener = new MainOkListener(this);
						final MainCancelListener cancelListener = new MainCancelListener(this);
						final AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle(getString(R.string.app_name));
						builder.setMessage(getString(R.string.xposed_oldmod));
						builder.setPositiveButton(getString(R.string.ok), okListener);
						builder.setCancelable(true);
						builder.setOnCancelListener(cancelListener);
						final Dialog dialog = builder.create();
						// The dialog is sized to wrap its content. Any failure to show or resize
						// it is ignored.
						final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
						params.copyFrom(dialog.getWindow().getAttributes());
						params.width = WindowManager.LayoutParams.WRAP_CONTENT;
						params.height = WindowManager.LayoutParams.WRAP_CONTENT;
						try {
							dialog.show();
							dialog.getWindow().setAttributes(params);
						} catch (final Exception ex) {
						}
					} else {
						logInfo("[XPOSED] hooking well done");
						xposedHooked = true;
					}
				} else {
					logInfo("[XPOSED] hooking required");
					final MainOkListener okListener = new MainOkListener(this);
					final MainCancelListener cancelListener = new MainCancelListener(this);
					final AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(getString(R.string.app_name));
					builder.setMessage(getString(R.string.xposed_module));
					builder.setPositiveButton(getString(R.string.ok), okListener);
					builder.setCancelable(true);
					builder.setOnCancelListener(cancelListener);
					final Dialog dialog = builder.create();
					final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
					params.copyFrom(dialog.getWindow().getAttributes());
					params.width = WindowManager.LayoutParams.WRAP_CONTENT;
					params.height = WindowManager.LayoutParams.WRAP_CONTENT;
					try {
						dialog.show();
						dialog.getWindow().setAttributes(params);
					} catch (final Exception ex) {
					}
				}
			} else {
				logInfo("[XPOSED] version required: " + version);
				final MainOkListener okListener = new MainOkListener(this);
				final MainCancelListener cancelListener = new MainCancelListener(this);
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.app_name));
				builder.setMessage(String.format(getString(R.string.xposed_missed), "2.4.1"));
				builder.setPositiveButton(getString(R.string.ok), okListener);
				builder.setCancelable(true);
				builder.setOnCancelListener(cancelListener);
				final Dialog dialog = builder.create();
				final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				params.copyFrom(dialog.getWindow().getAttributes());
				params.width = WindowManager.LayoutParams.WRAP_CONTENT;
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				try {
					dialog.show();
					dialog.getWindow().setAttributes(params);
				} catch (final Exception ex) {
				}
			}
		}
	}

	/**
	 * Load the hidden, redirected and order lists from file and remove
	 * entries of packages that are no longer installed.
	 */
	private void loadLists() {
		// Each file is read on its own. A missing or unreadable file leaves that field with
		// whatever value it already held, and the static lists keep that value across activity
		// instances.
		logInfo("[unsharable] load sharable");
		InputStream fis = null;
		try {
			fis = new FileInputStream(appContext.getFilesDir().getAbsolutePath() + File.separator + appName + ".unsharable");
			final ObjectInputStream ois = new ObjectInputStream(fis);
			unsharableList = (ArrayList) ois.readObject();
			ois.close();
		} catch (final Exception ex) {
			try {
				fis.close();
			} catch (final Exception e) {
			}
		}
		logDebug("[unsharable] loaded sharable: " + unsharableList.size(), ShareState.loaded);

		logInfo("[unopenable] load openable");
		fis = null;
		try {
			fis = new FileInputStream(appContext.getFilesDir().getAbsolutePath() + File.separator + appName + ".unopenable");
			final ObjectInputStream ois = new ObjectInputStream(fis);
			unopenableList = (ArrayList) ois.readObject();
			ois.close();
		} catch (final Exception ex) {
			try {
				fis.close();
			} catch (final Exception e) {
			}
		}
		logDebug("[unsharable] loaded openable: " + unopenableList.size(), ShareState.loaded);

		logInfo("[unshardrct] load shardrct");
		fis = null;
		try {
			fis = new FileInputStream(appContext.getFilesDir().getAbsolutePath() + File.separator + appName + ".unshardrct");
			final ObjectInputStream ois = new ObjectInputStream(fis);
			unsharableDirect = (ArrayList) ois.readObject();
			ois.close();
		} catch (final Exception ex) {
			try {
				fis.close();
			} catch (final Exception e) {
			}
		}
		logDebug("[unshardrct] loaded shardrct: " + unsharableDirect.size(), ShareState.loaded);

		logInfo("[unopendrct] load opendrct");
		fis = null;
		try {
			fis = new FileInputStream(appContext.getFilesDir().getAbsolutePath() + File.separator + appName + ".unopendrct");
			final ObjectInputStream ois = new ObjectInputStream(fis);
			unopenableDirect = (ArrayList) ois.readObject();
			ois.close();
		} catch (final Exception ex) {
			try {
				fis.close();
			} catch (final Exception e) {
			}
		}
		logDebug("[unshardrct] loaded opendrct: " + unopenableDirect.size(), ShareState.loaded);

		logInfo("[unsharable] load shrorder");
		fis = null;
		try {
			fis = new FileInputStream(appContext.getFilesDir().getAbsolutePath() + File.separator + appName + ".shrorder");
			final ObjectInputStream ois = new ObjectInputStream(fis);
			sharOrder = (ArrayList) ois.readObject();
			ois.close();
		} catch (final Exception ex) {
			try {
				fis.close();
			} catch (final Exception e) {
			}
		}
		if (sharOrder != null) {
			logDebug("[unsharable] loaded shrorder: " + sharOrder.size(), ShareState.loaded);
		} else {
			logDebug("[unsharable] loaded shrorder: EMPTY", ShareState.loaded);
		}

		logInfo("[unopenable] load opnorder");
		fis = null;
		try {
			fis = new FileInputStream(appContext.getFilesDir().getAbsolutePath() + File.separator + appName + ".opnorder");
			final ObjectInputStream ois = new ObjectInputStream(fis);
			openOrder = (ArrayList) ois.readObject();
			ois.close();
		} catch (final Exception ex) {
			try {
				fis.close();
			} catch (final Exception e) {
			}
		}
		if (openOrder != null) {
			logDebug("[unsharable] loaded opnorder: " + openOrder.size(), ShareState.loaded);
		} else {
			logDebug("[unsharable] loaded opnorder: EMPTY", ShareState.loaded);
		}

		fixPermissions();

		final ArrayList installedNames = new ArrayList();
		List<ApplicationInfo> installedApplications;
		try {
			installedApplications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
		} catch (final Throwable t) {
			// If the installed applications can't be listed, no pruning happens and all four lists
			// stay as loaded. The share and open orders are never pruned here.
			return;
		}
		for (final ApplicationInfo info : installedApplications) {
			installedNames.add(info.packageName);
		}

		final ArrayList removeShareRecords = new ArrayList();
		// Indices are collected in ascending order and removed from the highest down, so earlier
		// removals don't shift the ones still pending. For example, marks at 1 and 3 in a
		// five-item list remove 3 first, then 1. Every element must be a ShareTarget, or the cast
		// throws here outside any catch.
		for (int i = 0; i < unsharableDirect.size(); i++) {
			if (!installedNames.contains(unsharableDirect.get(i).packageName)) {
				removeShareRecords.add(Integer.valueOf(i));
			}
		}
		for (int i = removeShareRecords.size() - 1; i >= 0; i--) {
			final int index = ((Integer) removeShareRecords.get(i)).intValue();
			logDebug("[unshardrct] removed from unshardrct: " + unsharableDirect.get(index).packageName,
					ShareState.loaded);
			unsharableDirect.remove(index);
		}

		final ArrayList removeOpenRecords = new ArrayList();
		for (int i = 0; i < unopenableDirect.size(); i++) {
			if (!installedNames.contains(unopenableDirect.get(i).packageName)) {
				removeOpenRecords.add(Integer.valueOf(i));
			}
		}
		for (int i = removeOpenRecords.size() - 1; i >= 0; i--) {
			final int index = ((Integer) removeOpenRecords.get(i)).intValue();
			logDebug("[unopendrct] removed from unopendrct: " + unopenableDirect.get(index).packageName,
					ShareState.loaded);
			unopenableDirect.remove(index);
		}

		final ArrayList removeUnsharable = new ArrayList();
		for (int i = 0; i < unsharableList.size(); i++) {
			if (!installedNames.contains(unsharableList.get(i).packageName)) {
				removeUnsharable.add(Integer.valueOf(i));
			}
		}
		for (int i = removeUnsharable.size() - 1; i >= 0; i--) {
			final int index = ((Integer) removeUnsharable.get(i)).intValue();
			logDebug("[unsharable] removed from unsharable: " + unsharableList.get(index).packageName,
					ShareState.loaded);
			unsharableList.remove(index);
		}

		final ArrayList removeUnopenable = new ArrayList();
		for (int i = 0; i < unopenableList.size(); i++) {
			if (!installedNames.contains(unopenableList.get(i).packageName)) {
				removeUnopenable.add(Integer.valueOf(i));
			}
		}
		for (int i = removeUnopenable.size() - 1; i >= 0; i--) {
			final int index = ((Integer) removeUnopenable.get(i)).intValue();
			logDebug("[unopenable] removed from unopenable: " + unopenableList.get(index).packageName,
					ShareState.loaded);
			unopenableList.remove(index);
		}
	}

	/**
	 * Save the hidden and redirected lists to file, then the orders.
	 * 
	 * @param none
	 * @return void
	 */
	void saveState() {
		// This runs on every pause. It writes the four lists, then the orders, which ends in
		// reloadSettings(5).
		logDebug("[SAVE] PKG started", ShareState.loaded);

		logDebug("[unshardrct] save shardrct", false);
		OutputStream fos = null;
		try {
			fos = new FileOutputStream(appContext.getFilesDir().getAbsolutePath() + File.separator + appName + ".unshardrct");
			final ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(unsharableDirect);
			fos.close();
		} catch (final Exception ex) {
			try {
				fos.close();
			} catch (final Exception e) {
			}
		}		
		logDebug("[unshardrct] saved unshardrct: " + unsharableDirect.size(), ShareState.loaded);
		
		logDebug("[unshardrct] save opendrct", false);
		fos = null;
		try {
			fos = new FileOutputStream(appContext.getFilesDir().getAbsolutePath() + File.separator + appName + ".unopendrct");
			final ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(unopenableDirect);
			fos.close();
		} catch (final Exception ex) {
			try {
				fos.close();
			} catch (final Exception e) {
			}
		}		
		logDebug("[unopendrct] saved unopendrct: " + unopenableDirect.size(), ShareState.loaded);
		
		logDebug("[unsharable] save sharable", false);
		fos = null;
		try {
			fos = new FileOutputStream(appContext.getFilesDir().getAbsolutePath() + File.separator + appName + ".unsharable");
			final ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(unsharableList);
			fos.close();
		} catch (final Exception ex) {
			try {
				fos.close();
			} catch (final Exception e) {
			}
		}		
		logDebug("[unsharable] saved unsharable: " + unsharableList.size(), ShareState.loaded);
		
		logDebug("[unsharable] save openable", false);
		fos = null;
		try {
			fos = new FileOutputStream(appContext.getFilesDir().getAbsolutePath() + File.separator + appName + ".unopenable");
			final ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(unopenableList);
			fos.close();
		} catch (final Exception ex) {
			try {
				fos.close();
			} catch (final Exception e) {
			}
		}		
		logDebug("[unopenable] saved unopenable: " + unopenableList.size(), ShareState.loaded);
		logDebug("[SAVE] PKG finishd", ShareState.loaded);
		
		saveOrders(false);
	}

	/** Save the current scroll position of the application list for the current mode. */
	private void saveScrollPosition() {
		// If the last row is visible, the last visible position is saved so a restore keeps the
		// list at the bottom; otherwise the first visible one is saved. On failure -1 is stored.
		// The value goes into the slot of the current mode.
		int scrollValue = -1;
		try {
			final ListView listView = getMainListView();
			if (listView.getLastVisiblePosition() != (listView.getCount() - 1)) {
				scrollValue = listView.getFirstVisiblePosition();
			} else {
				scrollValue = listView.getLastVisiblePosition();
			}
		} catch (final Exception ex) {
		}
		if(!modeSwitched) {
			savedPosition = scrollValue;
		} else {
			savedPositionOpen = scrollValue;			
		}		
	}

	/**
	 * Save cached application labels to file to avoid too many
	 * lookups at later start.
	 * 
	 * @param none
	 * @return void
	 */
	private void saveLabels() {
		// This goes to the cache directory. If that is cleared, labels are looked up again and the
		// cache is rebuilt.
		logInfo("[PKGlabel] save");
		OutputStream fos = null;
		try {
			fos = new FileOutputStream(appContext.getCacheDir().getAbsolutePath() + File.separator 
					+ appName + ".label");
			final ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(labelCache);
			fos.close();
		} catch (final Exception ex) {
			try {
				fos.close();
			} catch (final Exception ex1) {
			}
		}
	}

	/**
	 * Load cached application labels from file to avoid too many
	 * lookups at later start.
	 * 
	 * @param none
	 * @return void
	 */
	private void loadLabels() {
		logInfo("[PKGlabel] load");
		InputStream fis = null;
		try {
			fis = new FileInputStream(appContext.getCacheDir().getAbsolutePath() + File.separator + appName + ".label");
			final ObjectInputStream ois = new ObjectInputStream(fis);
			// On a missing or unreadable file the map keeps its previous contents.
			labelCache = (Map) ois.readObject();
			ois.close();
		} catch (final Exception ex) {
			try {
				fis.close();
			} catch (final Exception ex1) {
			}
		}
	}

	/**
	 * Save cached application entries for system/install to file to avoid
	 * too many lookups at later start.
	 * 
	 * @param none
	 * @return void
	 */
	private void saveSystemLabels() {
		logInfo("[SYSlabel] save");
		OutputStream fos = null;
		try {
			fos = new FileOutputStream(appContext.getCacheDir().getAbsolutePath() + File.separator 
					+ appName + ".system");
			final ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(systemLabelCache);
			fos.close();
		} catch (final Exception ex) {
			try {
				fos.close();
			} catch (final Exception ex1) {
			}
		}
	}

	/**
	 * Load cached application entries for system/install from file to avoid
	 * too many lookups at later start.
	 * 
	 * @param none
	 * @return void
	 */
	private void loadSystemLabels() {
		logInfo("[SYSlabel] load");
		InputStream fis = null;
		try {
			fis = new FileInputStream(appContext.getCacheDir().getAbsolutePath() + File.separator + appName + ".system");
			final ObjectInputStream ois = new ObjectInputStream(fis);
			systemLabelCache = (Map) ois.readObject();
			ois.close();
		} catch (final Exception ex) {
			try {
				fis.close();
			} catch (final Exception ex1) {
			}
		}
	}

	/**
	 * Close an open drawer on mobile layouts.
	 * 
	 * @return boolean Whether a drawer was closed
	 */
	private boolean closeSidemenu() {
		boolean closed;
		if (!LayoutHelper.isTablet(this) && (drawerLayout.isDrawerOpen(Gravity.LEFT) || drawerLayout.isDrawerOpen(Gravity.RIGHT))) {
			drawerLayout.closeDrawers();
			closed = true;
		} else {
			closed = false;
		}
		return closed;
	}

	/** Inflate the sidemenu
	 * 
	 * @param none
	 * @return void
	 */
	private void setupSidemenu() {
		try {
			// Looked up by reflection, since older APIs lack it. The field stays null then.
			invalidateMethod = ListActivity.class.getMethod("invalidateOptionsMenu");
		} catch (final Throwable ex) {
		}

		drawerLayout = (DrawerLayout) findViewById(R.id.sidemenu_drawer);
		drawerToggle = new MainDrawerToggle(this, this, drawerLayout,
				R.string.sidemenu_open, R.string.sidemenu_close);
		drawerLayout.setDrawerListener(drawerToggle);
		leftMenu = (ListView) findViewById(R.id.sidemenu_left);
		rightMenu = (ListView) findViewById(R.id.sidemenu_right);
		// Headers and footers are added as non-selectable. A ListView header takes position 0, so
		// click positions are one higher than the title index.
		leftMenu.addHeaderView(getLayoutInflater().inflate(
				R.layout.sidemenu_header, leftMenu, false), null, false);
		rightMenu.addHeaderView(getLayoutInflater().inflate(
				R.layout.sidemenu_header, rightMenu, false), null, false);
		leftMenu.addFooterView(getLayoutInflater().inflate(
				R.layout.sidemenu_footer, leftMenu, false), null, false);
		rightMenu.addFooterView(getLayoutInflater().inflate(
				R.layout.sidemenu_footer, rightMenu, false), null, false);

		// remove the help entry unless enabled on API 23 or newer
		if(!ShareState.enabled || AppInfoHelper.getSdkVersion() < 23) {
			// This runs before the adapters are built, so both side menus and menuIds see the same
			// shortened arrays.
			removeMenuItem(2);
		}
		
		final String[] menuTitlesText = new String[this.menuTitles.length];
		for (int i = 0; i < this.menuTitles.length; i++)
			menuTitlesText[i] = getString(this.menuTitles[i]);

		leftMenu.setAdapter(new MenuListAdapter(
				this, android.R.layout.simple_list_item_1, menuTitlesText,
				this.menuIcons, true));
		rightMenu.setAdapter(new MenuListAdapter(
				this, android.R.layout.simple_list_item_1, menuTitlesText,
				this.menuIcons, false));
		final MenuItemClickListener menuClickListener = new MenuItemClickListener(this);
		leftMenu.setOnItemClickListener(menuClickListener);
		rightMenu.setOnItemClickListener(menuClickListener);

		// No configuration is passed at setup; the current one is meant.
		updateSidemenu(null);
	}

	/**
	 * Get the main list view.
	 */
	final ListView getMainListView() {
		if (this.listView == null) {
			this.listView = (ListView) findViewById(R.id.list);
		}
		return this.listView;
	}

	/**
	 * Get the adapter of the main list view.
	 * 
	 * @param none
	 * @return ListAdapter The list adapter of the application handler list.
	 */
	final ListAdapter currentAdapter() {
		final ListAdapter listAdapter = getMainListView().getAdapter();
		return listAdapter;
	}

	/** Show the help dialog. */
	final void showHelp() {
		logInfo("[openHelp]");
		final MainOkListener okListener = new MainOkListener(this);
		final MainCancelListener cancelListener = new MainCancelListener(this);
		// The builder uses the static appContext, which onCreate sets to this activity.
		final AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
		builder.setTitle(appContext.getString(R.string.app_name));
		builder.setMessage(appContext.getString(R.string.help_head) + "\n"
				+ appContext.getString(R.string.help_text) + "\n");
		builder.setPositiveButton(appContext.getString(R.string.ok), okListener);
		builder.setCancelable(true);
		builder.setOnCancelListener(cancelListener);
		try {
			builder.create().show();
		} catch (final Throwable t) {
		}
	}

	/** Show the current mode and reload the application list. */
	protected void updateModeUi() {		
		int modeText;		
		if(!modeSwitched) {
			modeText = R.string.main_hint_shar;
		} else {
			modeText = R.string.main_hint_open;				
		}

		final TextView modeView = (TextView)findViewById(R.id.mode);
		modeView.setText("- " + getString(modeText) + " -");
		if(shareMenuItem != null) {
			if(!modeSwitched) {
				shareMenuItem.setIcon(R.drawable.ic_share_white_24dp);
			} else {
				shareMenuItem.setIcon(R.drawable.ic_open_in_new_white_24dp);				
			}
		}
		// A new task is created each time, since an AsyncTask can be executed only once. Every
		// call reloads the whole list.
		final PackageLoadTask packageLoadTask = new PackageLoadTask(this);
		packageLoadTask.execute(new Boolean[0]);
	}

	/**
	 * Always passes false, so these lines are never logged.
	 */
	void logInfo(String logLine) {
		Main.logDebug(logLine, false);
	}

	protected void initSidemenu() {			
		setupSidemenu();		
	}

	@Override
	public void onBackPressed() {
		if (!closeSidemenu()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		handleConfigurationChange(configuration);
	}

	@Override
	@SuppressLint("WorldReadableFiles")
	protected void onCreate(Bundle bundle) {
		// The layout must be inflated before any findViewById call. appContext, appName and
		// packageName must be set before logging, fixPermissions and the file loads, because file
		// names and paths use them.
		super.onCreate(bundle);
		AppIcons.applyActionBarIcon(this);
		inflateSidemenu(R.layout.main);
		// From API 14 the header text is hidden; older versions show the application icon in it
		// instead.
		if (AppInfoHelper.getSdkVersion() >= 14) {
			((TextView) findViewById(R.id.heeeader)).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.heeeader))
					.setCompoundDrawablesWithIntrinsicBounds(AppIcons.getActiveIcon(this), 0, 0, 0);
		}
		listActivity = this;
		appContext = this;
		appName = appContext.getString(appContext.getApplicationInfo().labelRes);
		packageName = appContext.getPackageName();
		AppInfoHelper.init(appContext);
		new DonateChecker(appContext).check();
		logInfo("[BUILD] " + AppInfoHelper.getBuildInfo(appContext));
		try {
			systemIcon = appContext.getResources().getDrawable(R.drawable.system);
			emptyIcon = appContext.getResources().getDrawable(R.drawable.empty);
			emptyIcon.setAlpha(0);
		} catch (final Throwable t) {
		}
		fixPermissions();
		modeSwitched = PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("settings__mode_switched", false);
		logInfo("[MODE] current: " + (modeSwitched ? "shar" : "open"));
		loadLabels();
		loadSystemLabels();
		loadLists();
		((Button) findViewById(R.id.button_test)).setOnClickListener(new TestButtonClickListener(this));
		if (LayoutHelper.hasActionBarButton(this) && AppInfoHelper.getSdkVersion() > 10) {
			((LinearLayout) findViewById(R.id.preview_llayout)).setVisibility(View.GONE);
		}
		if (ShareState.enabled) {
			findViewById(R.id.add_txt).setVisibility(View.GONE);
		} else {
			findViewById(R.id.add_txt).setOnClickListener(new DonateClickListener(this));
			findViewById(R.id.add_txt).setOnLongClickListener(new DonateLongClickListener(this));
		}
		if (findViewById(R.id.add_txt).getVisibility() != View.GONE) {
			findViewById(R.id.add_txt).setVisibility(View.VISIBLE);
		}
		final EditText searchText = (EditText) findViewById(R.id.search_edittext);
		searchText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		((ImageButton) findViewById(R.id.search_ibutton))
				.setOnClickListener(new MainClearSearchListener(this, searchText));
		searchText.setOnClickListener(new MainSearchFocusListener(this, searchText));
		searchText.addTextChangedListener(new MainSearchTextWatcher(this, searchText));
		// When the in-layout search is off, onCreateOptionsMenu adds a search action instead.
		if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("settings__searchr", false)) {
			((LinearLayout) findViewById(R.id.search_llayout)).setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.heeeader)).setOnClickListener(new HeaderClickListener(this));
		initSidemenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		if (AppInfoHelper.getSdkVersion() > 10 && !preferences.getBoolean("settings__searchr", false)) {
			// Id -1 has no case in onOptionsItemSelected, so it goes to the superclass.
			final MenuItem item = menu.add(0, -1, 0, getString(R.string.searcher_menu));
			try {
				item.setIcon(R.drawable.ic_search_white_24dp);
				MenuItemCompat.setActionView(item, R.layout.searcher);
				// always shown, collapsible action view
				MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS
						| MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
				MenuItemCompat.setOnActionExpandListener(item, new SearchExpandListener(this));
			} catch (final Throwable t) {
			}
			View view = null;
			try {
				view = MenuItemCompat.getActionView(item);
			} catch (final Throwable t) {
			}
			searchEdit = (EditText) view.findViewById(R.id.saction_edittext);
			((ImageButton) view.findViewById(R.id.saction_ibutton))
					.setOnClickListener(new MainSearchClearMenuListener(this, item));
			searchEdit.addTextChangedListener(new MainSearchTextWatcher(this, searchEdit));
			searchEdit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			// Above a screen size of 4.0 the hint is cleared and the label shown; on smaller
			// screens the label is hidden and the hint kept.
			if (AppInfoHelper.getScreenSize(this) > 4.0F) {
				searchEdit.setHint("");
			} else {
				((TextView) view.findViewById(R.id.saction_textview)).setVisibility(View.GONE);
			}
		}
		final MenuItemHelper menuItemHelper = new MenuItemHelper(AppInfoHelper.getSdkVersion());
		if (LayoutHelper.hasActionBarButton(this)) {
			final MenuItem item = menu.add(0, 0, 0, getString(R.string.main_test_short));
			menuItemHelper.setShowAsAction(item, menuItemHelper.showIfRoom | menuItemHelper.withText);
			if (!modeSwitched) {
				item.setIcon(R.drawable.ic_share_white_24dp);
			} else {
				item.setIcon(R.drawable.ic_open_in_new_white_24dp);
			}
			shareMenuItem = item;
		}
		// Id 2 is the mode switch in onOptionsItemSelected.
		final MenuItem item = menu.add(0, 2, 0, getString(R.string.menu_mode));
		menuItemHelper.setShowAsAction(item, menuItemHelper.showIfRoom);
		item.setIcon(R.drawable.ic_whatshot_white_24dp);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			progressDialog.dismiss();
		} catch (final Throwable t) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// The menu key opens the side menu only while the left drawer is unlocked. The opening is
		// posted rather than run inline.
		if (keyCode == KeyEvent.KEYCODE_MENU && drawerLayout.getDrawerLockMode(Gravity.LEFT) == DrawerLayout.LOCK_MODE_UNLOCKED) {
			new Handler().post(new DrawerToggleTask(this));
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		// Every selection vibrates, including clicks consumed by the drawer handling.
		VibrationSettings.enableVibrate(appContext);
		if (!handleMenuItem(item)) {
			switch (item.getItemId()) {
				case 0:
					shareRequested = true;
					startTest();
					break;
				case 1:
					openSortOrder();
					break;
				case 2:
					switchMode();
					break;
				// On mobiles the drawer toggle handles home first while its indicator is enabled,
				// so this branch runs mainly on tablets.
				case android.R.id.home:
					openAbout();
					break;
				default:
					handled = super.onOptionsItemSelected(item);
					break;
			}
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		saveScrollPosition();
		// The caches are written only when a lookup changed them. The flag is cleared first.
		if (labelsDirty) {
			labelsDirty = false;
			saveLabels();
			saveSystemLabels();
		}
		saveState();
	}

	@Override
	protected void onPostCreate(Bundle bundle) {
		super.onPostCreate(bundle);
		syncDrawerState(bundle);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The first preparation happens when the menu is first built, so only later ones vibrate.
		if (skipNextPrepare) {
			skipNextPrepare = false;
		} else {
			VibrationSettings.enableVibrate(appContext);
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back from the test chooser skips the reload once; any other resume reloads the
		// list.
		if (shareRequested) {
			shareRequested = false;
		} else {
			updateModeUi();
		}
	}
}
