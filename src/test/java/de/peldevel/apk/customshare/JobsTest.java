package de.peldevel.apk.customshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JobsTest extends AppTestBase {

	static String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static java.util.List<String> messages() {
		java.util.List<String> messages = new java.util.ArrayList<>();
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && shadowOf((AlertDialog) dialog).getMessage() != null) {
				messages.add(shadowOf((AlertDialog) dialog).getMessage().toString());
			}
		}
		return messages;
	}

	@Test
	public void tenthHiddenTargetNeedsTheKeyApp() throws Exception {
		for (int i = 0; i < 10; i++) {
			install("org.example.app" + i, "App " + i, "android.intent.action.SEND", "text/plain", null);
		}
		Main main = startMain();
		ListView list = main.getMainListView();
		for (int i = 0; i < 10; i++) tap(list, i);
		assertEquals(9, savedList(".unsharable").size());
		assertEquals(context.getString(R.string.do_donate), latestMessage());
		assertEquals(View.VISIBLE, main.findViewById(R.id.add_txt).getVisibility());

		Signature[] signed = {new Signature("0123abcd")};
		packages.getInternalMutablePackageInfo(context.getPackageName()).signatures = signed;
		PackageInfo key = new PackageInfo();
		key.packageName = context.getPackageName() + ".donator";
		key.signatures = signed;
		packages.installPackage(key);
		Main donated = startMain();
		tap(donated.getMainListView(), 9);
		assertEquals(10, savedList(".unsharable").size());
		assertEquals(View.GONE, donated.findViewById(R.id.add_txt).getVisibility());
		assertEquals(8, donated.menuIds.length);
		tap(donated.leftMenu, 3);
		assertTrue(latestMessage().startsWith(context.getString(R.string.help_head)));
	}

	@Test
	public void sideMenuEntriesWithoutHelp() throws Exception {
		installSamples();
		Main main = startMain();
		ListView menu = main.leftMenu;
		assertEquals(7, main.menuIds.length);
		tap(menu, 2);
		assertEquals(Order.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tap(menu, 3);
		assertEquals(Logfile.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tap(menu, 4);
		assertEquals(Settings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tap(menu, 6);
		assertEquals(About.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tap(menu, 5);
		assertEquals(context.getString(R.string.reload_msg), latestMessage());
		Object firstLoad = main.progressDialog;
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> main.progressDialog != firstLoad && main.currentAdapter() != null);
		assertTrue(main.progressDialog != firstLoad);
		tap(menu, 7);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(main::isFinishing);
		assertTrue(main.isFinishing());
		tap(menu, 1);
		assertTrue(Main.modeSwitched);
	}

	@Test
	public void xposedCheckDialogs() throws Exception {
		startMain();
		assertTrue(messages().contains(String.format(context.getString(R.string.xposed_missed), "2.4.1")));
		PackageInfo installer = new PackageInfo();
		installer.packageName = "de.robv.android.xposed.installer";
		installer.versionCode = 25;
		installer.versionName = "2.7";
		packages.installPackage(installer);
		startMain();
		assertTrue(messages().contains(context.getString(R.string.xposed_module)));
	}

	@Test
	public void orderScreenMovesRows() throws Exception {
		install("org.example.a", "Alpha", "android.intent.action.SEND", "text/plain", null);
		install("org.example.b", "Beta", "android.intent.action.SEND", "text/plain", null);
		install("org.example.c", "Gamma", "android.intent.action.SEND", "text/plain", null);
		startMain();
		Order order = Robolectric.buildActivity(Order.class).setup().get();
		assertTrue(order.enableCheckBox.isChecked());
		order.enableCheckBox.setChecked(false);
		assertEquals(3, savedList(".shrorder").size());
		ListView list = order.listView;
		tap(list, 2);
		assertEquals("org.example.c", savedList(".shrorder").get(1).packageName);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		assertEquals("org.example.b", savedList(".shrorder").get(0).packageName);
		order.enableCheckBox.setChecked(true);
		assertNull(savedList(".shrorder"));
	}

	@Test
	public void settingsStoreCheckboxesAndIconSet() throws Exception {
		startMain();
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		((CheckBox) settings.findViewById(R.id.checkBox__logging_XX)).setChecked(true);
		assertTrue(settings.prefs.getBoolean("settings__logging", false));
		assertEquals(context.getString(R.string.settings_logging_on) + "\n" + context.getString(R.string.settings_logging_hint),
				((TextView) settings.findViewById(R.id.textView__logging_note)).getText().toString());
		((CheckBox) settings.findViewById(R.id.checkBox_searchr)).setChecked(true);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("settings__searchr", false));
		int[] boxes = {R.id.checkBox__logging_DS, R.id.checkBox__logging_RC, R.id.checkBox_disabled, R.id.checkBox_chooser, R.id.checkBox_darkthm, R.id.checkBox__logging_BL};
		String[] keys = {"settings__logdirs", "settings__records", "settings__disable", "settings__chooser", "settings__darkthm", "settings__logBL"};
		for (int i = 0; i < boxes.length; i++) {
			((CheckBox) settings.findViewById(boxes[i])).setChecked(true);
			assertTrue(keys[i], settings.prefs.getBoolean(keys[i], false));
		}
		assertEquals("#171717", settings.prefs.getString("settings__dark_black", ""));
		((CheckBox) settings.findViewById(R.id.checkBoxV)).setChecked(false);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("settings__vibrate_enabled", true));
		((CheckBox) settings.findViewById(R.id.checkBox_changel)).setChecked(false);
		assertEquals(12345, PreferenceManager.getDefaultSharedPreferences(context).getLong("settings__version_code", 0));
		((CheckBox) settings.findViewById(R.id.checkBoxI)).setChecked(true);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("appicons__xposed", false));
		((CheckBox) settings.findViewById(R.id.checkBoxI)).setChecked(false);
		settings.findViewById(R.id.checkBox__icon_set).performClick();
		ListView icons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		tap(icons, 1);
		PackageManager pm = context.getPackageManager();
		String pkg = context.getPackageName();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(new ComponentName(pkg, pkg + ".Launch1")));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(pkg, pkg + ".Launch0")));
	}

	@Test
	public void aboutShowsVersionAndOpensPages() throws Exception {
		startMain();
		closeDialogs();
		About about = Robolectric.buildActivity(About.class).setup().get();
		TextView text = (TextView) ((android.view.ViewGroup) ((android.widget.TableLayout) about.findViewById(R.id.lTableAbt)).getChildAt(0)).getChildAt(0);
		assertTrue(text.getText().toString().startsWith("CustomShare 1.0 (free)"));
		java.util.List<android.widget.Button> buttons = new java.util.ArrayList<>();
		collectButtons(about.findViewById(R.id.lTableAbt), buttons);
		buttons.get(0).performClick();
		assertEquals("http://apps.example/?CustomShare", shadowOf(about).getNextStartedActivity().getDataString());
		buttons.get(1).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());
		buttons.get(3).performClick();
		assertEquals(context.getString(R.string.dialoge_changelog_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		buttons.get(4).performClick();
		assertEquals(context.getString(R.string.dialoge_credits_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		buttons.get(5).performClick();
		assertEquals(context.getString(R.string.dialoge_license_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	static void collectButtons(View view, java.util.List<android.widget.Button> buttons) {
		if (view instanceof android.widget.Button && view.getVisibility() == View.VISIBLE) buttons.add((android.widget.Button) view);
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collectButtons(((android.view.ViewGroup) view).getChildAt(i), buttons);
		}
	}
}
