/*
 * Empty Thread subclass, used only as a DownloadManager constructor parameter type.
 */
package app.download;

public class WakeupThread extends Thread {
}
