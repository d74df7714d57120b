/*
 * Shows the license text from the raw resource named license. The leading "-" adds a line break
 * after every line. The dialog uses the changelog header string and the license title. Like the
 * other dialogs it is widened to the screen width, and errors from showing it are ignored.
 */
package de.peldevel.apk.customshare.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import de.peldevel.apk.customshare.R;

public class LicenseDialog {

	Context context;
	
	public LicenseDialog(Context context) {
		this.context = context;
	}
	
	public void show() {
        final AlertDialog d =
                DialogBuilder.createDialog(context, new LicenseOkListener(this),
                		"-license", context.getString(R.string.dialoge_changelog_header), 
                		context.getString(R.string.dialoge_license_title));
        
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = d.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        try {
            d.show();
            d.getWindow().setAttributes(lp);
        } catch (Exception e) {
        }
	}
}
