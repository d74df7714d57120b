package de.peldevel.apk.lib.hook;

import android.os.Environment;

/**
 * Where the module keeps its log and records.
 */
public final class StorageLocations {
	public static final String externalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
}
