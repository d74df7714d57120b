package de.peldevel.apk.customshare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;

import de.peldevel.apk.customshare.settings.ShareState;
import de.robv.android.xposed.XC_MethodHook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The service's rules, on the files the app itself wrote. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest extends AppTestBase {

	@Before
	public void linkDataFolder() throws Exception {
		File link = new File(System.getenv("ANDROID_DATA"), "data/" + ShareState.basePackage);
		link.getParentFile().mkdirs();
		link.delete();
		Files.createSymbolicLink(link.toPath(), context.getFilesDir().getParentFile().toPath());
	}

	/** The preferences file that Settings writes and the module reads. */
	android.content.SharedPreferences.Editor modulePrefs() {
		return context.getSharedPreferences(ShareState.preferencesName, Context.MODE_WORLD_READABLE).edit();
	}

	@Test
	public void reloadLoadsWhatTheAppSaved() throws Exception {
		installSamples();
		Main main = startMain();
		ListView list = main.getMainListView();
		tap(list, 1);
		modulePrefs()
				.putBoolean("settings__disable", true).putBoolean("settings__logging", true).commit();

		ShareManager manager = new ShareManager();
		manager.reload(0);
		assertTrue(manager.isDisabled());
		assertTrue(manager.isLogging());
		assertTrue(manager.isHidden(Bootstrap.timestamp, false, "org.example.notes", ""));
		assertFalse(manager.isHidden(Bootstrap.timestamp, false, "org.example.chat", ""));
		assertFalse(manager.isHidden(Bootstrap.timestamp + 1, false, "org.example.notes", ""));
		assertEquals("org.example.notes/\norg.example.chat/\n", new String(manager.loadBlob("sharer")));
		assertNull(manager.loadBlob("../escape"));

		manager.log("a line");
		assertTrue(new String(manager.getLog()).endsWith("a line\n"));
		assertEquals(manager.getLog().length, manager.getLogSize());
		for (int i = 0; i < 2000; i++) manager.log("line " + i + " of a long log to pass the read limit");
		assertEquals(72000, manager.getLog().length);
		assertTrue(new String(manager.getLog()).endsWith("line 1999 of a long log to pass the read limit\n"));
		manager.clearLog();
		assertArrayEquals(new byte[0], manager.getLog());
	}

	static ResolveInfo target(String pkg) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = pkg;
		info.activityInfo.name = pkg + ".Unknown";
		return info;
	}

	static List<String> filtered(String action, String... pkgs) {
		List<ResolveInfo> apps = new ArrayList<>();
		for (String pkg : pkgs) apps.add(target(pkg));
		XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
		param.args = new Object[] {new Intent(action)};
		param.setResult(apps);
		new ResolveListFilterHook(null).afterHookedMethod(param);
		List<String> names = new ArrayList<>();
		for (Object info : (List<?>) param.getResult()) names.add(((ResolveInfo) info).activityInfo.packageName);
		return names;
	}

	@Test
	public void hooksFilterAndOrderTheChooser() throws Exception {
		installSamples();
		Main main = startMain();
		ListView list = main.getMainListView();
		tap(list, 1);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
		Main.sharOrder = new ArrayList<>(Arrays.asList(new ShareTarget("org.example.chat", "")));
		Main.saveOrders(false);
		Bootstrap.context = context;
		Bootstrap.timestamp = Xposed.randomSeed;
		ShareManager manager = new ShareManager();
		manager.reload(0);
		Xposed.moduleState = manager;
		assertEquals(1, manager.getOrderCount(Bootstrap.timestamp, false));
		assertEquals(0, manager.getOrderCount(Bootstrap.timestamp, true));
		assertEquals("org.example.chat", manager.getOrderEntry(false, true, 0));
		assertTrue(manager.isDirectHidden(false, "org.example.chat", ""));
		assertFalse(manager.isDirectHidden(true, "org.example.chat", ""));

		assertEquals(Arrays.asList("org.example.chat", "org.example.other"),
				filtered(Intent.ACTION_SEND, "org.example.notes", "org.example.other", "org.example.chat"));
		assertEquals(Arrays.asList("org.example.notes", "org.example.chat"),
				filtered(Intent.ACTION_EDIT, "org.example.notes", "org.example.chat"));
		assertEquals(Arrays.asList("org.example.notes"), filtered(Intent.ACTION_SEND, "org.example.notes"));

		XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
		new BeforeHookCallback(null).beforeHookedMethod(param);
		assertNull(param.getResult());
		modulePrefs()
				.putBoolean("settings__chooser", true).commit();
		manager.reload(1);
		new BeforeHookCallback(null).beforeHookedMethod(param);
		assertEquals(0, param.getResult());
		modulePrefs()
				.putBoolean("settings__disable", true).commit();
		manager.reload(1);
		assertEquals(Arrays.asList("org.example.notes", "org.example.chat"),
				filtered(Intent.ACTION_SEND, "org.example.notes", "org.example.chat"));
	}
}
