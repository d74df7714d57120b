/*
 * Lists app entries alphabetically, with fast-scroll section letters and a text filter. filter()
 * fills the shared IntList with indices of matching entries. getCount, getItem, getItemId and the
 * inherited getView all read positions through that list, so filtering has to finish before the
 * list redraws. buildIndex runs once, on the list given to the constructor, and maps each first
 * letter to where it starts and each entry to its section. Row colours come from ShareState lists
 * chosen by Main.modeSwitched.
 */
package de.peldevel.apk.customshare.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.SectionIndexer;

import de.peldevel.apk.customshare.Main;
import de.peldevel.apk.customshare.R;
import de.peldevel.apk.customshare.settings.IntList;
import de.peldevel.apk.customshare.settings.ShareState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;

public class AlphabeticalAdapter extends AppListAdapter implements SectionIndexer {
    /**
     * Distinct first letters in order of first appearance, upper-cased with English rules;
     * getSections returns this array as is.
     */
    Object[] sections;
    /**
     * Section index to the index of the first entry whose label starts with that letter.
     */
    LinkedHashMap sectionStartPositions;
    /**
     * Entry index to the section that entry belongs to.
     */
    LinkedHashMap positionSections;

    @SuppressWarnings("unchecked")
    public AlphabeticalAdapter(Context context, int layoutResId, ArrayList objects) {
        super(context, layoutResId, objects);
        filter(null);
        buildIndex(objects);
    }

    private void buildIndex(ArrayList objects) {
        LinkedHashSet sectionLetters = new LinkedHashSet();
        // Starts at -1 so the first letter found, at index 0, becomes section 0.
        int section = -1;
        sectionStartPositions = new LinkedHashMap();
        positionSections = new LinkedHashMap();
        for (int i = 0; i < objects.size(); i++) {
            // add returns true only for a letter not seen before, which opens a new section.
            // Labels must be non-empty or substring throws. Example: apple, Avast, bank give
            // sections A and B starting at 0 and 2, with entries 0, 1, 2 in sections 0, 0, 1. The
            // list is expected sorted; for apple, bank, avocado the last entry would join section
            // B.
            if (sectionLetters.add(((AppEntry) objects.get(i)).label.substring(0, 1).toUpperCase(
                    Locale.ENGLISH))) {
                sectionStartPositions.put(++section, i);
            }
            positionSections.put(i, section);
        }
        sections = sectionLetters.toArray();
    }

    /**
     * Turns a visible row position into an index in entries through the filtered IntList; getView
     * calls this first, so colorRow receives entry indices.
     */
    protected int mapPosition(int position) {
        return IntList.get(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void colorRow(int position, View view) {
        // Main.modeSwitched picks the open-mode lists over the share-mode ones.
        ArrayList directRows = Main.modeSwitched ? ShareState.directOpenRows : ShareState.directShareRows;
        ArrayList hiddenRows = Main.modeSwitched ? ShareState.hiddenOpenRows : ShareState.hiddenShareRows;
        // An index in both lists is coloured as a direct row, since that check comes first.
        if (directRows.contains(position)) {
            if (ShareState.active) {
                log("[COLORED] marked d" + position + " ("
                        + ((AppEntry) entries.get(position)).label + ")");
            }
            view.setBackgroundColor(context.getResources().getColor(R.color.lred));
        } else if (hiddenRows.contains(position)) {
            if (ShareState.active) {
                log("[COLORED] marked p" + position + " ("
                        + ((AppEntry) entries.get(position)).label + ")");
            }
            view.setBackgroundColor(Color.RED);
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public AppEntry getAppEntry(int position) {
        return (AppEntry) entries.get(IntList.get(position));
    }

    /**
     * Holds IntList.lock while rebuilding, so other code that takes the same lock never sees a
     * partly built list.
     */
    public void filter(String query) {
        synchronized (IntList.lock) {
            // A null or blank query only sets the count to entries.size() and returns without
            // adding indices.
            if (query == null || query.trim().length() == 0) {
                IntList.setCount(entries.size());
                return;
            } else {
                // Otherwise allocate gets entries.size(), the most matches possible, and matching
                // indices are then added in ascending order.
                IntList.allocate(entries.size());
            }
            // Matching is a case-insensitive substring test on label, package name and subtitle;
            // for example "MAIL" matches a package ending in ".mail".
            query = query.toLowerCase(Locale.ENGLISH);
            for (int i = 0; i < entries.size(); i++) {
                if (((AppEntry) entries.get(i)).label.toLowerCase(Locale.ENGLISH).contains(query)
                        || ((AppEntry) entries.get(i)).packageName
                                .toLowerCase(Locale.ENGLISH).contains(query)
                        || ((AppEntry) entries.get(i)).subtitle.toLowerCase(Locale.ENGLISH)
                                .contains(query)) {
                    IntList.add(i);
                }
            }
        }
    }

    public int getCount() {
        return IntList.size();
    }

    public Object getItem(int position) {
        return getAppEntry(position);
    }

    /**
     * The id is the entry index, so an app keeps the same id whatever filter is applied.
     */
    public long getItemId(int position) {
        return IntList.get(position);
    }

    public int getPositionForSection(int section) {
        // A negative section maps to section 0. A section with no start entry makes the unboxing
        // throw.
        if (section < 0) {
            section = 0;
        }
        return (Integer) sectionStartPositions.get(section);
    }

    /**
     * A position with no recorded section gives null, which throws on unboxing; the catch then
     * returns section 0.
     */
    public int getSectionForPosition(int position) {
        int result = 0;
        try {
            result = (Integer) positionSections.get(position);
        } catch (Exception e) {
        }
        return result;
    }

    public Object[] getSections() {
        return sections;
    }
}
