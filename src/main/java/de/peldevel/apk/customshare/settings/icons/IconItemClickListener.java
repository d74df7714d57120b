/*
 * Handles a tap in the icon dialog: it stores the tapped position as the active icon, notifies
 * only when that differs from before, and closes the dialog.
 */
package de.peldevel.apk.customshare.settings.icons;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import de.peldevel.apk.customshare.settings.VibrationSettings;
import de.peldevel.apk.common.util.AppInfoHelper;

class IconItemClickListener implements AdapterView.OnItemClickListener {
	IconItemClickListener(Context c, Dialog d) {
		context = c;
		dialog = d;
	}

	private final Context context;
	private final Dialog dialog;

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		VibrationSettings.enableVibrate(context);
		// Must be read before setActiveIcon, which overwrites AppIcons.active; tapping the current
		// icon still rewrites the preference and the aliases.
		boolean changed = position != AppIcons.active;
		AppIcons.setActiveIcon(context, position);
		if (changed) {
			AppInfoHelper.notifyChanged(context);
		}
		try {
			dialog.dismiss();
		} catch (Throwable t) {
		}
	}
}
