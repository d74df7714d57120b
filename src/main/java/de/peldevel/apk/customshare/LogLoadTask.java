package de.peldevel.apk.customshare;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import de.peldevel.apk.common.util.AppInfoHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;

class LogLoadTask extends AsyncTask {
	final Logfile logfileActivity;
	
	LogLoadTask(Logfile activity) {
		super();
		logfileActivity = activity;
	}
	
	/**
	 * Builds the log newest-first. Each line is reversed and appended, then one final reverse of
	 * the whole buffer restores the characters and puts the header first. Example: lines "a" and
	 * "b" become "header<br>b<br>a<br>".
	 */
	protected StringBuilder loadLog(Void... params) {
		BufferedReader reader = null;
		InputStreamReader streamReader = null;
		
		StringBuilder logContent = new StringBuilder();
		String prefix = "[" + logfileActivity.appName + "]";
		int prefixLength = prefix.length();
		
		try {
			streamReader = new InputStreamReader(logfileActivity.openLogStream());
			reader = new BufferedReader(streamReader);
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
	            // Leading spaces are stripped before the check so that indented lines still match
	            // the "[appName]" prefix. Only one prefix is removed.
	            while (line.startsWith(" ")) {
	        		line = line.substring(1);
	            }
	            
	            if (line.startsWith(prefix)) {
	            	line = line.substring(prefixLength);
	            }
	            if (line.trim().length() > 0) {
	            	// Order matters: later replacements also match text inserted by earlier ones,
	            	// such as the "denies: " produced from "denying: ".
	            	line = line.replace(
								"allowed: ",
								"<font color='#BBBB22'>allows: </font>");
	            	line = line.replace(
	            					"denying: ",
	            					"<font color='#BBBB22'>denies: </font>");
	            	line = line.replace(
									"denies: ",
									"<font color='#EF0000'>denies: </font>");
	            	line = line.replace(
									"allows: ",
									"<font color='#00AF00'>allows: </font>");
	            	line = line.replace(
									"added opener: ",
									"<font color='#5050FF'>opener: </font>");
	            	line = line.replace(
									"added sharer: ",
									"<font color='#5050FF'>sharer: </font>");
	            	logContent.append(new StringBuilder(line + "<br>").reverse());
	            }
	        }
		} catch (Exception e) {
		} finally {
			// A read error stops reading but keeps the lines already read. A reader that was never
			// opened is null, and closing it throws into the empty catch.
			try {
				reader.close();
			} catch (Exception e) { }
			try {
				streamReader.close();
			} catch (Exception e) { }
		}
		logContent.append(new StringBuilder(AppInfoHelper.getLogHeader(logfileActivity.appContext) + "<br>").reverse()).reverse();
		
		return logContent;
	}
	
	protected void showLog(StringBuilder logContent) {
		TextView tv1 = (TextView) logfileActivity.findViewById(R.id.tv1);
		if (logContent.length() <= 0) {
			tv1.setText("");
		} else {
			tv1.setText(Html.fromHtml(logContent.toString()));
		}
		logfileActivity.dismissProgress();
		// reloading is cleared only after the text is shown. It was set true in onPreExecute.
		logfileActivity.reloading = false;
	}
	
	@Override
	protected void onPreExecute() {
		logfileActivity.reloading = true;
		try {
			// Indeterminate and not cancelable. If show fails, progressDialog keeps its previous
			// value.
			logfileActivity.progressDialog = ProgressDialog.show(
					logfileActivity.appContext,
					"",
					logfileActivity.getString(R.string.loading_data),
					true, false);
 		} catch (Exception e) { }
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return loadLog((Void[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showLog((StringBuilder) result);
	}
}
