package de.peldevel.apk.customshare;

import android.os.IBinder;
import android.os.StrictMode;
import android.util.Log;

import de.peldevel.apk.customshare.settings.Alphabet;
import de.peldevel.apk.customshare.settings.ShareState;

import java.lang.reflect.Method;

/**
 * Looks up the shared config service once per process. Later calls return the cached proxy.
 */
public class SharedConfig {

    private final static Alphabet strings = new Alphabet();

    /**
     * Built from the same pieces, in the same order, as Bootstrap.bridgeClassName, so lookup and
     * registration use one class.
     */
    private final static String serviceClassName =
            strings.alpha + strings.beta + strings.gamma +
            strings.delta + strings.epsilon + strings.zeta + strings.gamma +
            strings.eta +
            strings.epsilon + strings.theta + strings.eta +
            strings.iota + strings.kappa + strings.delta + strings.lambda +
            strings.zeta + strings.mu + strings.kappa +
            strings.nu + strings.alpha + strings.beta + strings.alpha +
            strings.xi + strings.kappa + strings.delta;

    private final static String serviceMethodName =
            strings.xi + strings.kappa + strings.omicron +
            strings.iota + strings.kappa + strings.delta + strings.lambda +
            strings.zeta + strings.mu + strings.kappa;

    private static XserviceInterface config = null;
    /**
     * Returns null when the lookup fails. Because config stays null, every later call retries the
     * whole lookup.
     */
    public static XserviceInterface getConfig() {
        if (config == null) {
            try {
                // the service binder is looked up through reflection
                final Method method = Class.forName(serviceClassName)
                        .getDeclaredMethod(serviceMethodName, String.class);

                // Required because the looked-up method need not be public.
                method.setAccessible(true);
                config = XserviceStub.asInterface((IBinder)method.invoke(null, ShareState.userModulePrefix));
            } catch (Throwable ignored) {
            }
            try {
                // Copies the current thread policy and only relaxes disk and network checks, so
                // the binder calls below are not reported.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(StrictMode.getThreadPolicy())
                        .permitDiskReads()
                        .permitDiskWrites()
                        .permitNetwork()
                        .build());
            } catch (Throwable ignored) {
            }
            try {
                // A service that reports not initialized is reloaded in mode 0 on the first
                // successful lookup.
                if (config != null && !config.isInitialized()) {
                    config.reload(0);
                    if (ShareState.debug)
                        Log.println(Log.INFO, "CustomShare", "configuration was empty");
                }
            } catch (Throwable ignored) {
            }
        }
        return config;
    }
}
