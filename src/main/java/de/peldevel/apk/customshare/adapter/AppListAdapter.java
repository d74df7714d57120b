/*
 * Binds AppEntry objects to rows of a given layout, reusing inflated rows through a ViewHolder
 * stored in each row's tag. Subclasses change which entry a row shows by overriding mapPosition,
 * and how it is tinted by overriding colorRow. getView calls mapPosition before it reads entries
 * and calls colorRow last, after the content is set.
 */
package de.peldevel.apk.customshare.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.peldevel.apk.customshare.Main;
import de.peldevel.apk.customshare.R;
import de.peldevel.apk.customshare.settings.ShareState;

import java.util.ArrayList;

public class AppListAdapter extends ArrayAdapter {

    /**
     * Must be an Activity, because getView casts it to get a layout inflater.
     */
    Context context;
    int layoutResId;
    ArrayList entries = null;

    @SuppressWarnings("unchecked")
    public AppListAdapter(Context context, int layoutResourceId, ArrayList objects) {
        super(context, layoutResourceId, objects);
        this.context = context;
        layoutResId = layoutResourceId;
        entries = objects;
    }

    /**
     * Identity mapping here: row position equals entry index.
     */
    protected int mapPosition(int position) {
        return position;
    }

    /**
     * Does nothing here; subclasses call it for tracing.
     */
    protected void log(String msg) {
    }

    protected void colorRow(int position, View view) {
        // Only the row whose index equals ShareState.lastIndex turns blue. Every other row is
        // reset to transparent, which matters because recycled rows keep their old background.
        if (ShareState.lastIndex == position) {
            view.setBackgroundColor(Color.BLUE);
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        position = mapPosition(position);
        View row = convertView;
        ViewHolder holder = null;
        // A fresh row is inflated and its four child views are looked up once; a recycled row
        // takes them from its tag.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) row.findViewById(R.id.icn);
            holder.title = (TextView) row.findViewById(R.id.txt);
            holder.subtitle = (TextView) row.findViewById(R.id.dsc);
            holder.systemIcon = (ImageView) row.findViewById(R.id.sys);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        holder.icon.setImageDrawable(((AppEntry) entries.get(position)).icon);
        String label = ((AppEntry) entries.get(position)).label;
        holder.title.setText(label);
        String subtitle = ((AppEntry) entries.get(position)).subtitle;
        // A subtitle equal to the label counts as empty, so a label Mail with subtitle Mail shows
        // a single line.
        if (subtitle.equals(label)) {
            subtitle = "";
        }
        if (subtitle.length() > 0) {
            holder.subtitle.setText(subtitle);
            holder.subtitle.setVisibility(View.VISIBLE);
        } else {
            holder.subtitle.setText("");
            // GONE rather than INVISIBLE frees the space. Clearing the text as well leaves no
            // stale subtitle on a recycled row.
            holder.subtitle.setVisibility(View.GONE);
        }

        holder.systemIcon
                .setImageDrawable(((AppEntry) entries.get(position)).isSystem ? Main.systemIcon
                        : Main.emptyIcon);
        colorRow(position, row);
        return row;
    }

}
