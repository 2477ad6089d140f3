/*
 * Empty Thread subclass that adds no fields or methods of its own.
 */
package app.download;

public class KeepAliveThread extends Thread {
}
