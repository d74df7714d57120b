/*
 * Caches the four child views of a list row, so getView skips repeated lookups.
 */
package de.peldevel.apk.customshare.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView icon;
    TextView title;
    TextView subtitle;
    ImageView systemIcon;
}
