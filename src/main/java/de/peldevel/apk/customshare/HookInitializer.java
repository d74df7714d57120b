package de.peldevel.apk.customshare;

import de.peldevel.apk.hook.PriorityHook;
import de.robv.android.xposed.XC_MethodHook;

class HookInitializer extends PriorityHook {
    final Xposed owner;

    HookInitializer(Xposed owner) {
        this.owner = owner;
    }

    /**
     * Registers the service before the hooked method runs. A null instance means no context field
     * is read.
     */
    @Override
    protected void beforeHookedMethod(XC_MethodHook.MethodHookParam param) {
        Bootstrap.init(Xposed.randomSeed, ClassLoader.getSystemClassLoader(), null);
    }
}
