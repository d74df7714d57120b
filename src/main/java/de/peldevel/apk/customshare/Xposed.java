/*
 * Installs Xposed hooks into framework classes whose names are assembled from fields of one
 * Alphabet instance when the class initializes. initZygote first deletes leftover files, one group
 * derived from the module path and one in a data subdirectory. Then, if XposedUtils accepts the
 * API level, it hooks targets picked by apiLevel thresholds of 15, 20, 21 and 23, passing this
 * instance to every callback. handleLoadPackage runs for each loaded package and hands its name
 * and class loader to Xcheck and then HookInstaller. hookClassLoader attaches
 * ResolveListFilterHook through whatever loader it is given; initZygote calls it with null below
 * API 20.
 */
package de.peldevel.apk.customshare;

import android.os.Environment;

import de.peldevel.apk.common.util.AppInfoHelper;
import de.peldevel.apk.customshare.settings.Alphabet;
import de.peldevel.apk.hook.HookInstaller;
import de.peldevel.apk.hook.core.HookSetup;
import de.peldevel.apk.hook.core.ModuleLog;
import de.peldevel.apk.hook.XposedUtils;
import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Random;

/**
 * Both Xposed entry points live on this class. The static name fields and the callbacks built
 * below are package-private, so other classes in this package can reach them.
 */
public class Xposed implements IXposedHookLoadPackage,IXposedHookZygoteInit {

	/**
	 * Static initializers run in textual order, so this instance must stay declared above every
	 * StringBuilder field below that reads its members. Otherwise those fields would fail with a
	 * NullPointerException during class initialization.
	 */
	static final Alphabet constants = new Alphabet();
	/**
	 * Read once at class initialization. Every version branch in hookClassLoader,
	 * handleLoadPackage and initZygote compares against this single value.
	 */
	static int apiLevel = AppInfoHelper.getSdkVersion();
	
	/**
	 * Locale.ENGLISH keeps the lowercasing independent of the device locale; under a Turkish
	 * locale "I" would not map to "i". Result: "de.peldevel.apk.customshare".
	 */
	static final String packagePrefix = "de.peldevel.apk." + "CustomShare".toLowerCase(Locale.ENGLISH);
	
	/**
	 * Both flags are final and set to false in the only constructor, so they are false for every
	 * instance.
	 */
	final boolean loadedFlag;
	final boolean initializedFlag;
	/**
	 * mainHookTarget and mainHookMethod are looked up reflectively in initZygote only when
	 * apiLevel is below 20. legacyHookClass and legacyHookMethod are used at 20 and above.
	 */
	final String mainHookTarget;
	final String mainHookMethod;
	final String legacyHookClass;
	final String legacyHookMethod;
	final String pathSuffixTag;
	
	/**
	 * Used as a prefix by hookPackage and by legacyHookClass, so it must be declared before
	 * hookPackage for the textual initialization order to give it a value.
	 */
	static final String basePackage = new StringBuilder()
			.append(constants.z)
			.append(constants.m)
			.append(constants.w)
			.append(constants.i)
			.append(constants.l)
			.append(constants.r)
			.append(constants.w)
			.toString();
	/**
	 * Shared prefix of zygoteHookClass, hookClassName, mainHookTarget and pathSuffixTag. Changing
	 * it moves all four lookups at once.
	 */
	static final String hookPackage = new StringBuilder()
		.append(constants.x)
		.append(constants.l)
		.append(constants.n)
		.append(constants.A)
		.append(basePackage)
		.append(constants.A)
		.append(constants.h)
		.append(constants.v)
		.append(constants.i)
		.append(constants.e)
		.append(constants.v)
		.append(constants.i)
		.append(constants.A)
		.toString();
	
	/**
	 * Chosen by hookClassLoader only when apiLevel is below 15. hookClassName covers every later
	 * level.
	 */
	static final String zygoteHookClass = new StringBuilder()
		.append(hookPackage)
		.append(constants.Q)
		.append(constants.z)
		.append(constants.x)
		.append(constants.p)
		.append(constants.z)
		.append(constants.t)
		.append(constants.v)
		.append(constants.N)
		.append(constants.z)
		.append(constants.m)
		.append(constants.z)
		.append(constants.t)
		.append(constants.v)
		.append(constants.i)
		.append(constants.T)
		.append(constants.v)
		.append(constants.i)
		.append(constants.e)
		.append(constants.r)
		.append(constants.x)
		.append(constants.v)
		.toString();
		
