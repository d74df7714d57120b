package de.peldevel.apk.customshare;

import java.io.Serializable;

/**
 * <p>Holds data of an application that is a share/open target for another
 * application.</p>
 */
public class ShareTarget
implements Serializable {
	public String packageName;
	/**
	 * The empty default is overwritten by the constructor, so a null argument leaves label null.
	 * It is matched against AppEntry.subtitle.
	 */
	public String label = "";
	
	/**
	 * <p>Create a new application target definition.</p>
	 */
	public ShareTarget(String packageName, String label) {
		this.packageName = packageName;
		this.label = label;
	}
	
	@Deprecated
	public int sortIndex = -1;

	@Deprecated
	public int legacySortIndex = -1;	
}
