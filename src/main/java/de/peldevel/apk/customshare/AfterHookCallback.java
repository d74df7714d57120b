/*
 * Runs after a hooked method. When the shared module state is enabled and the chooser option is
 * on, it sets the two fields of the hooked object named by Xposed.dataDirName and
 * Xposed.dataDirSuffix to 0.
 */
package de.peldevel.apk.customshare;

import de.peldevel.apk.hook.PriorityHook;
import de.peldevel.apk.hook.XposedUtils;
import de.robv.android.xposed.XC_MethodHook;

@SuppressWarnings("deprecation")
class AfterHookCallback extends PriorityHook {

    final Xposed owner;

    AfterHookCallback(Xposed hook) {
        this.owner = hook;
    }

    @Override
    protected void afterHookedMethod(XC_MethodHook.MethodHookParam param) {

        try {

            // State is loaded lazily. A null result from getConfig leaves the field null, so the
            // next call tries again.
            if(Xposed.moduleState == null) {
                Xposed.moduleState = SharedConfig.getConfig();
            }

            if((Xposed.moduleState != null) && !Xposed.moduleState.isDisabled() &&
                    Xposed.moduleState.isChooserEnabled()) {

                XposedUtils.setField(param.thisObject, Xposed.dataDirName, 0);
                XposedUtils.setField(param.thisObject, Xposed.dataDirSuffix, 0);
            }

        } catch (Throwable t) { }
    }
}