	/**
	 * Same prefix and same tail as zygoteHookClass, with three extra Alphabet pieces inserted
	 * between them. The two names can differ only in those pieces.
	 */
	static final String hookClassName = new StringBuilder()
		.append(hookPackage)
		.append(constants.k)
		.append(constants.n)
		.append(constants.A)
		.append(constants.Q)
		.append(constants.z)
		.append(constants.x)
		.append(constants.p)
		.append(constants.z)
		.append(constants.t)
		.append(constants.v)
		.append(constants.N)
		.append(constants.z)
		.append(constants.m)
		.append(constants.z)
		.append(constants.t)
		.append(constants.v)
		.append(constants.i)
		.append(constants.T)
		.append(constants.v)
		.append(constants.i)
		.append(constants.e)
		.append(constants.r)
		.append(constants.x)
		.append(constants.v)
		.toString();
	
	/**
	 * Compared by exact name against every declared method of the loaded class. Every overload
	 * with this name gets the same filterHook, regardless of its parameters.
	 */
	static final String hookMethodName = new StringBuilder()
		.append(constants.j)
		.append(constants.f)
		.append(constants.v)
		.append(constants.i)
		.append(constants.b)
		.append(constants.J)
		.append(constants.m)
		.append(constants.g)
		.append(constants.v)
		.append(constants.m)
		.append(constants.g)
		.append(constants.B)
		.append(constants.x)
		.append(constants.g)
		.append(constants.r)
		.append(constants.e)
		.append(constants.r)
		.append(constants.g)
		.append(constants.r)
		.append(constants.v)
		.append(constants.h)
		.toString();
	
	/**
	 * Prefix for activityHookClass, contextHookClass, settingsClassName and packageHookClass, so
	 * it must come before all of them in the file.
	 */
	static final String systemPackage = new StringBuilder()
		.append(constants.x)
		.append(constants.l)
		.append(constants.n)
		.append(constants.A)
		.append(constants.z)
		.append(constants.m)
		.append(constants.w)
		.append(constants.i)
		.append(constants.l)
		.append(constants.r)
		.append(constants.w)
		.append(constants.A)
		.append(constants.r)
		.append(constants.m)
		.append(constants.g)
		.append(constants.v)
		.append(constants.i)
		.append(constants.m)
		.append(constants.z)
		.append(constants.o)
		.append(constants.A)
		.toString();

	/**
	 * The literal "$" makes this a binary nested-class name, the form Class.forName needs to find
	 * an inner class. A dot there would make the lookup fail silently below.
	 */
	static final String activityHookClass = new StringBuilder()
		.append(systemPackage)
		.append(constants.z)
		.append(constants.k)
		.append(constants.k)
		.append(constants.A)
		.append(constants.S)
		.append(constants.v)
		.append(constants.h)
		.append(constants.l)
		.append(constants.o)
		.append(constants.e)
		.append(constants.v)
		.append(constants.i)
		.append(constants.B)
		.append(constants.x)
		.append(constants.g)
		.append(constants.r)
		.append(constants.e)
		.append(constants.r)
		.append(constants.g)
		.append(constants.b)
		.append("$")
		.append(constants.S)
		.append(constants.v)
		.append(constants.h)
		.append(constants.l)
		.append(constants.o)
		.append(constants.e)
		.append(constants.v)
		.append(constants.M)
		.append(constants.r)
		.append(constants.h)
		.append(constants.g)
		.append(constants.B)
		.append(constants.w)
		.append(constants.z)
		.append(constants.k)
		.append(constants.g)
		.append(constants.v)
		.append(constants.i)
		.toString();
		 
