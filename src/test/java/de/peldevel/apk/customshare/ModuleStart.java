package de.peldevel.apk.customshare;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.XposedBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The framework's part of loading the module (README: module start): the class named in
 * assets/xposed_init created, initZygote and handleLoadPackage called. Not part of `mvn -B test`.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleStart {

	@Test
	public void start() throws Throwable {
		String name = new String(Files.readAllBytes(Paths.get("src/main/assets/xposed_init"))).trim();
		Object module = Class.forName(name).getDeclaredConstructor().newInstance();
		IXposedHookZygoteInit.StartupParam startup = new IXposedHookZygoteInit.StartupParam();
		startup.modulePath = File.createTempFile("module", ".apk", new File("target")).getPath();
		((IXposedHookZygoteInit) module).initZygote(startup);
		for (String pkg : new String[] {"org.example.other", "de.peldevel.apk.customshare"}) {
			((IXposedHookLoadPackage) module).handleLoadPackage(ModuleTest.loaded(pkg));
		}
		for (java.lang.reflect.Member member : XposedBridge.hookedMembers.keySet()) {
			System.out.println("hooked: " + member);
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Xposed")) {
			System.out.println("log: " + item.msg);
		}
		System.out.println("checkXposedHook_enabled: " + XposedBridge.invokeHooked(Main.class.getDeclaredMethod("checkXposedHook_enabled"), null));
		System.out.println("checkXposedHook_version: " + XposedBridge.invokeHooked(Main.class.getDeclaredMethod("checkXposedHook_version"), null));
	}
}
