/*
 * Handles a donate request. The constructor turns vibration on, then looks for activities of three
 * specific packages, one of them this app's own package plus ".donator". Each match is started in
 * a new task, at most two per search. If the first search, limited to launcher activities, finds
 * no match, a second search without that category runs the same way. Either way it then builds and
 * shows the donate dialog from the raw "donate" text. The donator flag it sets is read later by
 * DonateOkListener.
 */
package de.peldevel.apk.customshare.dialog;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Window;
import android.view.WindowManager;

import de.peldevel.apk.common.util.AppInfoHelper;
import de.peldevel.apk.customshare.R;
import de.peldevel.apk.customshare.settings.VibrationSettings;

import java.util.Iterator;

public class DonateDialog {

    Context context;
    /**
     * Becomes true once any matching package is found; DonateOkListener then calls
     * AppInfoHelper.handleDonator.
     */
    boolean donator = false;

    public DonateDialog(Context context, boolean fromMenu) {
        this.context = context;
        VibrationSettings.enableVibrate(this.context);

        // Any failure while querying or starting activities is swallowed, and donator keeps
        // whatever value it had reached.
        try {
            Intent mi = new Intent(Intent.ACTION_MAIN);
            mi.addCategory(Intent.CATEGORY_LAUNCHER);
            mi.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // This app's package name plus ".donator", matched case-insensitively like the two
            // fixed names.
            String as = this.context.getPackageName() + ".donator";
            int cnt = 0;
            @SuppressWarnings("rawtypes")
            Iterator iterator =
                    this.context.getPackageManager().queryIntentActivities(mi, 0).iterator();
            while (iterator.hasNext()) {
                ResolveInfo res = (ResolveInfo) iterator.next();
                if (res.activityInfo.packageName
                        .equalsIgnoreCase("com.example.apk.donator")
                        || res.activityInfo.packageName.equalsIgnoreCase(as)
                        || res.activityInfo.packageName
                                .equalsIgnoreCase("com.example.apk.dayonce")) {
                    donator = true;
                    Intent itx = new Intent(Intent.ACTION_MAIN);
                    itx.addCategory(Intent.CATEGORY_LAUNCHER);
                    itx.setComponent(new ComponentName(res.activityInfo.packageName,
                            res.activityInfo.name));
                    itx.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(itx);
                    // Counts the started activities; with three matches only the first two are
                    // started.
                    if (++cnt >= 2) {
                        break;
                    }
                }
            }
        } catch (Throwable t) {
        }

        // Runs only when the first search found no match. It drops the launcher category, so
        // activities without it can match too.
        if (!donator) {
            try {
                Intent mi = new Intent(Intent.ACTION_MAIN);
                mi.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                String as = this.context.getPackageName() + ".donator";
                int cnt = 0;
                @SuppressWarnings("rawtypes")
                Iterator iterator =
                        this.context.getPackageManager().queryIntentActivities(mi, 0).iterator();
                while (iterator.hasNext()) {
                    ResolveInfo res = (ResolveInfo) iterator.next();
                    if (res.activityInfo.packageName
                            .equalsIgnoreCase("com.example.apk.donator")
                            || res.activityInfo.packageName.equalsIgnoreCase(as)
                            || res.activityInfo.packageName
                                    .equalsIgnoreCase("com.example.apk.dayonce")) {
                        donator = true;

                        Intent itx = new Intent(Intent.ACTION_MAIN);
                        itx.addCategory(Intent.CATEGORY_LAUNCHER);
                        itx.setComponent(new ComponentName(res.activityInfo.packageName,
                                res.activityInfo.name));
                        itx.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.context.startActivity(itx);
                        if (++cnt >= 2) {
                            break;
                        }
                    }
                }
            } catch (Throwable t) {
            }
        }

        // By default search and replace are empty, so DialogBuilder shows the donate text
        // unchanged.
        String rmstart = "";
        String rmend = ""; 
        // When the donation link is not hidden, every "<!--  -->" marker in the text is replaced
        // by the donna_mio string, formatted with the payment service name and a link.
        if (!AppInfoHelper.isDonationLinkHidden(context)) {
            rmstart = "<!--  -->";
            rmend = String.format(this.context.getString(R.string.donna_mio), "PayPal", "http://apk.example/?PayPal");
        }
        // The four-string overload: "donate" names the raw resource, "Donate" is the title, and
        // the last two are search and replace.
        final AlertDialog d =
                DialogBuilder.createDialog(this.context, new DonateOkListener(this),
                        "donate", "Donate", rmstart, rmend);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = d.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Show failures are swallowed, as in the other dialogs.
        try {
            d.show();
            d.getWindow().setAttributes(lp);
        } catch (Exception e) {
        }
    }
}
