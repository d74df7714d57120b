/*
 * Backs the service that hooked code queries for share and open decisions. reload() reads
 * preferences and serialized target lists from files under Bootstrap.logDir; isHidden and
 * isDirectHidden then match a package/label pair against those lists. Every pair passed to
 * isHidden with a valid key is recorded once into the append-only "sharer" or "opener" file,
 * deduplicated by in-memory sets and guarded by lock. Logging goes to logcat and to the shared log
 * file through Bootstrap.writer under Bootstrap.lock; getLog and clearLog expose that file. reload
 * must run before the lists and record writers hold anything.
 */
package de.peldevel.apk.customshare;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseArray;

import de.peldevel.apk.common.util.AppInfoHelper;
import de.peldevel.apk.customshare.settings.ShareState;
import de.peldevel.apk.hook.core.ModuleLog;
import de.peldevel.apk.hook.SELinuxChecker;
import de.robv.android.xposed.XSharedPreferences;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

class ShareManager extends XserviceStub {

    /**
     * Built lazily by logMessage: "[CustomShare]  " is padded with spaces to 18 characters.
     */
    private String logPrefix = "";
    /**
     * Together with signatureMatched, this caches the outcome of checkSignature; once either flag
     * is set, no hash is computed again.
     */
    private boolean signatureMismatch = false;
    private boolean signatureMatched = false;
    private boolean logDirs = false;
    private boolean logEnabled = false;
    private boolean recordsEnabled = false;
    private boolean disabled = false;
    private boolean chooserEnabled = false;
    private boolean darkTheme = false;
    /**
     * darkBlack and darkWhite stay 0 when the stored color string is missing or cannot be parsed.
     */
    private int darkBlack = 0;
    private int darkWhite = 0;
    private boolean initialized = false;
    /**
     * Cap in bytes on how much of the log file getLog reads.
     */
    private final int readLimit = 72000;
    @SuppressWarnings("unchecked")
    ArrayList<ShareTarget> unsharableDirect = new ArrayList<>();
    @SuppressWarnings("unchecked")
    ArrayList<ShareTarget> unopenableDirect = new ArrayList<>();
    @SuppressWarnings("unchecked")
    ArrayList<ShareTarget> unsharable = new ArrayList<>();
    /**
     * Chooser-level hide lists searched by isHidden for sharers and openers respectively.
     */
    @SuppressWarnings("unchecked")
    ArrayList<ShareTarget> unopenable = new ArrayList<>();
    /**
     * Size and entries of these order lists are exposed through getOrderCount and getOrderEntry.
     */
    @SuppressWarnings("unchecked")
    ArrayList<ShareTarget> openerOrder = new ArrayList<>();
    @SuppressWarnings("unchecked")
    ArrayList<ShareTarget> sharerOrder = new ArrayList<>();
    /**
     * Held while record sets are replaced in reload and while pairs are added and written in
     * addRecord.
     */
    Object lock = new Object();
    /**
     * Keys of the form "package/label" that are already on disk, so each pair is appended to its
     * file only once.
     */
    HashSet<String> sharerRecords = new HashSet<>();
    HashSet<String> openerRecords = new HashSet<>();
    /**
     * Append-mode, auto-flushing writers opened by openWriter; null until reload runs or after an
     * open fails.
     */
    PrintWriter openerWriter = null;
    PrintWriter sharerWriter = null;
    private PackageManager packageManager = null;
    private ActivityManager activityManager = null;
    /**
     * Keyed "package/action". Failed lookups are cached as "" and are not retried.
     */
    HashMap<String,String> labelCache = new HashMap<>();
    SparseArray<String> uidNameCache = new SparseArray<>();
    HashMap<String,String> appLabelCache = new HashMap<>();

