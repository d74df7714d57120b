package de.peldevel.apk.customshare;

/**
 * The module's service: the hooks and the app ask it for the lists and settings the app wrote.
 */
interface XserviceInterface {
    int getCount(long key, boolean opener);
    String findEntry(String packageName, int labelResId, int labelResId2, String action);
    String getLabel(boolean opener, boolean isModuleLabel, int position);
    void setMode(int refreshMode);
    void setTarget(String logEntry);
    void storeData(String blobId, in byte[] payload);
    boolean isActive();
    boolean applyChange(long key, boolean opener, String module, String packageName);
    String getItemName(int uid);
    String resolveName(String packageName);
    boolean isReady();
    String describeItem(int pid);
    boolean isEnabled();
    boolean updateFlag(boolean opener, String packageName, String label);
    byte[] loadBlob(String blobId);
    String fetchValue(String packageName);
    byte[] getBlob();
    long getTimestamp();
    void clearAll();
    boolean isRunning();
    boolean isPaused();
    boolean isBusy();
    int getVersion();
    int getPriority();
}
