package de.peldevel.apk.customshare;

import android.content.Context;
import android.os.Environment;
import android.os.IBinder;

import de.peldevel.apk.common.util.AppInfoHelper;
import de.peldevel.apk.customshare.settings.Alphabet;
import de.peldevel.apk.customshare.settings.ShareState;
import de.peldevel.apk.lib.hook.StorageLocations;
import de.peldevel.apk.hook.XposedUtils;

import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.Method;

/**
 * Registers the ShareManager binder under ShareState.userModulePrefix, then starts background
 * initialization.
 */
public class Bootstrap {
    final static Alphabet strings = new Alphabet();

    final static int apiLevel = AppInfoHelper.getSdkVersion();

    final static String dataPackage = ShareState.basePackage;
    /**
     * For example "/data/data/" followed by basePackage, with filesDir adding "/files".
     */
    final static String dataDir = Environment.getDataDirectory() + File.separator + "data" + File.separator + dataPackage;
    final static String filesDir = dataDir + File.separator + "files";
    final static String logFile = StorageLocations.externalStorage + File.separator + "CustomShare" + ".log";
    /**
     * logDir and logBaseDir end in "CustomShare.", so callers append a suffix.
     */
    final static String logDir = filesDir + File.separator + "CustomShare" + ".";
    final static String logBaseDir = StorageLocations.externalStorage + File.separator + "CustomShare" + ".";

    final static String bridgeClassName =
            strings.alpha + strings.beta + strings.gamma +
            strings.delta + strings.epsilon + strings.zeta + strings.gamma +
            strings.eta +
            strings.epsilon + strings.theta + strings.eta +
            strings.iota + strings.kappa + strings.delta + strings.lambda +
            strings.zeta + strings.mu + strings.kappa +
            strings.nu + strings.alpha + strings.beta + strings.alpha +
            strings.xi + strings.kappa + strings.delta;

    final static String bridgeMethodName =
            strings.alpha + strings.gamma + strings.gamma +
            strings.iota + strings.kappa + strings.delta + strings.lambda +
            strings.zeta + strings.mu + strings.kappa;

    final static String contextClassName =
            strings.mu + strings.epsilon + strings.pi + strings.eta +
                    strings.alpha + strings.beta + strings.gamma + strings.delta + strings.epsilon + strings.zeta + strings.gamma + strings.eta +
                    strings.theta + strings.kappa + strings.delta + strings.lambda + strings.kappa + strings.delta + strings.eta +
                    strings.alpha + strings.pi + strings.eta +
                    strings.rho + strings.mu + strings.omicron + strings.zeta + strings.lambda + strings.zeta + strings.omicron + strings.sigma +
                    strings.nu + strings.alpha + strings.beta + strings.alpha + strings.xi + strings.kappa + strings.delta +
                    strings.iota + strings.kappa + strings.delta + strings.lambda + strings.zeta + strings.mu + strings.kappa;

    final static String bridgeServiceName =
            strings.theta + strings.kappa + strings.tau + strings.upsilon;

    final static String contextFieldName =
            strings.pi + strings.phi + strings.epsilon + strings.beta +
            strings.omicron + strings.kappa + strings.chi + strings.omicron;

    /**
     * Overwritten with randomSeed on every init call.
     */
    static long timestamp = 0;
    static Context context = null;

    static ClassLoader classLoader = null;

    static final Object lock = new Object();
    static PrintWriter writer = null;

    /**
     * One binder per process. Repeated init calls register the same object again.
     */
    private final static XserviceStub binder = new ShareManager();

    /**
     * Any failure, including a missing bridge class or method, is swallowed, and the init thread
     * is then not started.
     */
    public static void init(long randomSeed, ClassLoader packageClassLoader, Object instance) {
        try {
            timestamp = randomSeed;
            // The first loader passed in is kept. The bridge class is still resolved through each
            // call's own packageClassLoader.
            if (classLoader == null)
                classLoader = packageClassLoader;

            // the service binder is registered through reflection
            final Class<?> bridgeClass = Class.forName(bridgeClassName, false, packageClassLoader);
            // Above API 15, the registration method takes an extra boolean, passed as true.
            if (apiLevel > 15) {
                final Method method = bridgeClass.getDeclaredMethod(bridgeMethodName, String.class, IBinder.class, Boolean.TYPE);
                method.setAccessible(true);
                method.invoke(null, ShareState.userModulePrefix, binder, true);
            } else {
                final Method method = bridgeClass.getDeclaredMethod(bridgeMethodName, String.class, IBinder.class);
                method.setAccessible(true);
                method.invoke(null, ShareState.userModulePrefix, binder);
            }

            // A null instance, or a failed field read, leaves any earlier context in place.
            if (instance != null) {
                try {
                    context = (Context) XposedUtils.getField(instance, contextFieldName);
                } catch (Throwable ignored) {
                }
            }

            // Reached only after registration succeeded.
            new Thread(new InitRunnable()).start();
        } catch (Throwable ignored) {
        }
    }
}