    /**
     * Deserializes an ArrayList from Bootstrap.logDir + listBase. A missing file, a read or cast
     * failure, or a stored null all give an empty list, so callers never get null.
     */
    private ArrayList loadList(SELinuxChecker selinuxHelper, String listBase) {
        ArrayList loaded = new ArrayList<>();
        if ((new File(Bootstrap.logDir + listBase)).exists()) {
            InputStream inputStream = null;
            try {
                inputStream = selinuxHelper.openBufferedInput(
                        Bootstrap.logDir + listBase);
                ObjectInputStream objectInputStream =
                        new ObjectInputStream(inputStream);
                loaded = (ArrayList) objectInputStream.readObject();
                objectInputStream.close();
            }
            catch (Exception e) {
                // Reached only on failure. inputStream may still be null here, and the inner catch
                // absorbs that.
                try {
                    inputStream.close();
                }
                catch (Exception closeError) {}
            }
            if (loaded == null) {
                loaded = new ArrayList();
            }
        }
        return loaded;
    }

    private void loadConfigLists(SELinuxChecker selinuxHelper) {
        unsharable =
                loadList(selinuxHelper, "unsharable");
        unopenable =
                loadList(selinuxHelper, "unopenable");
    }

    /**
     * Copies all boolean flags and the two dark colors from prefs. Every missing key falls back to
     * false or 0.
     */
    private void loadPreferences(XSharedPreferences prefs) {
        logDirs = prefs.getBoolean("settings__logdirs", false);
        logEnabled = prefs.getBoolean("settings__logging", false);
        recordsEnabled = prefs.getBoolean("settings__records", false);
        disabled = prefs.getBoolean("settings__disable", false);
        chooserEnabled = prefs.getBoolean("settings__chooser", false);
        darkTheme = prefs.getBoolean("settings__darkthm", false);
        darkBlack = 0;
        try {
            darkBlack = Color.parseColor(prefs.getString("settings__dark_black", ""));
        }
        catch (Exception e) {}
        darkWhite = 0;
        try {
            darkWhite = Color.parseColor(prefs.getString("settings__dark_white", ""));
        }
        catch (Exception e) {}
    }

    /**
     * Sends one message to logcat under "CustomShare", and again under "Xposed" with the padded
     * prefix. It then appends the prefix and message to the log file. Newlines become "[BR]" so
     * each entry stays on one line.
     */
    private void logMessage(String prefix, String logMessage) {
        logMessage = logMessage.replace("\n", "[BR]");
        Log.i("CustomShare", logMessage);
        if (logPrefix.length() <= 0) {
            logPrefix = "[CustomShare]  ";
            while (logPrefix.length() <= 17) {
                logPrefix = logPrefix + " ";
            }
        }
        Log.i("Xposed", logPrefix + logMessage);
        logToFile(prefix + "  " + logMessage);
    }

    /**
     * Replaces sharerRecords or openerRecords with the lines of the matching record file that
     * contain "/". On any read error the old set is kept. A missing file leaves bufferedReader
     * null, and the failing close is ignored.
     */
    private void loadRecords(boolean opener) {
        HashSet<String> recordsBuffer = new HashSet<>();
        BufferedReader bufferedReader = null;
        try {
            FileInputStream fileInputStream = !opener
                    ? new FileInputStream(Bootstrap.logBaseDir + "sharer")
                    : new FileInputStream(Bootstrap.logBaseDir + "opener");
            bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            String line = bufferedReader.readLine();
            while (line != null) {
                if (line.contains("/")) {
                    recordsBuffer.add(line);
                }
                line = bufferedReader.readLine();
            }
            if (!opener) {
                sharerRecords = recordsBuffer;
            } else {
                openerRecords = recordsBuffer;
            }
        }
        catch (Exception e) {}
        try {
            bufferedReader.close();
        }
        catch (Exception e) {}
    }

    /**
     * Callers pass Bootstrap.timestamp as the key. Any other value makes getOrderCount report 0.
     */
    private boolean isKeyMatch(long key) {
        return key == Bootstrap.timestamp;
    }

