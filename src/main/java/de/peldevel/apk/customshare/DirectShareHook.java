package de.peldevel.apk.customshare;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import de.peldevel.apk.hook.PriorityHook;
import de.peldevel.apk.hook.XposedUtils;
import de.robv.android.xposed.XC_MethodHook;

/**
 * Before the hooked method runs, removes the meta-data tag from resolved targets that the module
 * state denies.
 */
class DirectShareHook extends PriorityHook {
    final Xposed owner;

    DirectShareHook(Xposed owner) {
        this.owner = owner;
    }

    @Override
    protected void beforeHookedMethod(XC_MethodHook.MethodHookParam param) {
        try {
            // Cached in Xposed.moduleState. A failed lookup leaves it null, and it is retried on
            // the next call.
            if (Xposed.moduleState == null)
                Xposed.moduleState = SharedConfig.getConfig();

            // Nothing is filtered while the service is missing or reports disabled.
            if (Xposed.moduleState == null || Xposed.moduleState.isDisabled())
                return;

            Intent source = null;
            try {
                // The shared intent is the EXTRA_INTENT of the intent returned by the resolver
                // call. Any failure leaves source null.
                source = (Intent) ((Intent)XposedUtils.callMethod(param.thisObject, Xposed.resolverClassName, new Object[0]))
                        .getParcelableExtra(Intent.EXTRA_INTENT);
            } catch (Throwable ignored) {
            }

            if (source == null)
                return;

            String action;
            if ((action = source.getAction()) == null)
                return;

            // Only send-style and view actions are filtered. All other actions pass through
            // untouched.
            final boolean send = action.equals(Intent.ACTION_SEND)
                    || (action.equals(Intent.ACTION_SENDTO))
                    || (action.equals(Intent.ACTION_SEND_MULTIPLE));

            final boolean view = action.equals(Intent.ACTION_VIEW);

            if (!send && !view)
                return;

            // Read once, so every status message in this pass follows the same flag.
            final boolean logging = Xposed.moduleState.isLoggingDirect();

            if (logging)
                Xposed.moduleState.log("Processing direct-" + (view ? "opener" : "sharer") + " ...");

            final Object list = param.args[0];

            // The count is read once before the loop, so the list must keep its size while it is
            // iterated.
            for (int i = 0, count = (int)XposedUtils.callMethod(list, Xposed.fullHookSuffix, new Object[0]); i < count; i++) {
                final ResolveInfo resolverInfo = (ResolveInfo)XposedUtils.callMethod(
                        XposedUtils.callMethod(list, Xposed.fullHookClass, new Object[]{i}), Xposed.shortHookClass, new Object[0]);

                final ActivityInfo info = resolverInfo.activityInfo;
                final Bundle data = info.metaData;
                if (data == null)
                    continue;

                final String match = data.getString(Xposed.fullHookTag);
                // Skips targets whose tag value is missing, empty or contains no dot.
                if (match == null || match.isEmpty() || match.indexOf('.') < 0)
                    continue;

                final String name = info.packageName;
                String label = Xposed.moduleState.getAppLabel(name);
                // Falls back to the package name in angle brackets, e.g. "<com.example.app>".
                if (label == null || label.length() <= 0)
                    label = "<" + name + ">";

                String subtitle = Xposed.moduleState.getActivityLabel(info.packageName, info.labelRes, resolverInfo.labelRes, info.name);
                // A subtitle equal to the name would show twice, so it is dropped.
                if (label.equals(subtitle))
                    subtitle = "";

                // A true result means the target is denied.
                final boolean deny = Xposed.moduleState.isDirectHidden(view, name, subtitle);


                final String note;
                if (subtitle.length() > 0)
                    note = " (" + subtitle + ")";
                else
                    note = "";

                if (!deny) {
                    if (logging)
                        Xposed.moduleState.log("allowed: " + label + note);

                    continue;
                }

                if (logging)
                    Xposed.moduleState.log("denying: " + label + note);

                // a denied target loses its meta-data entry
                data.remove(Xposed.fullHookTag);
            }
        } catch (Throwable ignored) {
        }
    }
}
