package de.peldevel.apk.ui.sidemenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Side menu rows: each title with its icon on the left or the right side.
 */
public class MenuListAdapter extends ArrayAdapter<String> {
	private final int[] icons;
	private final boolean iconLeft;

	public MenuListAdapter(Context context, int layoutResId, String[] titles, int[] icons, boolean iconLeft) {
		super(context, layoutResId, titles);
		this.icons = icons;
		this.iconLeft = iconLeft;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		if (iconLeft) {
			row.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
		} else {
			row.setCompoundDrawablesWithIntrinsicBounds(0, 0, icons[position], 0);
		}
		return row;
	}
}
