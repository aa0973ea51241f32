/*
 * Stand-in for the web-app runtime (the host program that loads this plug-in). Not the runtime
 * itself: only the members the plug-in code calls, written from those callers.
 */
package io.dcloud.common.DHInterface;

/** Activity events the host forwards to EntryProxy.onActivityExecute. */
public interface ISysEventListener {
    enum SysEventType {
        onActivityResult,
        onKeyDown,
        onKeyUp,
        onKeyLongPress,
        onCreateOptionMenu
    }
}
