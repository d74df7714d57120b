/*
 * Runs before a hooked method. When the module is enabled and the chooser option is on, it sets
 * the result to 0, so the original method body is skipped.
 */
package de.peldevel.apk.customshare;

import de.peldevel.apk.hook.PriorityHook;
import de.robv.android.xposed.XC_MethodHook;

@SuppressWarnings("deprecation")
class BeforeHookCallback extends PriorityHook {

    final Xposed owner;

    BeforeHookCallback(Xposed hook) {
        this.owner = hook;
    }

    @Override
    protected void beforeHookedMethod(XC_MethodHook.MethodHookParam param) {

        // Any failure, including a config that cannot be loaded, lets the original method run
        // unchanged.
        try {

            if(Xposed.moduleState == null) {
                Xposed.moduleState = SharedConfig.getConfig();
            }

            if((Xposed.moduleState != null) && !Xposed.moduleState.isDisabled() &&
                    Xposed.moduleState.isChooserEnabled()) {

                param.setResult(0);
            }

        } catch (Throwable throwable) { }
    }
}
