/*
 * Reads a raw resource, looked up by name, into one string by joining its lines decoded as UTF-8.
 * A leading "-" on the name adds "<br>" after each line.
 */
package de.peldevel.apk.customshare.dialog;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class RawTextReader {

	public static String readRawText(Context context, String filename) throws IOException {
		int resource = 0;
		String lineBreak = "";
		// a leading "-" means: append <br> after every line
		if (filename.startsWith("-")) {
			lineBreak = "<br>";
			filename = filename.substring(1);
		}
		// The name is resolved in the app's own package. getIdentifier gives 0 for an unknown
		// name, and null is then returned instead of throwing.
		resource = context.getApplicationContext().getResources()
				.getIdentifier(filename, "raw", context.getApplicationContext().getPackageName());
		if(resource == 0) return null; 
				
		InputStream inputStream =
				context.getApplicationContext().getResources().openRawResource(resource);

		InputStreamReader inputreader = new InputStreamReader(inputStream, "UTF-8");
		BufferedReader buffreader = new BufferedReader(inputreader);
		String line;
		StringBuffer text = new StringBuffer();

		while ((line = buffreader.readLine()) != null) {
			// readLine drops line terminators, so without "<br>" the lines run together: lines "a"
			// and "b" give "ab".
			text.append(line).append(lineBreak);
		}
		buffreader.close();
		return text.toString();
	}
}