	/**
	 * Matched by name on activityHookClass only for API 15 and above. Below that, the constructors
	 * are hooked instead.
	 */
	static final String activityHookMethod = new StringBuilder()
			.append(constants.i)
			.append(constants.v)
			.append(constants.y)
			.append(constants.f)
			.append(constants.r)
			.append(constants.o)
			.append(constants.w)
			.append(constants.M)
			.append(constants.r)
			.append(constants.h)
			.append(constants.g)
			.toString(); 
	static final String listenerName = new StringBuilder()
			.append(constants.n)
			.append(constants.J)
			.append(constants.m)
			.append(constants.g)
			.append(constants.v)
			.append(constants.m)
			.append(constants.g)
			.toString(); 
	static final String listenerMethod = new StringBuilder()
			.append(constants.n)
			.append(constants.M)
			.append(constants.r)
			.append(constants.h)
			.append(constants.g)
			.toString(); 
	
	static final String targetClassName = new StringBuilder()
			.append(constants.n)
			.append(constants.E)
			.append(constants.r)
			.append(constants.h)
			.append(constants.k)
			.append(constants.o)
			.append(constants.z)
			.append(constants.b)
			.append(constants.M)
			.append(constants.r)
			.append(constants.h)
			.append(constants.g)
			.toString(); 

	static final String bridgeClassName = new StringBuilder()
			.append(constants.t)
			.append(constants.v)
			.append(constants.g)
			.append(constants.U)
			.append(constants.z)
			.append(constants.i)
			.append(constants.t)
			.append(constants.v)
			.append(constants.g)
			.append(constants.J)
			.append(constants.m)
			.append(constants.g)
			.append(constants.v)
			.append(constants.m)
			.append(constants.g)
			.toString(); 

	static final String separatorSuffix = new StringBuilder()
			.append(constants.i)
			.append(constants.r)
			.toString(); 
	static final String fileSuffix = new StringBuilder()
			.append(constants.n)
			.append(constants.S)
			.append(constants.v)
			.append(constants.h)
			.append(constants.l)
			.append(constants.o)
			.append(constants.e)
			.append(constants.v)
			.append(constants.J)
			.append(constants.m)
			.append(constants.u)
			.append(constants.l)
			.toString(); 
	
	/**
	 * contextHookClass and contextHookMethod are consulted only at API 23 and above, for
	 * DirectShareHook.
	 */
	static final String contextHookClass = new StringBuilder()
		.append(systemPackage)
		.append(constants.z)
		.append(constants.k)
		.append(constants.k)
		.append(constants.A)
		.append(constants.D)
		.append(constants.s)
		.append(constants.l)
		.append(constants.l)
		.append(constants.h)
		.append(constants.v)
		.append(constants.i)
		.append(constants.B)
		.append(constants.x)
		.append(constants.g)
		.append(constants.r)
		.append(constants.e)
		.append(constants.r)
		.append(constants.g)
		.append(constants.b)
		.toString();
	static final String contextHookMethod = new StringBuilder()
		.append(constants.j)
		.append(constants.f)
		.append(constants.v)
		.append(constants.i)
		.append(constants.b)
		.append(constants.U)
		.append(constants.z)
		.append(constants.i)
		.append(constants.t)
		.append(constants.v)
		.append(constants.g)
		.append(constants.T)
		.append(constants.v)
		.append(constants.i)
		.append(constants.e)
		.append(constants.r)
		.append(constants.x)
		.append(constants.v)
		.append(constants.h)
		.toString();
	
