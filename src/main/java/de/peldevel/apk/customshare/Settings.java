/*
 * Presents the app's options as checkboxes and buttons. onCreate loads each value from preferences
 * and attaches a listener class that takes the activity. Most flags live in the named file
 * ShareState.preferencesName, opened world-readable, while the search, changelog and vibrate flags
 * come from default preferences. Rows are hidden depending on the SDK level, ShareState.enabled,
 * the icon-set count or the database-logging flag. When restartPending is set, onPause clears it
 * and calls Main.reloadSettings(1) once.
 */
package de.peldevel.apk.customshare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.peldevel.apk.common.util.AppInfoHelper;
import de.peldevel.apk.customshare.settings.ShareState;
import de.peldevel.apk.customshare.settings.VibrationSettings;
import de.peldevel.apk.customshare.settings.icons.AppIcons;

public class Settings extends Activity
{
	/**
	 * The named preferences file that most checkboxes read from.
	 */
	SharedPreferences prefs;

	String appPackage;
	boolean restartPending = false;

	Context context = null;

	boolean hintShown = false;
	/**
	 * Read once in onCreate; it only decides whether the blacklist-logging checkbox is shown.
	 */
	boolean logDbEnabled = false;

	/**
	 * The note reports logging as on if either the sharing or the direct-send logging box is
	 * checked; onCreate calls it last, after both boxes hold their saved states.
	 */
	final void updateLoggingNote() {
		CheckBox cbSharing = (CheckBox) findViewById(R.id.checkBox__logging_XX);
		CheckBox cbDirsnd = (CheckBox) findViewById(R.id.checkBox__logging_DS);
		if(cbSharing.isChecked() || cbDirsnd.isChecked()) {
			((TextView) findViewById(R.id.textView__logging_note)).setText( getString(R.string.settings_logging_on) + "\n" + getString(R.string.settings_logging_hint));
		} else {
			((TextView) findViewById(R.id.textView__logging_note)).setText( getString(R.string.settings_logging_off));
		}
	}

	@Override
	public void onBackPressed()
	{
		finish();
	}

	/**
	 * The suppressions cover the deprecated world-readable mode used to open prefs.
	 */
	@SuppressWarnings("deprecation")
	@Override
	@SuppressLint("WorldReadableFiles")
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		AppIcons.applyActionBarIcon(this);
		setContentView(R.layout.settings);

		SharedPreferences defPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		appPackage = getPackageName();
		prefs = getSharedPreferences(ShareState.preferencesName, Context.MODE_WORLD_READABLE);
		logDbEnabled = prefs.getBoolean("settings__logDB", false );

		CheckBox xposedIconCheckBox = (CheckBox) findViewById(R.id.checkBoxI);
		xposedIconCheckBox.setChecked(AppIcons.isXposedEnabled(this));
		xposedIconCheckBox.setOnCheckedChangeListener(new XposedIconCheckListener(this));

		CheckBox showSearch = (CheckBox) findViewById(R.id.checkBox_searchr);
		showSearch.setChecked(defPrefs.getBoolean("settings__searchr", false ));
		showSearch.setOnCheckedChangeListener(new SettingsSearchCheckListener(this, defPrefs));

		CheckBox showChange = (CheckBox) findViewById(R.id.checkBox_changel);
		long lastVersion = defPrefs.getLong("settings__version_code", 0);
		// Checked whenever the stored version code differs from 12345; a missing key reads as 0,
		// so the box starts checked.
		showChange.setChecked( lastVersion != 12345 );
		showChange.setOnCheckedChangeListener(new ChangelogCheckListener(this, defPrefs));

		// Setup icon set button:
		if(AppIcons.count() > 1) {
			// The icon-set button is wired only when more than one icon set exists; otherwise its
			// whole row is hidden.
			Button iconSetButton = (Button) findViewById(R.id.checkBox__icon_set);
			iconSetButton.setOnClickListener(new IconSetClickListener(this));
		} else {
			((LinearLayout) findViewById(R.id.llayout__icon_set)).setVisibility(View.GONE);
		}

		// Setup 'vibrate' checkbox:
		CheckBox checkBox = (CheckBox) findViewById(R.id.checkBoxV);
		// Unlike the other flags, vibrate defaults to true and is read from the default
		// preferences of Main.appContext.
		checkBox.setChecked(PreferenceManager.getDefaultSharedPreferences (Main.appContext).getBoolean("settings__vibrate_enabled",true));
		checkBox.setOnCheckedChangeListener(new VibrateToggleListener(this));

