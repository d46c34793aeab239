/*
 * Creates named threads that are not yet started; callers must call start themselves.
 */
package net.lordarel.factory;

public class ThreadFactory {
    public static Thread newThread(Runnable runnable, String name) {
        return new Thread(runnable, name);
    }
}