    // Builds the path of a blob and returns null if it would lie outside the blob folder.
    private String blobPath(String blobId) {
        String path = Bootstrap.logBaseDir + blobId;
        try {
            // Taking the parent of logBaseDir + "x" gives the folder that blob paths are built in;
            // for example "/d/logs/" + "x" gives "/d/logs".
            File baseDir = new File(Bootstrap.logBaseDir + "x").getAbsoluteFile().getParentFile();
            String base = baseDir.getCanonicalPath();
            // The trailing separator stops a sibling folder such as "/d/logs2" from passing the
            // prefix check.
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            // Canonicalizing resolves ".." and symlinks, so an id such as "../f" is rejected.
            if (!new File(path).getCanonicalPath().startsWith(base)) {
                return null;
            }
        }
        catch (IOException e) {
            return null;
        }
        return path;
    }

    /**
     * Under Bootstrap.lock, creates the file when append is set or the file is missing, and limits
     * it to owner read and write. It then replaces Bootstrap.writer with a new writer for that
     * file. Returns false on any failure, leaving the previous writer in place.
     */
    private boolean createSecureFile(String fileName, Boolean append) {
        boolean secured = true;
        synchronized (Bootstrap.lock) {
            try {
                File fileRef = new File(fileName);
                if (append || !fileRef.exists()) {
                    fileRef.createNewFile();
                    // owner-only read/write access
                    fileRef.setReadable(false, false);
                    fileRef.setWritable(false, false);
                    fileRef.setReadable(true, true);
                    fileRef.setWritable(true, true);
                }
                Bootstrap.writer = new SELinuxChecker(Bootstrap.classLoader)
                        .openPrintWriter(fileName, true, true);
            }
            catch (Throwable e) {
                secured = false;
            }
        }
        return secured;
    }

    /**
     * Writes "package/label" with newlines replaced by "<-<bR>->", so one record never spans lines
     * that loadRecords would split. A null writer throws, which is reported as false.
     */
    private boolean appendRecordLine(boolean opener, String packageName, String label) {
        boolean success = false;
        try {
            if (!opener) {
                sharerWriter.println(
                        (packageName + "/" + label).replace("\n", "<-<bR>->"));
            } else {
                openerWriter.println(
                        (packageName + "/" + label).replace("\n", "<-<bR>->"));
            }
            success = true;
        }
        catch (Exception e) {}
        return success;
    }

    private void loadOrderLists(SELinuxChecker selinuxHelper) {
        sharerOrder = loadList(selinuxHelper, "shrorder");
        openerOrder = loadList(selinuxHelper, "opnorder");
    }

    /**
     * Creates the record file if needed and opens a fresh append-mode, auto-flushing writer,
     * closing any earlier one. On failure the writer is set to null, so reload or the next
     * writeRecord opens it again.
     */
    private void openWriter(boolean opener) {
        String recordPath;
        if (!opener) {
            recordPath = Bootstrap.logBaseDir + "sharer";
        } else {
            recordPath = Bootstrap.logBaseDir + "opener";
        }
        try {
            new File(recordPath).createNewFile();
            if (!opener) {
                if (sharerWriter != null) {
                    sharerWriter.close();
                }
                sharerWriter =
                        new PrintWriter(new BufferedWriter(new FileWriter(recordPath, true)), true);
            } else {
                if (openerWriter != null) {
                    openerWriter.close();
                }
                openerWriter =
                        new PrintWriter(new BufferedWriter(new FileWriter(recordPath, true)), true);
            }
        }
        catch (Exception e) {
            if (!opener) {
                sharerWriter = null;
            } else {
                openerWriter = null;
            }
        }
    }

    /**
     * Retries once: a failed append, such as with a null writer, reopens the file and writes
     * again. A second failure is ignored.
     */
    private void writeRecord(boolean opener, String packageName, String label) {
        if (!appendRecordLine(opener, packageName, label)) {
            openWriter(opener);
            appendRecordLine(opener, packageName, label);
        }
    }