	static final String resolverClassName = new StringBuilder()
		.append(constants.t)
		.append(constants.v)
		.append(constants.g)
		.append(constants.J)
		.append(constants.m)
		.append(constants.g)
		.append(constants.v)
		.append(constants.m)
		.append(constants.g)
		.toString();
	static final String resolverMethod = new StringBuilder()
		.append(constants.S)
		.append(constants.v)
		.append(constants.h)
		.append(constants.l)
		.append(constants.o)
		.append(constants.e)
		.append(constants.v)
		.append(constants.J)
		.append(constants.m)
		.append(constants.u)
		.append(constants.l)
		.toString();
	/**
	 * Appends resolverMethod, so resolverMethod has to be declared above it. fullHookSuffix in
	 * turn extends this value and must follow it.
	 */
	static final String fullHookClass = new StringBuilder()
		.append(constants.t)
		.append(constants.v)
		.append(constants.g)
		.append(constants.E)
		.append(constants.r)
		.append(constants.h)
		.append(constants.k)
		.append(constants.o)
		.append(constants.z)
		.append(constants.b)
		.append(resolverMethod)
		.toString();
	static final String fullHookSuffix = new StringBuilder()
		.append(fullHookClass)
		.append(constants.D)
		.append(constants.l)
		.append(constants.f)
		.append(constants.m)
		.append(constants.g)
		.toString();
	/**
	 * Also built on resolverMethod, so it depends on the same declaration order as fullHookClass.
	 */
	static final String shortHookClass = new StringBuilder()
		.append(constants.t)
		.append(constants.v)
		.append(constants.g)
		.append(resolverMethod)
		.toString();
	/**
	 * The two literal underscores are joined directly between Alphabet pieces. They are not taken
	 * from Alphabet.
	 */
	static final String fullHookTag = new StringBuilder()
		.append(constants.z)
		.append(constants.m)
		.append(constants.w)
		.append(constants.i)
		.append(constants.l)
		.append(constants.r)
		.append(constants.w)
		.append(constants.A)
		.append(constants.h)
		.append(constants.v)
		.append(constants.i)
		.append(constants.e)
		.append(constants.r)
		.append(constants.x)
		.append(constants.v)
		.append(constants.A)
		.append(constants.x)
		.append(constants.s)
		.append(constants.l)
		.append(constants.l)
		.append(constants.h)
		.append(constants.v)
		.append(constants.i)
		.append(constants.A)
		.append(constants.x)
		.append(constants.s)
		.append(constants.l)
		.append(constants.l)
		.append(constants.h)
		.append(constants.v)
		.append(constants.i)
		.append("_")
		.append(constants.g)
		.append(constants.z)
		.append(constants.i)
		.append(constants.t)
		.append(constants.v)
		.append(constants.g)
		.append("_")
		.append(constants.h)
		.append(constants.v)
		.append(constants.i)
		.append(constants.e)
		.append(constants.r)
		.append(constants.x)
		.append(constants.v)
		.toString();
	/**
	 * settingsClassName, settingsHookMethod and settingsHookMethodAlt are used only when apiLevel
	 * is above 20.
	 */
	static final String settingsClassName = new StringBuilder()
		.append(systemPackage)
		.append(constants.d)
		.append(constants.r)
		.append(constants.w)
		.append(constants.t)
		.append(constants.v)
		.append(constants.g)
		.append(constants.A)
		.append(constants.S)
		.append(constants.v)
		.append(constants.h)
		.append(constants.l)
		.append(constants.o)
		.append(constants.e)
		.append(constants.v)
		.append(constants.i)
		.append(constants.E)
		.append(constants.i)
		.append(constants.z)
		.append(constants.d)
		.append(constants.v)
		.append(constants.i)
		.append(constants.M)
		.append(constants.z)
		.append(constants.b)
		.append(constants.l)
		.append(constants.f)
		.append(constants.g)
		.toString();
	static final String settingsHookMethod = new StringBuilder()
		.append(constants.k)
		.append(constants.v)
		.append(constants.i)
		.append(constants.u)
		.append(constants.l)
		.append(constants.i)
		.append(constants.n)
		.append(constants.E)
		.append(constants.i)
		.append(constants.z)
		.append(constants.t)
		.toString();
	static final String settingsHookMethodAlt = new StringBuilder()
		.append(constants.l)
		.append(constants.m)
		.append(constants.N)
		.append(constants.v)
		.append(constants.z)
		.append(constants.h)
		.append(constants.f)
		.append(constants.i)
		.append(constants.v)
		.toString();
	static final String dataDirName = new StringBuilder()
		.append(constants.n)
		.append(constants.U)
		.append(constants.l)
		.append(constants.k)
		.append(constants.P)
		.append(constants.u)
		.append(constants.u)
		.append(constants.h)
		.append(constants.v)
		.append(constants.g)
		.toString();
	
