/*
 * Binds each icon entry to a row of the icon dialog's list, inflating rows from the given layout
 * and reusing recycled rows through an IconViewHolder stored in the row's tag.
 */
package de.peldevel.apk.customshare.settings.icons;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.peldevel.apk.customshare.R;

import java.util.ArrayList;

public class IconAdapter extends ArrayAdapter {

	Context context;
	int layoutRes;
	ArrayList items = null;

	public IconAdapter(Context context, int layoutResourceId, ArrayList data) {
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutRes = layoutResourceId;
		this.items = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		IconViewHolder holder = null;

		if (row == null) {
			// The context is cast to Activity to get its inflater, so the adapter must be built
			// with an Activity context.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutRes, parent, false);

			holder = new IconViewHolder();
			holder.icon = (ImageView) row.findViewById(R.id.icn);
			holder.label = (TextView) row.findViewById(R.id.txt);

			row.setTag(holder);
		} else {
			holder = (IconViewHolder) row.getTag();
		}

		holder.icon.setImageDrawable(context.getResources().getDrawable(
				((IconEntry) items.get(position)).iconRes));
		// Row 0 shows the app name string instead of its entry's label.
		if (position == 0) {
			holder.label.setText(context.getString(R.string.app_name));
		} else {
			holder.label.setText(((IconEntry) items.get(position)).label);
		}

		return row;
	}
}