    private void loadDirectLists(SELinuxChecker selinuxHelper) {
        unsharableDirect =
                loadList(selinuxHelper, "unshardrct");
        unopenableDirect =
                loadList(selinuxHelper, "unopendrct");
    }

    /**
     * The first contains check skips the lock for pairs already known. Under the lock, the return
     * value of add decides who writes, so a pair that reaches this point from two calls is written
     * only once.
     */
    private void addRecord(boolean opener, String packageName, String label) {
        boolean isNewRecord = false;
        if (!(!opener ? sharerRecords.contains(packageName + "/" + label)
                : openerRecords.contains(packageName + "/" + label))) {
            synchronized (lock) {
                if (!opener) {
                    if (sharerRecords.add(packageName + "/" + label)) {
                        writeRecord(opener, packageName, label);
                        isNewRecord = true;
                    }
                } else if (openerRecords.add(packageName + "/" + label)) {
                    writeRecord(opener, packageName, label);
                    isNewRecord = true;
                }
            }
            // Logged only when records logging is on and this call actually wrote the pair.
            if (isRecordsEnabled() && isNewRecord) {
                StringBuilder sbRecord = new StringBuilder("added ");
                sbRecord.append(opener ? "opener" : "sharer").append(": ").append(packageName).append("/")
                        .append(label);
                log(sbRecord.toString());
            }
        }
    }

    /**
     * Returns false when Bootstrap.writer is null or println throws; logToFile then recreates the
     * writer.
     */
    private boolean writeLine(String lineData) {
        synchronized (Bootstrap.lock) {
            try {
                Bootstrap.writer.println(lineData);
            } catch (Throwable throwable) {
                return false;
            }
            return true;
        }
    }

    /**
     * Returns the lowercase hex SHA-1 of the first signing certificate of Bootstrap.dataPackage.
     * Returns "" when the package has no signatures or the lookup fails.
     */
    private String getSignatureHash() {

        StringBuilder hash = new StringBuilder();

        try {

            PackageInfo packageInfo = this.getPackageManager()
                    .getPackageInfo(Bootstrap.dataPackage, PackageManager.GET_SIGNATURES);

            if (packageInfo.signatures == null || packageInfo.signatures.length <= 0) {
                return "";
            }

            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            messageDigest.update(packageInfo.signatures[0].toByteArray());

            byte[] byteArray = messageDigest.digest();

            for (byte b : byteArray) {
                // OR-ing 0x100 forces three hex digits, so substring(1,3) keeps any leading zero;
                // for example 0x0A becomes "10a", then "0a".
                hash.append(Integer.toHexString(b & 0xFF | 0x100).substring(1, 3).toLowerCase());
            }

        } catch (Throwable ignored) { }

        return hash.toString();
    }

    private void logToFile(String lineData) {
        // On a failed write, reopens the log without append, which sets permissions only if the
        // file is missing, and retries once.
        if (!this.writeLine(lineData) && this.createSecureFile(Bootstrap.logFile, false)) {
            this.writeLine(lineData);
        }
    }

    // Compares the signing certificate hash once and caches the result.
    private boolean checkSignature() {
        boolean sigValid = true;

        if(!signatureMatched) {
            if(signatureMismatch) {
                sigValid = false;
            }
            else {

                // A hash without the expected prefix sets signatureMismatch for good, so later
                // calls return false without asking the package manager.
                String hash = getSignatureHash();
                if(hash != null) {
                    if(hash.startsWith("333bc2dfd3")) {
                        signatureMatched = true;
                    }
                    else {
                        signatureMismatch = true;
                    }
                    sigValid = !signatureMismatch;
                }
            }
        }
        return sigValid;
    }

    /**
     * Cuts at the first ':', so "com.app:remote" becomes "com.app". Null passes through unchanged.
     */
    private String stripProcessSuffix(String fullName) {
        if (fullName == null) {
            return null;
        }
        int idx = fullName.indexOf(":");
        if (idx >= 0) {
            fullName = fullName.substring(0, idx);
        }
        return fullName;
    }

    private boolean isRecordsEnabled() {
        return recordsEnabled;
    }

