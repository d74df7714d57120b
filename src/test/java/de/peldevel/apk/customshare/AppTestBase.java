package de.peldevel.apk.customshare;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListAdapter;

import org.robolectric.RuntimeEnvironment;

import de.peldevel.apk.customshare.adapter.AppEntry;
import de.peldevel.apk.customshare.settings.ShareState;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part for the app's tests: installed targets, Main started, its list awaited. */
abstract class AppTestBase {
	Context context;
	ShadowPackageManager packages;

	@Before
	public void resetState() {
		context = RuntimeEnvironment.getApplication();
		packages = shadowOf(context.getPackageManager());
		Main.unsharableList = new ArrayList<>();
		Main.unopenableList = new ArrayList<>();
		Main.sharOrder = null;
		Main.openOrder = null;
		Main.modeSwitched = false;
		ShareState.enabled = false;
		ShareState.directShareRows = new ArrayList();
		ShareState.directOpenRows = new ArrayList();
		ShareState.hiddenShareRows = new ArrayList();
		ShareState.hiddenOpenRows = new ArrayList();
		try {
			java.lang.reflect.Field shown = de.peldevel.apk.customshare.dialog.ChangelogDialog.class.getDeclaredField("shown");
			shown.setAccessible(true);
			shown.set(null, false);
		} catch (ReflectiveOperationException ex) {
			throw new AssertionError(ex);
		}
	}

	/** Dialogs left open are closed as a user would. */
	@After
	public void closeDialogs() {
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Installs a package whose activity takes the action for a MIME type ("type") or a URI scheme. */
	void install(String pkg, String label, String action, String type, String scheme) throws Exception {
		ApplicationInfo app = new ApplicationInfo();
		app.packageName = pkg;
		app.name = label;
		app.nonLocalizedLabel = label;
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = app;
		if (packages.getInternalMutablePackageInfo(pkg) == null) {
			packages.installPackage(info);
		}
		ComponentName component = new ComponentName(pkg, pkg + ".Target" + action.hashCode());
		packages.addActivityIfNotPresent(component);
		IntentFilter filter = new IntentFilter(action);
		filter.addCategory("android.intent.category.DEFAULT");
		if (type != null) filter.addDataType(type);
		if (scheme != null) filter.addDataScheme(scheme);
		packages.addIntentFilterForActivity(component, filter);
	}

	void installSamples() throws Exception {
		install("org.example.notes", "Notes", "android.intent.action.SEND", "text/plain", null);
		install("org.example.chat", "Chat", "android.intent.action.SENDTO", null, "sms");
		install("org.example.viewer", "Viewer", "android.intent.action.VIEW", "image/*", null);
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts Main and waits until its list is loaded. */
	Main startMain() throws InterruptedException {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();
		waitFor(() -> main.currentAdapter() != null);
		return main;
	}

	static void tap(android.widget.ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	static List<String> labels(Main main) {
		List<String> labels = new ArrayList<>();
		ListAdapter adapter = main.currentAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			labels.add(((AppEntry) adapter.getItem(i)).label);
		}
		return labels;
	}

	/** A list the app saved in its files folder, such as ".unsharable", read back. */
	@SuppressWarnings("unchecked")
	ArrayList<ShareTarget> savedList(String suffix) throws Exception {
		File file = new File(context.getFilesDir(), context.getString(R.string.app_name) + suffix);
		if (!file.exists()) return null;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return (ArrayList<ShareTarget>) in.readObject();
		}
	}
}
