/*
 * After a hooked activity method, applies the configured dark colors when the module is enabled
 * and the dark theme option is on. It finds a root view through a system resource id built from
 * Xposed.hookTagName, Xposed.prefixTag and Xposed.fileExtension, and recolors every descendant. It
 * then reads a ListView from an activity field chosen by API level and recolors the TextView held
 * by each item of a list stored inside it. Colors come from the static Xposed.moduleState, which
 * is loaded lazily from SharedConfig and shared with the other callbacks.
 */
package de.peldevel.apk.customshare;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import de.peldevel.apk.hook.PriorityHook;
import de.peldevel.apk.hook.XposedUtils;
import de.robv.android.xposed.XC_MethodHook;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
class ThemeHookCallback extends PriorityHook {

    final Xposed owner;

    ThemeHookCallback(Xposed hook) {

        this.owner = hook;
    }

    // Recursively applies the dark colors; the root keeps its own background.
    private void tintViewTree(View view, boolean isRoot, int black, int white) {

        if (view == null) { return; }

        // Every non-root view, whether a group or a leaf, gets the black background.
        if ((!isRoot)) { view.setBackgroundColor(black); }

        if (view instanceof ViewGroup) {

            ViewGroup group = (ViewGroup) view;

            // Recursion visits every descendant depth-first, passing false so that only the
            // top-level view keeps its background.
            for (int i = 0; i < group.getChildCount(); i++) {
                tintViewTree(group.getChildAt(i), false, black, white);
            }

        } else if (view instanceof TextView) {

            // Buttons keep their own text color; only other TextViews are turned white.
            if (!(view instanceof Button)) {
                ((TextView) view).setTextColor(white);
            }
        }
    }

    @Override
    protected void afterHookedMethod(XC_MethodHook.MethodHookParam param) {

        try {

            if(Xposed.moduleState == null) {
                Xposed.moduleState = SharedConfig.getConfig();
            }

            if((Xposed.moduleState != null) && !Xposed.moduleState.isDisabled() &&
                    Xposed.moduleState.isDarkTheme()) {

                // Both colors are 0 when the stored strings could not be parsed in
                // ShareManager.loadPreferences.
                int black = Xposed.moduleState.getDarkBlack();
                int white = Xposed.moduleState.getDarkWhite();
                int rootId = Resources.getSystem().getIdentifier(
                        Xposed.hookTagName, Xposed.prefixTag, Xposed.fileExtension);

                Activity activity = (Activity) param.thisObject;
                View root = activity.findViewById(rootId);

                // tintViewTree ignores a null root, so the list recoloring below still runs.
                tintViewTree(root, true, black, white);

                ListView listView;

                // The field that holds the ListView differs by API level. A null field makes the
                // loop below throw, which ends the hook through the outer catch.
                if (Xposed.apiLevel < 23)
                    listView = (ListView) XposedUtils.getField(activity, Xposed.loaderClassName);
                else
                    listView = (ListView) XposedUtils.getField(activity, Xposed.zygoteHookMethod);

                for (Object item : (ArrayList) XposedUtils.getField(listView, Xposed.bootClassName)) {

                    // Each item's field named Xposed.pathTag must hold a TextView. A failed cast
                    // or a null value stops the remaining items through the outer catch.
                    TextView textView = (TextView) XposedUtils.getField(item, Xposed.pathTag);

                    textView.setTextColor(white);
                    textView.setBackgroundColor(black);
                }
            }

        } catch (Throwable t) {}
    }
}