    /**
     * Returns the cached Bootstrap.context. Otherwise it reflectively invokes the static method
     * named Bootstrap.bridgeServiceName on class Bootstrap.contextClassName and reads field
     * Bootstrap.contextFieldName from the result. The context stays null if any step throws.
     */
    private Context getContext() {
        if(Bootstrap.context != null) {
            return Bootstrap.context;
        }
        try {
            Class<?> activityThread = Class.forName(Bootstrap.contextClassName);
            Method currentThreadMethod = activityThread.getMethod(Bootstrap.bridgeServiceName);
            currentThreadMethod.setAccessible(true);

            Object currentActivityThread = currentThreadMethod.invoke(null);

            Field mInitialApplication = activityThread.getDeclaredField(Bootstrap.contextFieldName);
            mInitialApplication.setAccessible(true);

            Bootstrap.context = (Context)mInitialApplication.get(currentActivityThread);
        }
        catch (Throwable t) { }
        return Bootstrap.context;
    }

    /**
     * Cached after the first success. A null context makes this line throw a NullPointerException.
     */
    private PackageManager getPackageManager() {
        if (this.packageManager != null) {
            return this.packageManager;
        }
        this.packageManager = this.getContext().getPackageManager();
        return this.packageManager;
    }

    private ActivityManager getActivityManager() {
        if (this.activityManager != null) {
            return this.activityManager;
        }
        this.activityManager =
                (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        return this.activityManager;
    }

    /**
     * Returns the size of sharerOrder or openerOrder, or 0 when the key does not match.
     */
    @Override
    public int getOrderCount(long key, boolean opener) {
        if (!isKeyMatch(key)) {
            return 0;
        }
        if (!opener) {
            return sharerOrder.size();
        }
        return openerOrder.size();
    }

    /**
     * Tries the resource labelResId2 first, then labelResId, then the label of activity
     * ComponentName(packageName, action). Zero ids are skipped, and the first non-empty string
     * wins. The result, "" if every step fails, is cached under "package/action".
     */
    @Override
    public String getActivityLabel(String packageName, int labelResId, int labelResId2, String action) {

        String cacheKey = packageName + "/" + action;
        String entry = labelCache.get(cacheKey);

        if (entry == null) {

            if (labelResId2 != 0) {
                try {
                    entry = this.getPackageManager().getResourcesForApplication(
                            packageName).getString(labelResId2);
                } catch (Throwable ignored) { }
            }

            if ((entry == null || entry.length() == 0) && labelResId != 0) {
                try {
                    entry = this.getPackageManager().getResourcesForApplication(
                            packageName).getString(labelResId);
                } catch (Throwable ignored) { }
            }

            if (entry == null || entry.length() == 0) {
                try {
                    entry = this.getPackageManager().getActivityInfo(
                            new ComponentName(packageName, action), 0).loadLabel(
                            this.getPackageManager()).toString();
                } catch (Throwable ignored) { }
            }

            if (entry == null) {
                entry = "";
            }
            labelCache.put(packageName + "/" + action, entry);
        }
        return entry;
    }

    /**
     * position must lie in [0, getOrderCount) for the same direction; otherwise get throws
     * IndexOutOfBoundsException.
     */
    @Override
    public String getOrderEntry(boolean opener, boolean returnPackage, int position) {

        if(opener) {
            return returnPackage ? openerOrder.get(position).packageName : openerOrder.get(position).label;
        }
        return returnPackage ? sharerOrder.get(position).packageName : sharerOrder.get(position).label;
    }

    /**
     * refreshMode 0 reloads everything, including records and writers. 1 reloads only preferences,
     * 3 only the order lists, and 5 the order, direct and config lists. In any mode a writer that
     * is currently null is reopened.
     */
    @Override
    public void reload(int refreshMode) {

        // On the first call only, sets up ModuleLog and writes an "Initialized" line;
        // isInitialized reports this flag.
        if (!this.initialized) {
            ModuleLog.init("CustomShare");
            logToFile(AppInfoHelper.linePrefix() + "  " + "Initialized");
            initialized = true;
        }

        boolean loggingEnabled;
        SELinuxChecker selinuxHelper = new SELinuxChecker(Bootstrap.classLoader);
        XSharedPreferences prefs = new XSharedPreferences(ShareState.basePackage, ShareState.preferencesName);

        loggingEnabled = false;
        // Load messages are written on a full reload with settings__logBL set, or in every mode
        // when ShareState.debug is on.
        if ((refreshMode == 0 && prefs.getBoolean("settings__logBL", false)) || ShareState.debug) {
            loggingEnabled = true;
        }
        if (refreshMode == 0 || refreshMode == 1) {
            loadPreferences(prefs);
            if (loggingEnabled) {
                logMessage(AppInfoHelper.linePrefix(),
                        "Loaded preferences");
            }
        }
        if (refreshMode == 0 || refreshMode == 5 ||
                refreshMode == 3) {
            loadOrderLists(selinuxHelper);
            if (loggingEnabled) {
                logMessage(AppInfoHelper.linePrefix(), "Loaded sharer order: " + sharerOrder.size());
                logMessage(AppInfoHelper.linePrefix(), "Loaded opener order: " + openerOrder.size());
            }
        }
        if (refreshMode == 0 || refreshMode == 5) {
            // Below API 23 the direct lists keep their earlier contents, which start empty.
            if (Bootstrap.apiLevel >= 23) {
                loadDirectLists(selinuxHelper);
                if (loggingEnabled) {
                    logMessage(AppInfoHelper.linePrefix(),
                            "Loaded sharer direct: " + unsharableDirect.size());
                    logMessage(AppInfoHelper.linePrefix(),
                            "Loaded opener direct: " + unopenableDirect.size());
                }
            }
            loadConfigLists(selinuxHelper);
            if (loggingEnabled) {
                logMessage(AppInfoHelper.linePrefix(), "Loaded sharer config: " + unsharable.size());
                logMessage(AppInfoHelper.linePrefix(), "Loaded opener config: " + unopenable.size());
            }
        }
        if (refreshMode == 0) {
            // Held so that addRecord's locked add never runs while the record sets are being
            // swapped.
            synchronized (lock) {
                loadRecords(false);
                loadRecords(true);
            }
            if (loggingEnabled) {
                logMessage(AppInfoHelper.linePrefix(),
                        "Loaded sharer records: " + sharerRecords.size());
                logMessage(AppInfoHelper.linePrefix(),
                        "Loaded opener records: " + openerRecords.size());
            }
        }
        if (refreshMode == 0 || sharerWriter == null) {
            openWriter(false);
        }
        if (refreshMode == 0 || openerWriter == null) {
            openWriter(true);
        }
    }

    @Override
    public void log(String logEntry) {
        logMessage(AppInfoHelper.linePrefix(), logEntry);
    }

    /**
     * Writes payload to "<blob>.tmp" and renames it onto the blob only after the write and close
     * succeed, so a failed write leaves the existing blob as it was. An id outside the blob folder
     * is ignored.
     */
    @Override
    public void storeData(String blobId, byte[] payload) {
        String filePath = blobPath(blobId);
        if (filePath == null) {
            return;
        }
        String tmpPath = filePath + ".tmp";
        // Drops any temp file left by an earlier failed write before writing a new one.
        new File(tmpPath).delete();
        OutputStream outputStream = null;
        try {
            outputStream = new SELinuxChecker(Bootstrap.classLoader).openOutput(tmpPath);
            outputStream.write(payload);
            outputStream.close();
            new File(tmpPath).renameTo(new File(filePath));
        }
        catch (Throwable throwable) { }
        // This close also runs after success. A second close, or a null stream, is absorbed by the
        // catch.
        try {
            outputStream.close();
        }
        catch (Exception e) { }
    }

    @Override
    public boolean isLogging() {
        return logEnabled;
    }

    /**
     * A key other than Bootstrap.timestamp returns false without recording anything. Otherwise the
     * pair is recorded first, then true is returned if it appears in the matching hide list. If it
     * does not, the result of checkSignature decides.
     */
    @Override
    public boolean isHidden(long key, boolean opener, String packageName, String label) {
        if (!(key == Bootstrap.timestamp)) {
            return false;
        }
        addRecord(opener, packageName, label);
        if (!opener) {
            Iterator iterator = unsharable.iterator();
            while (iterator.hasNext()) {
                ShareTarget target = (ShareTarget) iterator.next();
                if (packageName.equals(target.packageName) && label.equals(target.label)) {
                    return true;
                }
            }
        }else {
            Iterator iterator = unopenable.iterator();
            while (iterator.hasNext()) {
                ShareTarget target = (ShareTarget) iterator.next();
                if (packageName.equals(target.packageName) && label.equals(target.label)) {
                    return true;
                }
            }
        }
        return checkSignature();
    }

    /**
     * Returns the package name for a uid with any ':' suffix removed, cached per uid. A lookup
     * that throws or returns null is cached as "".
     */
    @Override
    public String getNameForUid(int uid) {
        String cached = uidNameCache.get(uid);
        if (cached == null) {
            try {
                cached = stripProcessSuffix(this.getPackageManager().getNameForUid(uid));
            }
            catch (Throwable throwable) {}
            if (cached == null) {
                cached = "";
            }
            uidNameCache.put(uid, cached);
        }
        return cached;
    }

    /**
     * The cache key is the name as given, while the lookup uses it without the ':' suffix. The
     * label is trimmed, and failures are cached as "".
     */
    @Override
    public String getAppLabel(String packageName) {
        if (packageName == null) {
            return "";
        }
        String cached = appLabelCache.get(packageName);
        if (cached == null) {
            PackageManager pm = getPackageManager();
            try {
                cached = pm
                        .getApplicationLabel(pm.getApplicationInfo(
                                stripProcessSuffix(packageName), 0)).toString().trim();
            }
            catch (Throwable throwable) {}
            if (cached == null) {
                cached = "";
            }
            appLabelCache.put(packageName, cached);
        }
        return cached;
    }

    @Override
    public boolean isDisabled() {
        return disabled;
    }

    /**
     * Scans the running processes for pid and returns that process name without its ':' suffix. If
     * several match, the last one wins; if none match, "" is returned.
     */
    @Override
    public String getProcessName(int pid) {
        String resolved = null;
        for (ActivityManager.RunningAppProcessInfo info : getActivityManager()
                .getRunningAppProcesses()) {
            if (info != null) {
                try {
                    if (info.pid == pid) {
                        resolved = stripProcessSuffix(info.processName);
                    }
                }
                catch (Throwable throwable) {}
            }
        }
        if (resolved == null) {
            return "";
        }
        return resolved;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Needs no key. checkSignature is asked first and returning true decides alone; only after
     * that are the direct lists searched.
     */
    @Override
    public boolean isDirectHidden(boolean opener, String packageName, String label) {
        if (checkSignature()) {
            return true;
        }
        if (!opener) {
            Iterator iterator = unsharableDirect.iterator();
            while (iterator.hasNext()) {
                ShareTarget target = (ShareTarget) iterator.next();
                if (packageName.equals(target.packageName) &&
                        label.equals(target.label)) {
                    return true;
                }
            }
        }else {
            Iterator iterator = unopenableDirect.iterator();
            while (iterator.hasNext()) {
                ShareTarget target = (ShareTarget) iterator.next();
                if (packageName.equals(target.packageName) &&
                        label.equals(target.label)) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Reads a whole blob, or the trailing 987654321 bytes of a larger file. Returns null when the
     * id is rejected or the file cannot be opened.
     */
    @Override
    public byte[] loadBlob(String blobId) {
        RandomAccessFile randomAccessFile;
        int length = 987654321;
        byte[] buffer = null;
        String filePath = blobPath(blobId);
        if (filePath == null) {
            return null;
        }
        try {
            randomAccessFile = new RandomAccessFile(filePath, "r");
            try {
                // For example, a 1000-byte file sets length to 1000 and reads it all.
                int fileLength = (int) randomAccessFile.length();
                if (fileLength > 987654321) {
                    randomAccessFile.skipBytes(fileLength - 987654321);
                } else {
                    length = fileLength;
                }
                buffer = new byte[length];
                randomAccessFile.readFully(buffer, 0, length);
            }
            catch (Exception e) {}
        }
        catch (Exception e) {
            randomAccessFile = null;
        }
        try {
            // randomAccessFile is null if opening failed; the resulting NullPointerException is
            // caught.
            randomAccessFile.close();
        }
        catch (Exception e) {}
        return buffer;
    }

    /**
     * Produces the same hex SHA-1 as the private overload, but for any package. Flag 64 is
     * PackageManager.GET_SIGNATURES. A null signatures array throws inside the try, which gives
     * "".
     */
    @Override
    public String getSignatureHash(String packageName) {
        int i;
        StringBuilder sb = new StringBuilder();
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(packageName, 64);
            if (packageInfo.signatures.length > 0) {
                byte[] digest =
                        MessageDigest.getInstance("SHA1").digest(
                                packageInfo.signatures[0].toByteArray());
                for (i = 0; i < digest.length; i++) {
                    sb.append(
                            Integer.toHexString((digest[i] & 255) | 256).substring(1, 3)
                                    .toLowerCase());
                }
            }
        }
        catch (Throwable throwable) {}
        return sb.toString();
    }

    // Returns at most the last 72000 bytes of the log file.
    @Override
    public byte[] getLog() {
        RandomAccessFile randomAccessFile;
        int streamLength = readLimit;
        byte[] data = null;
        try {
            randomAccessFile = new RandomAccessFile(Bootstrap.logFile, "r");
            try {
                int fileLength = (int) randomAccessFile.length();
                // For example, a 100000-byte file skips 28000 bytes and reads the last 72000; a
                // smaller file is read whole.
                if (fileLength > readLimit) {
                    randomAccessFile.skipBytes(fileLength - readLimit);
                } else {
                    streamLength = fileLength;
                }
                byte[] buffer = new byte[streamLength];
                randomAccessFile.readFully(buffer, 0, streamLength);
                data = buffer;
            }
            catch (Exception e) {}
        }
        catch (Exception e) {
            // data stays null, so callers get null when the log cannot be opened.
            randomAccessFile = null;
        }
        try {
            randomAccessFile.close();
        }
        catch (Exception e) {}
        return data;
    }

    @Override
    public long getLogSize() {
        long res = -2;

        try {
            File file = new File(Bootstrap.logFile);
            // Returns -1 when the file is missing and -2 when the check itself throws; otherwise
            // it returns the file length.
            res = !file.exists() ? -1 : (int)file.length();
        }
        catch (Exception e) { }
        return res;
    }

    /**
     * Opening the log without append truncates it. Both streams are then closed, with failures
     * ignored.
     */
    @Override
    public void clearLog() {
        FileOutputStream fileOutputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        try {
            fileOutputStream = new FileOutputStream(Bootstrap.logFile);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            outputStreamWriter.write("");
        }
        catch (Throwable throwable) {
        }

        try {
            outputStreamWriter.close();
        } catch (Throwable throwable) {
        }
        try {
            fileOutputStream.close();
        } catch (Throwable throwable) {
        }
    }

    @Override
    public boolean isLoggingDirect() {
        return logDirs;
    }

    @Override
    public boolean isChooserEnabled() {
        return chooserEnabled;
    }

    @Override
    public boolean isDarkTheme() {
        return darkTheme;
    }

    @Override
    public int getDarkBlack() {
        return darkBlack;
    }

    @Override
    public int getDarkWhite() {
        return darkWhite;
    }
}
