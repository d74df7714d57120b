package de.peldevel.apk.customshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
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
		Object firstLoad = logfile.reloadTask;
		shadowOf(logfile).clickMenuItem(3);
		assertTrue(logfile.reloadTask != firstLoad);
		Object secondLoad = logfile.reloadTask;
		waitFor(() -> !logfile.reloading);
		android.support.v4.widget.SwipeRefreshLayout swipe = (android.support.v4.widget.SwipeRefreshLayout) logfile.findViewById(R.id.srl_Reload);
		new LogfileRefreshListener(logfile, swipe).onRefresh();
		waitFor(() -> logfile.reloadTask != secondLoad);
		assertTrue(logfile.reloadTask != secondLoad);
		shadowOf(logfile).clickMenuItem(1);
		assertEquals("android.intent.action.CHOOSER", shadowOf(logfile).getNextStartedActivity().getAction());
	}

	@Test
	public void longPressHidesDirectTarget() throws Exception {
		installSamples();
		Main main = startMain();
		ListView list = main.getMainListView();
		View row = list.getAdapter().getView(0, null, list);
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		assertEquals(context.getResources().getColor(R.color.lred), ((ColorDrawable) row.getBackground()).getColor());
		assertEquals("org.example.chat", savedList(".unshardrct").get(0).packageName);
	}

	@Test
	public void searchFiltersByLabelPackageAndSubtitle() throws Exception {
		installSamples();
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("settings__searchr", true).commit();
		Main main = startMain();
		EditText search = (EditText) main.findViewById(R.id.search_edittext);
		assertEquals(View.VISIBLE, main.findViewById(R.id.search_llayout).getVisibility());
		search.setText("CHA");
		assertEquals(Arrays.asList("Chat"), labels(main));
		search.setText("example.notes");
		assertEquals(Arrays.asList("Notes"), labels(main));
		search.setText("nothing");
		assertEquals(0, labels(main).size());
		main.findViewById(R.id.search_ibutton).performClick();
		assertEquals(Arrays.asList("Chat", "Notes"), labels(main));
	}

	@Test
	public void testActionOpensChooserForMode() throws Exception {
		Main main = startMain();
		main.onOptionsItemSelected(new RoboMenuItem(0));
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@Test
	public void changelogOnceAndDonateOnClick() throws Exception {
		Main main = startMain();
		android.app.AlertDialog changelog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.dialoge_changelog_title), shadowOf(changelog).getTitle().toString());
		changelog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ShadowDialog.reset();
		startMain();
		assertEquals(context.getString(R.string.xposed_missed).substring(0, 10),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().substring(0, 10));
		main.findViewById(R.id.add_txt).performClick();
		assertEquals("Donate", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void unreachableServicePostsNotice() throws Exception {
		startMain();
		new NotificationTask(5).run();
		NotificationManager manager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
	}
}
