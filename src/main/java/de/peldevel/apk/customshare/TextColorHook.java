/*
 * After the hooked method returns, colors a chooser row for the dark theme when the shared module
 * state is loaded, enabled and set to dark. The row view's tag supplies two TextViews through
 * reflected fields, and both get the dark white text color. On API 23 and later, the row's
 * grandparent layout also gets the dark black background. Any exception, such as a missing tag or
 * field, is swallowed.
 */
package de.peldevel.apk.customshare;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.peldevel.apk.common.util.AppInfoHelper;
import de.peldevel.apk.hook.PriorityHook;
import de.peldevel.apk.hook.XposedUtils;

// ------------------------------------------------------------------------------------------
// TextColorHook hook entry (re-uses PriorityHook basis)
// ------------------------------------------------------------------------------------------
class TextColorHook extends PriorityHook {
	final Xposed xposed;

	TextColorHook(Xposed xposed) {
		this.xposed = xposed;
	}

	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		try {
			// shared settings/logging instance
			if (Xposed.moduleState == null) {
				Xposed.moduleState = SharedConfig.getConfig();
			}
			if (Xposed.moduleState == null || Xposed.moduleState.isDisabled()) { // not loaded or disabled
			}
			else if (Xposed.moduleState.isDarkTheme()) {
				int textColor = Xposed.moduleState.getDarkWhite();
				Object tag = ((View) param.args[0]).getTag();
				TextView labelView = (TextView) XposedUtils.getField(tag, Xposed.logTag);
				// The second view's field name is Xposed.logTag with "2" appended.
				TextView packageView = (TextView) XposedUtils.getField(tag, Xposed.logTag + 2);
				labelView.setTextColor(textColor);
				packageView.setTextColor(textColor);
				if (AppInfoHelper.getSdkVersion() >= 23) {
					// API 23+: also color the background of the enclosing row layout
					ViewGroup subLayout = ((ViewGroup)packageView.getParent());
					ViewGroup baseLayout = ((ViewGroup)subLayout.getParent());
					baseLayout.setBackgroundColor(Xposed.moduleState.getDarkBlack());
				}
			}
		}
		catch (Throwable ex) {

		}
	}
}
