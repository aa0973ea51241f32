/*
 * Stand-in for the web-app runtime (the host program that loads this plug-in). Not the runtime
 * itself: only the members the plug-in code calls, written from those callers.
 */
package io.dcloud.common.DHInterface;

/**
 * Hears the web app's loading steps: -1 (args: the IWebview), 0 (loading starts), 3 (args: the
 * progress, an Integer out of 100), 1 (loaded).
 */
public interface IWebviewStateListener {
    Object onCallBack(int type, Object args);
}
