package de.peldevel.apk.hook;

import de.robv.android.xposed.XC_MethodHook;

/**
 * The base of every hook of the module.
 */
public class PriorityHook extends XC_MethodHook {
}
