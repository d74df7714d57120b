package de.peldevel.apk.customshare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import de.peldevel.apk.customshare.settings.ShareState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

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

	@Test
	public void setModeLoadsWhatTheAppSaved() throws Exception {
		installSamples();
		Main main = startMain();
		ListView list = main.getMainListView();
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		context.getSharedPreferences(ShareState.preferencesName, Context.MODE_WORLD_READABLE).edit()
				.putBoolean("settings__disable", true).putBoolean("settings__logging", true).commit();

		ShareManager manager = new ShareManager();
		manager.setMode(0);
		assertTrue(manager.isReady());
		assertTrue(manager.isActive());
		assertTrue(manager.applyChange(Bootstrap.timestamp, false, "org.example.notes", ""));
		assertFalse(manager.applyChange(Bootstrap.timestamp, false, "org.example.chat", ""));
		assertFalse(manager.applyChange(Bootstrap.timestamp + 1, false, "org.example.notes", ""));
		assertEquals("org.example.notes/\norg.example.chat/\n", new String(manager.loadBlob("sharer")));
		assertNull(manager.loadBlob("../escape"));

		manager.setTarget("a line");
		assertTrue(new String(manager.getBlob()).endsWith("a line\n"));
		assertEquals(manager.getBlob().length, manager.getTimestamp());
		manager.clearAll();
		assertArrayEquals(new byte[0], manager.getBlob());
	}
}
