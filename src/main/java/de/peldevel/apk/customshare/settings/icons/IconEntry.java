/*
 * Holds one selectable icon: its drawable resource, its label and an optional link that may be
 * null.
 */
package de.peldevel.apk.customshare.settings.icons;

public class IconEntry {
	public IconEntry(int icon, String name, String link) {
		label = name;
		iconRes = icon;
		url = link;
	}
	
	public String label;
	public int iconRes;
	public String url = null;
}