	static final String dataDirSuffix = new StringBuilder()
		.append(constants.n)
		.append(constants.D)
		.append(constants.l)
		.append(constants.o)
		.append(constants.o)
		.append(constants.z)
		.append(constants.k)
		.append(constants.h)
		.append(constants.v)
		.append(constants.P)
		.append(constants.u)
		.append(constants.u)
		.append(constants.h)
		.append(constants.v)
		.append(constants.g)
		.toString();

	
	/**
	 * Also the prefix of innerHookClass, which reads it during its own initialization and so must
	 * stay declared below this field.
	 */
	static final String packageHookClass = new StringBuilder()
		.append(systemPackage)
		.append(constants.z)
		.append(constants.k)
		.append(constants.k)
		.append(constants.A)
		.append(constants.S)
		.append(constants.v)
		.append(constants.h)
		.append(constants.l)
		.append(constants.o)
		.append(constants.e)
		.append(constants.v)
		.append(constants.i)
		.append(constants.B)
		.append(constants.x)
		.append(constants.g)
		.append(constants.r)
		.append(constants.e)
		.append(constants.r)
		.append(constants.g)
		.append(constants.b)
		.toString();
	/**
	 * Name matching alone is not enough here. initZygote also requires exactly seven parameters
	 * before it attaches themeHook.
	 */
	static final String packageHookMethod = new StringBuilder()
		.append(constants.l)
		.append(constants.m)
		.append(constants.D)
		.append(constants.i)
		.append(constants.v)
		.append(constants.z)
		.append(constants.g)
		.append(constants.v)
		.toString();
	
	static final String hookTagName = new StringBuilder()
		.append(constants.x)
		.append(constants.l)
		.append(constants.m)
		.append(constants.g)
		.append(constants.v)
		.append(constants.m)
		.append(constants.g)
		.append(constants.Q)
		.append(constants.z)
		.append(constants.m)
		.append(constants.v)
		.append(constants.o)
		.toString();

	static final String prefixTag = new StringBuilder()
		.append(constants.r)
		.append(constants.w)
		.toString();
	static final String fileExtension = new StringBuilder()
		.append(constants.z)
		.append(constants.m)
		.append(constants.w)
		.append(constants.i)
		.append(constants.l)
		.append(constants.r)
		.append(constants.w)
		.toString();
	static final String loaderClassName = new StringBuilder()
		.append(constants.n)
		.append(constants.M)
		.append(constants.r)
		.append(constants.h)
		.append(constants.g)
		.append(constants.W)
		.append(constants.r)
		.append(constants.v)
		.append(constants.d)
		.toString();
	static final String zygoteHookMethod = new StringBuilder()
		.append(constants.n)
		.append(constants.B)
		.append(constants.w)
		.append(constants.z)
		.append(constants.k)
		.append(constants.g)
		.append(constants.v)
		.append(constants.i)
		.append(constants.W)
		.append(constants.r)
		.append(constants.v)
		.append(constants.d)
		.toString();
	static final String bootClassName = new StringBuilder()
		.append(constants.n)
		.append(constants.I)
		.append(constants.v)
		.append(constants.z)
		.append(constants.w)
		.append(constants.v)
		.append(constants.i)
		.append(constants.W)
		.append(constants.r)
		.append(constants.v)
		.append(constants.d)
		.append(constants.J)
		.append(constants.m)
		.append(constants.u)
		.append(constants.l)
		.append(constants.h)
		.toString();
	static final String pathTag = new StringBuilder()
		.append(constants.e)
		.append(constants.r)
		.append(constants.v)
		.append(constants.d)
		.toString();
	/**
	 * Nested class under packageHookClass, joined with "$" for the same binary-name reason as
	 * activityHookClass.
	 */
	static final String innerHookClass = new StringBuilder()
		.append(packageHookClass)
		.append("$")
		.append(constants.S)
		.append(constants.v)
		.append(constants.h)
		.append(constants.l)
		.append(constants.o)
		.append(constants.e)
		.append(constants.v)
		.append(constants.M)
		.append(constants.r)
		.append(constants.h)
		.append(constants.g)
		.append(constants.B)
		.append(constants.w)
		.append(constants.z)
		.append(constants.k)
		.append(constants.g)
		.append(constants.v)
		.append(constants.i)
		.toString();
	/**
	 * Used below API 23. innerHookMethodAlt replaces it from 23 on, and in both cases only the
	 * first matching method is hooked.
	 */
	static final String innerHookMethod = new StringBuilder()
		.append(constants.y)
		.append(constants.r)
		.append(constants.m)
		.append(constants.w)
		.append(constants.W)
		.append(constants.r)
		.append(constants.v)
		.append(constants.d)
		.toString();