		// Setup dirsender logging checkbox:
		checkBox = (CheckBox) findViewById(R.id.checkBox__logging_DS);
		checkBox.setChecked(prefs.getBoolean("settings__logdirs", false));
		checkBox.setOnCheckedChangeListener(new LogDirsToggleListener(this));

		// hide for lower API <6.0:
		if (AppInfoHelper.getSdkVersion() < 23) {
			// Only the checkbox is hidden; its saved state and listener are still set up.
			checkBox.setVisibility(View.GONE);
		}

		// Setup logging checkbox:
		checkBox = (CheckBox) findViewById(R.id.checkBox__logging_XX);
		checkBox.setChecked(prefs.getBoolean("settings__logging", false));
		checkBox.setOnCheckedChangeListener(new LoggingToggleListener(this));

		// Setup records checkbox:
		checkBox = (CheckBox) findViewById(R.id.checkBox__logging_RC);
		checkBox.setChecked(prefs.getBoolean("settings__records", false));
		checkBox.setOnCheckedChangeListener(new RecordsToggleListener(this));

// Setup 'disable' checkbox:
		checkBox = (CheckBox) findViewById(R.id.checkBox_disabled);
		// The original colours are captured before the text may turn red, so DisableCheckListener
		// can restore them.
		ColorStateList originalColors = checkBox.getTextColors();
		boolean checked = prefs.getBoolean("settings__disable",false);
		if (checked)
		{
			checkBox.setTextColor(Color.RED);
		}
		checkBox.setChecked(checked);
		checkBox.setOnCheckedChangeListener(new DisableCheckListener(this, originalColors));

		// Setup 'chooser' checkbox:
		CheckBox chooserCheckBox = (CheckBox) findViewById(R.id.checkBox_chooser);

		chooserCheckBox.setChecked(prefs.getBoolean("settings__chooser", false));

		chooserCheckBox.setOnCheckedChangeListener(new ChooserCheckListener(this));


// clear dark theme settings if not enabled:
		if(!ShareState.enabled) {
			// commit writes synchronously, so the dark-theme box read below finds the key removed
			// and starts unchecked.
			prefs
				.edit()
				.remove("settings__darkthm")
				.remove("settings__dark_black")
				.remove("settings__dark_white")
				.commit();
		}

		// Setup 'darkthm' checkbox:
		CheckBox darkthmCheckBox = (CheckBox) findViewById(R.id.checkBox_darkthm);
		darkthmCheckBox.setChecked(prefs.getBoolean("settings__darkthm", false));

		darkthmCheckBox.setOnCheckedChangeListener(new DarkThemeListener(this));

		// Hide chooser checkbox on free version and for unsupported API:
		if( (!ShareState.enabled) || (AppInfoHelper.getSdkVersion() <= 20) ) {
			((LinearLayout) findViewById(R.id.llayout__chooser)).setVisibility(View.GONE);
		}


		// Setup 'BL logging' checkbox (shown only if database logging is enabled):
		CheckBox logBLCheckBox = (CheckBox) findViewById(R.id.checkBox__logging_BL);
		logBLCheckBox.setChecked( prefs.getBoolean( "settings__logBL", false ));
		logBLCheckBox.setOnCheckedChangeListener(new LogBlacklistListener(this));

		// The checkbox is wired even when hidden, so its stored value survives unchanged.
		if( ! logDbEnabled ) {
			logBLCheckBox.setVisibility(View.GONE);
		}

		TextView tv = (TextView) findViewById( R.id.textView__logging_note );
		// A long press on the logging note is handled by DebugToggleListener.
		tv.setOnLongClickListener(new DebugToggleListener(this));

		updateLoggingNote();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Vibrates using Main.appContext rather than this activity.
		VibrationSettings.enableVibrate(Main.appContext);
		switch (item.getItemId())
		{
			case android.R.id.home:
				onBackPressed();
				return true ;
			default:
				return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public void onPause()
	{
		super.onPause();
		// The flag is cleared before the reload, so later pauses do not reload again unless it is
		// set anew.
		if(restartPending)
        {
            restartPending = false;
        	Main.reloadSettings(1);
        }
	}

}
