/*
 * Lifecycle contract for home strategies: init, recycle, then resume.
 */
package net.lordarel.DJCharly.home;

public interface IHomeStrategy {
    void init();

    void recycle();

    void resume();
}
