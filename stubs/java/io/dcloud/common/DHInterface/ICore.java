/*
 * Stand-in for the web-app runtime (the host program that loads this plug-in). Not the runtime
 * itself: only the members the plug-in code calls, written from those callers.
 */
package io.dcloud.common.DHInterface;

/** The runtime's core, handed to its status listener. */
public interface ICore {
    interface ICoreStatusListener {
        void onCoreInitEnd(ICore core);

        void onCoreReady(ICore core);

        boolean onCoreStop();
    }
}
