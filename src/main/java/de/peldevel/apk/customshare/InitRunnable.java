/*
 * Calls SharedConfig.getConfig() once as a runnable task and ignores any failure.
 */
package de.peldevel.apk.customshare;

class InitRunnable implements Runnable {

    @Override
    public void run() {

        try {

            SharedConfig.getConfig();

        } catch (Throwable t) {
        }
    }
}
