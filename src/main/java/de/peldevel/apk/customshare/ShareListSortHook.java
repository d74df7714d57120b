/*
 * After the hooked method returns, reorders a chooser list read by reflection from the hooked
 * object so that configured priority package/activity pairs come first. The list and the intent
 * action are read through names that depend on Xposed.apiLevel. Only SEND, SENDTO, SEND_MULTIPLE
 * and VIEW actions with at least one priority are reordered. Every failure is swallowed, which
 * leaves the list as it was at that point.
 */
package de.peldevel.apk.customshare;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import de.peldevel.apk.hook.PriorityHook;
import de.peldevel.apk.hook.XposedUtils;

import java.util.Collections;
import java.util.List;

// ------------------------------------------------------------------------------------------
// ShareListSortHook (re-uses PriorityHook basis)
// ------------------------------------------------------------------------------------------
class ShareListSortHook extends PriorityHook {
	final Xposed xposed;

	ShareListSortHook(Xposed xposed) {
		this.xposed = xposed;
	}

	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		// Moves the configured priority entries of share/view intents to the top of the chooser list
		try {
			// shared settings/logging instance
			if (Xposed.moduleState == null) {
				// Xposed.moduleState is static and shared with TextColorHook, so whichever hook
				// runs first loads it.
				Xposed.moduleState = SharedConfig.getConfig();
			}
			if (Xposed.moduleState == null || Xposed.moduleState.isDisabled()) { // not loaded or disabled
				return;
			}
		}
		catch (Throwable ex) {
			return;
		}

		try {
			List apps = null;
			try {
				apps = (List)XposedUtils.getField(param.thisObject, Xposed.apiLevel < 23 ? Xposed.listenerMethod : Xposed.targetClassName);
			}
			catch (Throwable ignore) {

			}
			// A list with zero or one entry has nothing to reorder.
			if (apps == null || apps.size() <= 1) {
				return;
			}

			String action = null;
			try {
				// Below API 22 the Intent is a field of the hooked object, and on 22 it is a field
				// of the object's outer instance. From 23 on, a no-argument method of the outer
				// instance returns it.
				if (Xposed.apiLevel < 23) {
					if (Xposed.apiLevel < 22) {
						Intent activityIntent = (Intent)XposedUtils.getField(param.thisObject, Xposed.listenerName);
						action = activityIntent.getAction();
					}
					else {
						Intent activityIntent = (Intent)XposedUtils.getField(XposedUtils.getOuterInstance(param.thisObject), Xposed.listenerName);
						action = activityIntent.getAction();
					}
				}
				else {
					Intent activityIntent = (Intent)XposedUtils.callMethod(XposedUtils.getOuterInstance(param.thisObject), Xposed.bridgeClassName, new Object[0]);
					action = activityIntent.getAction();
				}
			}
			catch (Throwable ignore) {

			}
			if (action != null) {
				boolean isSend = action.equals("android.intent.action.SEND") || action.equals("android.intent.action.SENDTO") || action.equals("android.intent.action.SEND_MULTIPLE");
				boolean isView = action.equals("android.intent.action.VIEW");
				if (!(isSend || isView) || Xposed.moduleState.getOrderCount(Xposed.randomSeed, isView) <= 0) {
					return;  // not a share/view intent or no priorities configured
				}

				// Walk the priorities backwards so the first entry ends up on top
				sortPass: for (int idx = Xposed.moduleState.getOrderCount(Xposed.randomSeed, isView) - 1; idx >= 0; idx--) {
					String packageName = Xposed.moduleState.getOrderEntry(isView, true, idx);
					String activityName = Xposed.moduleState.getOrderEntry(isView, false, idx);
					for (int ppos = 0; ppos < apps.size(); ppos++) {
						// Each list element wraps a ResolveInfo, which is read through a field
						// name that depends on the API level.
						ResolveInfo activity = (ResolveInfo)XposedUtils.getField(apps.get(ppos), Xposed.apiLevel < 23 ? Xposed.separatorSuffix : Xposed.fileSuffix);
						String appPackage = activity.activityInfo.packageName;
						String appLabel = Xposed.moduleState.getAppLabel(appPackage);
						if (appLabel == null || appLabel.length() <= 0) {
							appLabel = "<" + appPackage + ">";
						}
						String appActivity = Xposed.moduleState.getActivityLabel(activity.activityInfo.packageName, activity.activityInfo.labelRes, activity.labelRes, activity.activityInfo.name);
						// An activity label equal to the app label counts as empty, so the entry
						// matches a priority whose activity name is empty.
						if (appLabel.equals(appActivity)) {
							appActivity = "";
						}
						if (packageName.equals(appPackage) && activityName.equals(appActivity)) {
							// Adjacent swaps move the match to index 0 and shift the entries
							// before it down by one, which keeps their relative order.
							while (ppos > 0) {
								Collections.swap(apps, ppos, ppos - 1);
								ppos--;
							}
							continue sortPass;  // go to next high priority package/activity
						}
					}
				}
			}
		}
		catch (Throwable ex) {

		}
	}
}
