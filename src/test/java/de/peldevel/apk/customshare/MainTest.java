package de.peldevel.apk.customshare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.pm.ApplicationInfo;

import de.peldevel.apk.customshare.adapter.AlphabeticalAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTestBase {

	@Test
	public void listsShareTargetsSorted() throws Exception {
		installSamples();
		Main main = startMain();
		assertEquals(Arrays.asList("Chat", "Notes"), labels(main));
	}

	@Test
	public void sectionIndexGroupsByFirstLetter() throws Exception {
		installSamples();
		install("org.example.news", "News", "android.intent.action.SEND", "text/plain", null);
		install("org.example.mail", "Mail", "android.intent.action.SEND", "text/plain", null);
		AlphabeticalAdapter adapter = (AlphabeticalAdapter) startMain().currentAdapter();
		assertArrayEquals(new Object[] {"C", "M", "N"}, adapter.getSections());
		assertEquals(1, adapter.getPositionForSection(1));
		assertEquals(2, adapter.getPositionForSection(2));
		assertEquals(2, adapter.getSectionForPosition(3));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void iconThatDecodesToNoBitmapIsNotCachedAsMissing() throws Exception {
		installSamples();
		ApplicationInfo app = packages.getInternalMutablePackageInfo("org.example.notes").applicationInfo;
		app.icon = android.R.drawable.list_selector_background;
		ShadowPackageManager.resources.put("org.example.notes", context.getResources());
		startMain();
		File cached = new File(context.getCacheDir(), context.getString(R.string.app_name) + "-org.example.notes.jpg");
		assertFalse(cached.exists() && cached.length() == 0);
	}
}
