package de.peldevel.apk.hook;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;

/**
 * Reflection and hook helpers for the module's hooks. Fields and methods are looked up by name,
 * from the object's class up its superclasses.
 */
public final class XposedUtils {

	private static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException ex) {
			}
		}
		throw new NoSuchFieldException(name);
	}

	public static Object getField(Object obj, String name) throws Exception {
		return findField(obj.getClass(), name).get(obj);
	}

	public static void setField(Object obj, String name, Object value) throws Exception {
		findField(obj.getClass(), name).set(obj, value);
	}

	/** Calls the first method of that name that takes as many arguments as given. */
	public static Object callMethod(Object obj, String name, Object[] args) throws Exception {
		for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
					method.setAccessible(true);
					return method.invoke(obj, args);
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** The enclosing instance of an inner class object. */
	public static Object getOuterInstance(Object obj) throws Exception {
		return getField(obj, "this$0");
	}

	public static void hookMethod(Member member, XC_MethodHook callback) {
		XposedBridge.hookMethod(member, callback);
	}

	/** Hooks every method of that name declared by the class. */
	public static void hookMethodByName(String className, ClassLoader loader, String methodName, XC_MethodHook callback) throws ClassNotFoundException {
		for (Method method : Class.forName(className, false, loader).getDeclaredMethods()) {
			if (method.getName().equals(methodName)) {
				hookMethod(method, callback);
			}
		}
	}

	/** The levels the module has code for, up to 35. */
	public static boolean isSupportedApi(int apiLevel) {
		return apiLevel >= 10 && apiLevel <= 35;
	}

	public static void logThrowable(Throwable t) {
		XposedBridge.log(t);
	}
}
