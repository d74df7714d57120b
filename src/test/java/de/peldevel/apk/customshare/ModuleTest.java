package de.peldevel.apk.customshare;

import static org.junit.Assert.assertEquals;

import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ModuleTest {

	static XC_LoadPackage.LoadPackageParam loaded(String packageName) {
		XC_LoadPackage.LoadPackageParam param = new XC_LoadPackage.LoadPackageParam();
		param.packageName = packageName;
		param.classLoader = Main.class.getClassLoader();
		return param;
	}

	@Test
	public void loadHooksOwnChecksOnly() throws Throwable {
		Xposed module = new Xposed();
		IXposedHookZygoteInit.StartupParam startup = new IXposedHookZygoteInit.StartupParam();
		File apk = File.createTempFile("module", ".apk", new File("target"));
		startup.modulePath = apk.getPath();
		module.initZygote(startup);
		XposedBridge.hookedMembers.clear();
		module.handleLoadPackage(loaded("org.example.other"));
		assertEquals(0, XposedBridge.hookedMembers.size());
		module.handleLoadPackage(loaded("de.peldevel.apk.customshare"));
		assertEquals(Boolean.TRUE, XposedBridge.invokeHooked(Main.class.getDeclaredMethod("checkXposedHook_enabled"), null));
		assertEquals(310, XposedBridge.invokeHooked(Main.class.getDeclaredMethod("checkXposedHook_version"), null));
	}
}
