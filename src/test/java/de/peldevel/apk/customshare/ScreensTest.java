package de.peldevel.apk.customshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestBase {

	@Test
	public void modeSwitchListsOpenersAndSurvivesRestart() throws Exception {
		installSamples();
		Main main = startMain();
		main.onOptionsItemSelected(new RoboMenuItem(2));
		waitFor(() -> labels(main).equals(Arrays.asList("Viewer")));
		assertEquals(Arrays.asList("Viewer"), labels(main));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("settings__mode_switched", false));
		Main.modeSwitched = false;
		assertEquals(Arrays.asList("Viewer"), labels(startMain()));
	}

	@Test
	public void tapHidesAndShowsTarget() throws Exception {
		installSamples();
		Main main = startMain();
		ListView list = main.getMainListView();
		View row = list.getAdapter().getView(1, null, list);
		list.performItemClick(row, 1, 1);
		assertEquals(Color.RED, ((ColorDrawable) row.getBackground()).getColor());
		assertEquals("org.example.notes", savedList(".unsharable").get(0).packageName);
		list.performItemClick(row, 1, 1);
		assertEquals(0, savedList(".unsharable").size());
	}

	@Test
	public void logfileOpensWithHeader() throws Exception {
		Logfile logfile = Robolectric.buildActivity(Logfile.class).setup().get();
		TextView text = (TextView) logfile.findViewById(R.id.tv1);
		waitFor(() -> text.getText().length() > 0);
		assertTrue(text.getText().toString().startsWith("CustomShare 1.0 (1)"));
		shadowOf(logfile).clickMenuItem(1);
		assertEquals("android.intent.action.CHOOSER", shadowOf(logfile).getNextStartedActivity().getAction());
	}
}
