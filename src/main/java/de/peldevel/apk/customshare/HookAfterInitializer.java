package de.peldevel.apk.customshare;

import android.content.Context;

import de.peldevel.apk.hook.PriorityHook;
import de.peldevel.apk.hook.XposedUtils;
import de.robv.android.xposed.XC_MethodHook;

class HookAfterInitializer extends PriorityHook {
    final Xposed owner;

    HookAfterInitializer(Xposed owner) {
        this.owner = owner;
    }

    /**
     * Runs after the hooked method, resolving pathSuffixTag with the thread's context loader. Any
     * failure, such as a missing class, is swallowed.
     */
    @Override
    protected void afterHookedMethod(XC_MethodHook.MethodHookParam param) {
        try {
            final ClassLoader loader = Thread.currentThread().getContextClassLoader();
            // Passing false loads the class without running its static initializer.
            final Class<?> targetClass = Class.forName(this.owner.pathSuffixTag, false, loader);
            XposedUtils.hookMethod(targetClass.getDeclaredConstructor(Context.class), new ClassLoaderHook(this, loader));
        } catch (Throwable ignored) {
        }
    }
}
