// Stand-in for the Xposed framework's API, which can't be had here: only what the module calls,
// and the host's entry that runs a hooked member with its hooks.
package de.robv.android.xposed;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class XposedBridge {
	/** The hooks registered for each member, in the order they came. */
	public static final Map<Member, List<XC_MethodHook>> hookedMembers = new LinkedHashMap<>();

	public static synchronized void hookMethod(Member member, XC_MethodHook callback) {
		hookedMembers.computeIfAbsent(member, m -> new ArrayList<XC_MethodHook>()).add(callback);
	}

	public static void log(String text) {
		Log.i("Xposed", text);
	}

	public static void log(Throwable t) {
		Log.e("Xposed", Log.getStackTraceString(t));
	}

	/**
	 * The host's call of a member: its before-hooks, then the member itself unless a hook set a
	 * result, then its after-hooks.
	 */
	public static Object invokeHooked(Member member, Object thisObject, Object... args) throws Throwable {
		List<XC_MethodHook> hooks;
		synchronized (XposedBridge.class) {
			hooks = new ArrayList<>(hookedMembers.getOrDefault(member, new ArrayList<XC_MethodHook>()));
		}
		XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
		param.method = member;
		param.thisObject = thisObject;
		param.args = args;
		for (XC_MethodHook hook : hooks) {
			hook.beforeHookedMethod(param);
		}
		if (!param.returnEarly) {
			try {
				if (member instanceof Method) {
					((Method) member).setAccessible(true);
					param.setResult(((Method) member).invoke(thisObject, args));
				} else {
					((Constructor<?>) member).setAccessible(true);
					param.setResult(((Constructor<?>) member).newInstance(args));
				}
			} catch (InvocationTargetException ex) {
				throw ex.getCause();
			}
		}
		for (int i = hooks.size() - 1; i >= 0; i--) {
			hooks.get(i).afterHookedMethod(param);
		}
		return param.getResult();
	}
}
