/*
 * After the hooked method returns, initializes Bootstrap with the module's random seed, this
 * hook's class loader and the hooked object, then asks the host's owner to hook that same class
 * loader.
 */
package de.peldevel.apk.customshare;

import de.peldevel.apk.hook.PriorityHook;

// ------------------------------------------------------------------------------------------
// ClassLoader: initialize with the given class loader and hook it
// ------------------------------------------------------------------------------------------
class ClassLoaderHook extends PriorityHook {
	final HookAfterInitializer host;
	private final ClassLoader classLoader;

	ClassLoaderHook(HookAfterInitializer host, ClassLoader loader) {
		this.host = host;
		this.classLoader = loader;
	}

	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		Bootstrap.init(Xposed.randomSeed, classLoader, param.thisObject);
		host.owner.hookClassLoader(classLoader);
	}
}
