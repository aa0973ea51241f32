/*
 * Stand-in for the web-app runtime (the host program that loads this plug-in). Not the runtime
 * itself: only the members the plug-in code calls, written from those callers.
 */
package io.dcloud.common.DHInterface;

import android.view.View;

/** A running web app. */
public interface IApp {
    IWebAppRootView obtainWebAppRootView();

    void setIAppStatusListener(IAppStatusListener listener);

    /** Holds the app's main view. */
    interface IWebAppRootView {
        View obtainMainView();
    }

    /** Told when the app pauses, stops or starts. */
    interface IAppStatusListener {
        void onPause(IApp pausedApp, IApp resumedApp);

        boolean onStop();

        void onStart();

        String onStoped(boolean b, String s);
    }
}
