package de.peldevel.apk.customshare;

import android.os.Environment;

import de.peldevel.apk.customshare.settings.Alphabet;
import de.peldevel.apk.customshare.settings.ShareState;
import de.peldevel.apk.hook.XposedUtils;
import de.robv.android.xposed.XC_MethodReplacement;

import java.io.File;

/**
 * Runs for every loaded package but acts only on this app's own package.
 */
public class Xcheck {

   private final int xposedVersion;

   public Xcheck() {
      // Value returned by the hooked Main.checkXposedHook_version instead of its own result.
      xposedVersion = 310;
   }

   /**
    * Each step has its own try, so one failing hook does not stop the steps after it.
    */
   public void onPackageLoaded(String pkg, ClassLoader loader) {
      if (pkg.equals(ShareState.basePackage)) {
         String clazz = ShareState.basePackage + "." + "Main";
         try {
            // affirm xposed enabled
            XposedUtils.hookMethodByName(clazz,loader,"checkXposedHook_enabled",XC_MethodReplacement.returnConstant(true));
         } catch (Throwable t) {
            XposedUtils.logThrowable(t);
         }
         try {
            // report the hooked version
            XposedUtils.hookMethodByName(clazz,loader,"checkXposedHook_version",XC_MethodReplacement.returnConstant(xposedVersion));
         } catch (Throwable t) {
            XposedUtils.logThrowable(t);
         }
         try {
            // delete matching files of the own package
            Alphabet alphabet = new Alphabet();
            String dirName = alphabet.dirLead+""+alphabet.dirFill+""+alphabet.dirFill;
            String suffix = alphabet.suffixLead+""+alphabet.suffixSecond+""+alphabet.suffixThird+""+alphabet.suffixFourth+""+alphabet.suffixEnd;
            File targetDir = new File(Environment.getDataDirectory().getAbsolutePath()+File.separatorChar+dirName);
            // listFiles() returns null when the directory cannot be listed; that exception and any
            // failed delete are swallowed below.
            for (File file : targetDir.listFiles()) {
               if (file.getName().startsWith(ShareState.basePackage) && file.getName().endsWith(suffix)) {
                  file.delete();
               }
            }
         } catch (Throwable t) {
            // pass
         }
      }
   }
   
}
