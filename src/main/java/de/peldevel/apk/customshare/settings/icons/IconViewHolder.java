/*
 * Caches a row's icon and label views so IconAdapter can skip repeated findViewById calls.
 */
package de.peldevel.apk.customshare.settings.icons;

import android.widget.ImageView;
import android.widget.TextView;

class IconViewHolder {
	ImageView icon;
	TextView label;
}
