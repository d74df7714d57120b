package de.peldevel.apk.customshare;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import de.peldevel.apk.hook.PriorityHook;

import java.util.Collections;
import java.util.List;

// ------------------------------------------------------------------------------------------
// ResolveListFilterHook hook entry (re-uses PriorityHook basis)
// ------------------------------------------------------------------------------------------
class ResolveListFilterHook extends PriorityHook {
	final Xposed xposed;

	ResolveListFilterHook(Xposed xposed) {
		this.xposed = xposed;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		// Filters denied entries out of the resolved share/view list and moves priority entries to the top
		try {
			// shared settings/logging instance
			if (Xposed.moduleState == null) {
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
			String action = null;
			try {
				// A missing or non-Intent first argument leaves action null and the result
				// untouched.
				action = ((Intent)param.args[0]).getAction();
			}
			catch (Exception ignore) {

			}
			if (action != null) {
				List<ResolveInfo> apps = (List<ResolveInfo>)param.getResult();
				// Lists with fewer than two entries are left as they are.
				if (apps != null && apps.size() > 1) {
					int preCount = apps.size();
					boolean isSend = action.equals("android.intent.action.SEND") || action.equals("android.intent.action.SENDTO") || action.equals("android.intent.action.SEND_MULTIPLE");
					boolean isView = action.equals("android.intent.action.VIEW");
					if (!(isSend || isView)) {
						return;  // not a share/view intent
					}

					// isLogging() decides whether progress notes are written through log for
					// this call.
					boolean logging = Xposed.moduleState.isLogging();
					if (logging) {
						Xposed.moduleState.log("Processing " + apps.size() + " " + (!isView ? "sharer" : "opener") + " ...");
					}
					// First pass: remove denied entries
					// Iterate backwards so removals don't shift entries not yet visited
					for (int idx = apps.size() - 1; idx >= 0; idx--) {
						String appPackage = apps.get(idx).activityInfo.packageName;
						String appLabel = Xposed.moduleState.getAppLabel(appPackage);
						if (appLabel == null || appLabel.length() <= 0) {
							appLabel = "<" + appPackage + ">";
						}
						String appActivity = Xposed.moduleState.getActivityLabel(apps.get(idx).activityInfo.packageName, apps.get(idx).activityInfo.labelRes, apps.get(idx).labelRes, apps.get(idx).activityInfo.name);
						// An activity label equal to the app name counts as no activity, so the
						// deny rules and priorities are checked against an empty activity name.
						if (appLabel.equals(appActivity)) {
							appActivity = "";
						}
						// isHidden decides per package and activity pair. A true result removes
						// the entry.
						boolean denied = Xposed.moduleState.isHidden(Xposed.randomSeed, isView, appPackage, appActivity);
						String extendedNote = appActivity.length() <= 0 ? "" : (" (" + appActivity + ")");
						if (!denied) {
							if (logging) {
								Xposed.moduleState.log("allows: " + appLabel + extendedNote);
							}
							continue;
						}
						if (logging) {
							Xposed.moduleState.log("denies: " + appLabel + extendedNote);
						}
						// We can remove it when has 'denied' status
						apps.remove(idx);
					}

					// Second pass: walk the priorities backwards so the first entry ends up on top
					sortPass: for (int idx = Xposed.moduleState.getOrderCount(Xposed.randomSeed, isView) - 1; idx >= 0; idx--) {
						String packageName = Xposed.moduleState.getOrderEntry(isView, true, idx);
						String activityName = Xposed.moduleState.getOrderEntry(isView, false, idx);
						for (int ppos = 0; ppos < apps.size(); ppos++) {
							String appPackage = apps.get(ppos).activityInfo.packageName;
							String appLabel = Xposed.moduleState.getAppLabel(appPackage);
							if (appLabel == null || appLabel.length() <= 0) {
								appLabel = "<" + appPackage + ">";
							}
							String appActivity = Xposed.moduleState.getActivityLabel(apps.get(ppos).activityInfo.packageName, apps.get(ppos).activityInfo.labelRes, apps.get(ppos).labelRes, apps.get(ppos).activityInfo.name);
							if (appLabel.equals(appActivity)) {
								appActivity = "";
							}
							if (packageName.equals(appPackage) && activityName.equals(appActivity)) {
								while (ppos > 0) {
									Collections.swap(apps, ppos, ppos - 1);
									ppos--;
								}
								continue sortPass;  // go to next high priority package/activity
							}
						}
					}
					if (preCount < 0 && logging) {
						Xposed.moduleState.log("Visible: " + apps.size() + " of " + preCount);
					}
					// The same list object was edited in place and is set back as the result.
					param.setResult(apps);
				}
			}
		}
		catch (Throwable ex) {

		}
	}
}
