/*
 * On a long press, opens the entry's link through an ACTION_VIEW intent; entries without a link
 * are left to default handling.
 */
package de.peldevel.apk.customshare.settings.icons;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class IconLongClickListener implements AdapterView.OnItemLongClickListener {
	IconLongClickListener(Context c) {
		context = c;
	}

	private final Context context;

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		VibrationSettings.enableVibrate(context);
		String url = ((IconEntry) AppIcons.icons.get(position)).url;
		if (url != null) {
			if (!url.contains("://")) {
				url = "http://" + url;
			}
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(url)));
			return true;
		}

		return false;
	}
}
