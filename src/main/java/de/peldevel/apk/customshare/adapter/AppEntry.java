/*
 * One app row in the list: icon, label, package, subtitle and a system flag. Entries sort by label
 * ignoring case, then by subtitle.
 */
package de.peldevel.apk.customshare.adapter;

import android.graphics.drawable.Drawable;

import de.peldevel.apk.customshare.ShareTarget;

public class AppEntry implements Comparable {
    public Drawable icon;
    public String label;
    public String packageName;
    /**
     * Starts empty rather than null, because compareLabels and the adapter call methods on it.
     */
    public String subtitle = "";
    public boolean isSystem;

    public int compareLabels(AppEntry b) {
        int cmp = label.compareToIgnoreCase(b.label);
        if (cmp == 0) {
            cmp = subtitle.compareToIgnoreCase(b.subtitle);
        }
        return cmp;
    }

    public ShareTarget toShareTarget() {
        return new ShareTarget(packageName, subtitle);
    }

    public int compareTo(Object arg0) {
        return compareLabels((AppEntry) arg0);
    }
}
