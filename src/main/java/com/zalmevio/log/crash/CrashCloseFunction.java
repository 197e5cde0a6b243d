/*
 * Callback with a single no-argument exitAction hook that returns nothing.
 */
package com.zalmevio.log.crash;

/**
 * 发生crash时使用
 */
public interface CrashCloseFunction {

    void exitAction();
}
