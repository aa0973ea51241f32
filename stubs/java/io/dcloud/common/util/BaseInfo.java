/*
 * Stand-in for the web-app runtime (the host program that loads this plug-in). Not the runtime
 * itself: only the members the plug-in code calls, written from those callers.
 */
package io.dcloud.common.util;

/** Runtime-wide values. */
public class BaseInfo {
    /** The default status bar colour; -111111 until a host records it. */
    public static int mDeStatusBarBackground = -111111;
}
