/*
 * Shows a credits dialog whose body is an HTML string built from localized phrases and a fixed
 * list of languages and their translators. The string contains '<', so DialogBuilder renders it
 * directly as inline HTML rather than loading a URL or a raw resource. The dialog is widened to
 * the screen width and shown. Any exception from showing it is swallowed, and CreditsOkListener
 * closes it.
 */
package de.peldevel.apk.customshare.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import de.peldevel.apk.customshare.R;

public class CreditsDialog {

    /**
     * Read by CreditsOkListener to reach the vibration setting.
     */
    Context context;
    
    public CreditsDialog(Context context) {
        this.context = context;
    }

    public void show() {
        // The five-argument overload is used: the HTML goes in as the file argument and "\n" as
        // the header text. Because that header is non-empty, it keeps its height and shows a blank
        // line above the content. The trailing run of <br> tags adds empty space below the last
        // entry.
        final AlertDialog d =
                DialogBuilder
                        .createDialog(
                                context,
                                new CreditsOkListener(this),
                                "<br>"
                                        + context
                                                .getString(R.string.dialoge_credits_html_thanks)
                                        + " helpfuldev<br><br>"
                                        + context
                                                .getString(R.string.dialoge_credits_html_translations)
                                        + ":<br>English<br>" + "Serbian "
                                        + context.getString(R.string.dialoge_credits_html_by)
                                        + " srtranslator<br>"
                                        + "Chinese (traditional) "
                                        + context.getString(R.string.dialoge_credits_html_by)
                                        + " zhtwtranslator<br>" + "Czech "
                                        + context.getString(R.string.dialoge_credits_html_by)
                                        + " cstranslator<br>" + "Romanian "
                                        + context.getString(R.string.dialoge_credits_html_by)
                                        + " rotranslator<br>" + "Chinese (simplified) "
                                        + context.getString(R.string.dialoge_credits_html_by)
                                        + " zhcntranslator<br>" + "Turkish "
                                        + context.getString(R.string.dialoge_credits_html_by)
                                        + " trtranslator<br>" + "French "
                                        + context.getString(R.string.dialoge_credits_html_by)
                                        + " frtranslator<br>" + "Portuguese "
                                        + context.getString(R.string.dialoge_credits_html_by)
                                        + " pttranslator<br>" + "Indonesian "
                                        + context.getString(R.string.dialoge_credits_html_by)
                                        + " idtranslator<br>" + "Italian "
                                        + context.getString(R.string.dialoge_credits_html_by)
                                        + " ittranslator<br>" + "Spanish "
                                        + context.getString(R.string.dialoge_credits_html_by)
                                        + " estranslator<br>" + "Portuguese "
                                        + context.getString(R.string.dialoge_credits_html_by)
                                        + " pttranslator2<br><br><br><br><br><br><br>", "\n",
                                context.getString(R.string.dialoge_credits_title));

        // Copies the current window attributes and replaces only width and height: full screen
        // width, and height that fits the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = d.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Any exception from show is swallowed, so a failed show leaves no dialog and reports no
        // error.
        try {
            d.show();
            d.getWindow().setAttributes(lp);
        } catch (Exception e) {
        }
    }
}
