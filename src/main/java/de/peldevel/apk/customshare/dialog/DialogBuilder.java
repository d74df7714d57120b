/*
 * Builds the app's HTML-content alert dialogs. It inflates the dialoge layout, fills its WebView
 * and header, and wraps them in an AlertDialog with the active icon and one OK button that uses
 * the caller's listener. Three overloads fill in empty header, search or replace strings and
 * delegate to the seven-argument version. The file argument picks the source: text with "://" is
 * loaded as a URL, text with "<" is inline HTML, and anything else names a raw resource read
 * through RawTextReader.
 */
package de.peldevel.apk.customshare.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import de.peldevel.apk.customshare.R;
import de.peldevel.apk.customshare.settings.icons.AppIcons;

import java.io.IOException;

public final class DialogBuilder {

    public static AlertDialog createDialog(Context context, DialogInterface.OnClickListener okListener,
            String file, String title) {
        return createDialog(context, okListener, file, "", title, "", "");
    }

    public static AlertDialog createDialog(Context context, DialogInterface.OnClickListener okListener,
            String file, String hardcodedheader, String title) {
        return createDialog(context, okListener, file, hardcodedheader, title, "", "");
    }

    public static AlertDialog createDialog(Context context, DialogInterface.OnClickListener okListener,
            String file, String title, String search, String replace) {
        return createDialog(context, okListener, file, "", title, search, replace);
    }

    public static AlertDialog createDialog(Context context, DialogInterface.OnClickListener okListener,
            String file, String hardcoded, String title, String search, String replace) {
        View textEntryView =
                LayoutInflater.from(context).inflate(R.layout.dialoge, null);

        WebView wv = (WebView) textEntryView.findViewById(R.id.dialoge_content);
        TextView header = (TextView) textEntryView.findViewById(R.id.dialoge_header);

        if (hardcoded != null && hardcoded.length() > 0) {
            header.setText(hardcoded);
        } else {
            // Without header text the header collapses to zero height.
            header.setHeight(0);
        }

        // The checks run in order, so a URL that also contains "<" is still loaded as a URL.
        if (file.contains("://")) {
            wv.loadUrl(file);
        } else if (file.contains("<")) {
            wv.getSettings().setDefaultTextEncodingName("utf-8");
            wv.loadDataWithBaseURL(
                    null,
                    "<HINT: Restriced WebView? /><html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8' /></head><body>"
                            + file + "</body></html>", "text/html", "UTF-8", null);
        } else {
            try {
                // With no search/replace pair, the raw text is wrapped in a UTF-8 HTML page.
                // Otherwise every occurrence of search is replaced and the result is loaded as is;
                // DonateDialog passes a comment marker and its formatted text here.
                if (search.length() == 0 || replace.length() == 0) {
                    wv.getSettings().setDefaultTextEncodingName("utf-8");
                    wv.loadDataWithBaseURL(
                            "http://www.example.com",
                            "<HINT: Restriced WebView? /><html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8' /></head><body>"
                                    + RawTextReader.readRawText(context, file)
                                    + "</body></html>", "text/html", "UTF-8", null);
                } else {
                    String f = RawTextReader.readRawText(context, file);
                    f = f.replace(search, replace);
                    wv.loadData(f, "text/html", "UTF-8");
                }
            } catch (IOException e) {
            }
        }

        // Only a positive button is added, so okListener receives only BUTTON_POSITIVE clicks.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .setTitle(title)
                .setIcon(AppIcons.getActiveIcon(context))
                .setView(textEntryView)
                .setPositiveButton(android.R.string.ok,
                        okListener)
                .create();

        return dlg;
    }
}
