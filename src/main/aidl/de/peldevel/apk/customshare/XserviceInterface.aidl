package de.peldevel.apk.customshare;

/**
 * The module's service: the hooks and the app ask it for the lists and settings the app wrote.
 */
interface XserviceInterface {
    int getOrderCount(long key, boolean opener);
    String getActivityLabel(String packageName, int labelResId, int labelResId2, String action);
    String getOrderEntry(boolean opener, boolean returnPackage, int position);
    void reload(int refreshMode);
    void log(String logEntry);
    void storeData(String blobId, in byte[] payload);
    boolean isLogging();
    boolean isHidden(long key, boolean opener, String packageName, String label);
    String getNameForUid(int uid);
    String getAppLabel(String packageName);
    boolean isDisabled();
    String getProcessName(int pid);
    boolean isInitialized();
    boolean isDirectHidden(boolean opener, String packageName, String label);
    byte[] loadBlob(String blobId);
    String getSignatureHash(String packageName);
    byte[] getLog();
    long getLogSize();
    void clearLog();
    boolean isLoggingDirect();
    boolean isChooserEnabled();
    boolean isDarkTheme();
    int getDarkBlack();
    int getDarkWhite();
}