	static final String innerHookMethodAlt = new StringBuilder()
		.append(constants.l)
		.append(constants.m)
		.append(constants.C)
		.append(constants.r)
		.append(constants.m)
		.append(constants.w)
		.append(constants.W)
		.append(constants.r)
		.append(constants.v)
		.append(constants.d)
		.toString();
	
	static final String logTag = new StringBuilder()
		.append(constants.g)
		.append(constants.v)
		.append(constants.c)
		.append(constants.g)
		.toString();

	/**
	 * Drawn once when the class initializes, so every Xposed instance in the same process sees the
	 * same value.
	 */
	static final long randomSeed = new Random().nextLong();
	/**
	 * Starts as null, and nothing in this file assigns it.
	 */
	static XserviceInterface moduleState = null;
	

	/**
	 * Runs after static initialization has finished, so hookPackage and basePackage already hold
	 * their values when the instance names are built from them.
	 */
	public Xposed(){
		initializedFlag = false;
		loadedFlag = false;
		this.mainHookTarget = new StringBuilder()
			.append(hookPackage)
			.append(constants.T)
			.append(constants.b)
			.append(constants.h)
			.append(constants.g)
			.append(constants.v)
			.append(constants.n)
			.append(constants.T)
			.append(constants.v)
			.append(constants.i)
			.append(constants.e)
			.append(constants.v)
			.append(constants.i)
			.toString();
		this.mainHookMethod = new StringBuilder()
			.append(constants.n)
			.append(constants.z)
			.append(constants.r)
			.append(constants.m)
			.toString();
		this.legacyHookClass = new StringBuilder()
			.append(basePackage)
			.append(constants.A)
			.append(constants.z)
			.append(constants.k)
			.append(constants.k)
			.append(constants.A)
			.append(constants.B)
			.append(constants.x)
			.append(constants.g)
			.append(constants.r)
			.append(constants.e)
			.append(constants.r)
			.append(constants.g)
			.append(constants.b)
			.append(constants.U)
			.append(constants.s)
			.append(constants.i)
			.append(constants.v)
			.append(constants.z)
			.append(constants.w)
			.toString();
		this.legacyHookMethod = new StringBuilder()
			.append(constants.h)
			.append(constants.b)
			.append(constants.h)
			.append(constants.g)
			.append(constants.v)
			.append(constants.n)
			.append(constants.N)
			.append(constants.z)
			.append(constants.r)
			.append(constants.m)
			.toString();
		this.pathSuffixTag = new StringBuilder()
			.append(hookPackage)
			.append(constants.z)
			.append(constants.n)
			.append(constants.A)
			.append(constants.B)
			.append(constants.x)
			.append(constants.g)
			.append(constants.r)
			.append(constants.e)
			.append(constants.r)
			.append(constants.g)
			.append(constants.b)
			.append(constants.N)
			.append(constants.z)
			.append(constants.m)
			.append(constants.z)
			.append(constants.t)
			.append(constants.v)
			.append(constants.i)
			.append(constants.T)
			.append(constants.v)
			.append(constants.i)
			.append(constants.e)
			.append(constants.r)
			.append(constants.x)
			.append(constants.v)
			.toString();
	
	}
	
	/**
	 * Can be called with any class loader. A null loader makes Class.forName search the bootstrap
	 * loader, which is how initZygote uses it below API 20.
	 */
	final void hookClassLoader(final ClassLoader classLoader){
		
		// Runs before any hook is installed in this method, so whatever HookSetup prepares is in
		// place before filterHook can fire.
		new HookSetup().apply();
		
		ResolveListFilterHook filterHook = new ResolveListFilterHook(this);
		// For example, apiLevel 14 selects zygoteHookClass, while 15 or higher selects
		// hookClassName.
		String className = (apiLevel < 15) ? zygoteHookClass : hookClassName;
	
		Class<?> hookClass = null;
		try{
			// Passing false loads the class without running its static initializers. Any lookup
			// failure is swallowed, leaving hookClass null so that no hooks are installed.
			hookClass = Class.forName(className,false,classLoader);
		} catch (Throwable e){/**/}

		if(hookClass != null) for(Method method : hookClass.getDeclaredMethods()){
			if (method.getName().equals(hookMethodName)){
				XposedUtils.hookMethod(method, filterHook);
			}
		}

	}	 
	

	/**
	 * Called for each package load. An unsupported API level returns before Xcheck or
	 * HookInstaller see the package, and Xcheck always runs before HookInstaller.
	 */
	@Override
	public void handleLoadPackage(XC_LoadPackage.LoadPackageParam param) {
		if(!XposedUtils.isSupportedApi(apiLevel)){
			return;
		}
		(new Xcheck()).onPackageLoaded(param.packageName,param.classLoader);
		(new HookInstaller()).hookPackageMethods(param); 
	}
	
	@Override
	public void initZygote(StartupParam startupParam) {
		// Initialized first so that the closing "initialized" log call has a configured logger.
		ModuleLog.init("CustomShare");
		// String.replace swaps every occurrence of oldExtension in modulePath for newExtension,
		// which gives the path of the file to delete.
		final String oldExtension = new StringBuilder()
			.append(constants.A)
			.append(constants.z)
			.append(constants.k)
			.append(constants.p)
			.toString();
		final String newExtension = new StringBuilder()
			.append(constants.A)
			.append(constants.l)
			.append(constants.w)
			.append(constants.v)
			.append(constants.c)
			.toString();
		String packageBaseDir = new StringBuilder()
			.append(constants.z)
			.append(constants.k)
			.append(constants.k)
			.toString();
		// remove the file derived from the module path and matching leftovers next to it
		try {
			File file = new File(startupParam.modulePath.replace(oldExtension, newExtension));
			if(file.exists()) {
				file.delete();
			}
			// getParent returns null for a bare file name, and new File(null) then throws. The
			// catch below ends the whole first pass in that case.
			File dir = new File(file.getParent());
			// listFiles returns null when the path is not a readable directory. The loop then
			// throws, and the Throwable catch stops the pass silently.
			File[] files = dir.listFiles();
			for(File existingFile : files){
				// Both tests must hold. A file ending in newExtension whose name lacks
				// packagePrefix is kept.
				if(existingFile.getName().endsWith(newExtension) && existingFile.getName().contains(packagePrefix)){
					existingFile.delete();
				}
			}
		} catch(Throwable e){/**/}
		
		try{
			final String dataDir = Environment.getDataDirectory().getAbsolutePath();
			// The directory is built from Environment.getDataDirectory plus packageBaseDir. If it
			// cannot be listed, files is null and the catch skips this pass.
			final String packageDir = dataDir + File.separatorChar + packageBaseDir;
			File dir = new File(packageDir);
			File[] files = dir.listFiles();
			for(File file : files){
				// This pass is wider than the one above. It removes any file in the data
				// subdirectory whose name starts with the shared "de.peldevel.apk." prefix and ends
				// with newExtension, not only this module's files.
				if(file.getName().startsWith("de.peldevel.apk.") 
					&& file.getName().endsWith(newExtension)){
					file.delete();
				}
			}
		} catch (Throwable e){/**/}
			
		
		// The two cleanup passes above run on every API level. Only the hook installation below
		// depends on XposedUtils accepting apiLevel.
		if (!XposedUtils.isSupportedApi(apiLevel)) {
			return;
		}
		
		try{
			// getDeclaredMethod needs exact parameter types: one String[] argument below 20, none
			// at 20 and above. A missing class or method is caught, which skips only this hook so
			// that later ones still install.
			if(apiLevel < 20) {
				Class<?> mainHookTargetClass = Class.forName(this.mainHookTarget);
				Method mainHookMethod = mainHookTargetClass.getDeclaredMethod(this.mainHookMethod, String[].class);
				// setAccessible lets the declared method be hooked and invoked even when it is not
				// public.
				mainHookMethod.setAccessible(true);
				HookInitializer  mainHookInitializer = new HookInitializer(this);
				XposedUtils.hookMethod(mainHookMethod, mainHookInitializer);
			} else {
				Class<?> mainHookClass = Class.forName(this.legacyHookClass);
				Method hookMethod = mainHookClass.getDeclaredMethod(this.legacyHookMethod);
				hookMethod.setAccessible(true);
				HookAfterInitializer legacyHookInitializer = new HookAfterInitializer(this);
				XposedUtils.hookMethod(hookMethod, legacyHookInitializer);
			}
		} catch(Throwable e){
			/**/
		}
		
		// On these older levels the filter hook is installed once here, in zygote, with the
		// bootstrap loader. At 20 and above this file does not call hookClassLoader.
		if ( apiLevel < 20) {
			hookClassLoader(null);
		}
		
		// From API 23 on, every declared method named contextHookMethod receives the same
		// DirectShareHook instance.
		if(apiLevel >= 23){
			DirectShareHook directShareHook = new DirectShareHook(this);
			Class<?> contextHookTarget = null;
			try{
				contextHookTarget = Class.forName(contextHookClass);
			} catch(Throwable e){/**/}
			if (contextHookTarget != null){
				for(Method method : contextHookTarget.getDeclaredMethods()){
					if (method.getName().equals(contextHookMethod)){
						XposedUtils.hookMethod(method, directShareHook);
					}
				}
			}
		}
		
		// The test is greater than 20, not at least 20. API 20 itself gets the legacy hook above
		// but none of the settings, theme or text-color hooks.
		if(apiLevel > 20){
			Class<?> settingsClass = null;
			// Both callbacks are created before the class lookup, so they exist even when
			// settingsClass turns out to be null and they are never attached.
			BeforeHookCallback beforeHook = new BeforeHookCallback(this);
			AfterHookCallback afterHook = new AfterHookCallback(this);
			try{
				settingsClass = Class.forName(settingsClassName);
			} catch(Throwable e){/**/}
			if(settingsClass != null){
				// Each method is tested against both names, so beforeHook and afterHook are
				// installed independently. Either may be absent without affecting the other.
				for(Method method : settingsClass.getDeclaredMethods()){
					if(method.getName().equals(settingsHookMethod)){
						XposedUtils.hookMethod(method, beforeHook);
					}
					if(method.getName().equals(settingsHookMethodAlt)){
						XposedUtils.hookMethod(method, afterHook);
					}
				}
			}
			
			ThemeHookCallback themeHook = new ThemeHookCallback(this);
			Class<?> packageClass = null;
			try{
				packageClass = Class.forName(packageHookClass);
			} catch(Throwable e){/**/}
			if(packageClass != null){
				for(Method method : packageClass.getDeclaredMethods()){
					if(!method.getName().equals(packageHookMethod)){
						continue;
					}
					// Only the overload with exactly seven parameters is hooked. The break stops
					// after the first such one, so at most one method gets themeHook.
					if(method.getParameterTypes().length == 7){
						XposedUtils.hookMethod(method, themeHook);
						break;
					}
				}
			}
			
			// Only one TextColorHook is attached. The break after the first match means later
			// overloads with the same name stay unhooked.
			TextColorHook textColorHook = new TextColorHook(this);
			Class<?> textColorClass = null;
			try{
				textColorClass = Class.forName(innerHookClass);
			} catch(Throwable e){/**/}

			if(textColorClass != null){
				for(Method method : textColorClass.getDeclaredMethods()){
					// For example, apiLevel 22 matches innerHookMethod, while 23 or higher matches
					// innerHookMethodAlt.
					if(apiLevel < 23 ? method.getName().equals(innerHookMethod) : method.getName().equals(innerHookMethodAlt)){
						XposedUtils.hookMethod(method, textColorHook);
						break;
					}
				}
			}
		}	

		// Installed on every supported API level, unlike the version-gated hooks above. Only the
		// choice between constructors and a named method depends on the level.
		ShareListSortHook sortHook = new ShareListSortHook(this);
		
		Class<?> listActivityClass = null;
		try{
			listActivityClass = Class.forName(activityHookClass);
		} catch(Throwable e){/**/}
		
		if(listActivityClass != null){
			// older releases hook every constructor, newer ones a single named method
			if(apiLevel < 15){
				// Every declared constructor receives the same sortHook instance, whatever its
				// parameter list.
				for(Constructor<?> constructor: listActivityClass.getDeclaredConstructors()){
					XposedUtils.hookMethod(constructor, sortHook);
				}
			} else {
				for(Method method : listActivityClass.getDeclaredMethods()){
					if (method.getName().equals(activityHookMethod)){
						XposedUtils.hookMethod(method, sortHook);
					}
				}
			}
			
		}
		// Failed class lookups are caught one by one, so this message is logged even when some
		// hook targets were not found.
		ModuleLog.log("initialized");
	} 

}
