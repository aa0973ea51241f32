/*
 * Stand-in for the web-app runtime (the host program that loads this plug-in). Not the runtime
 * itself: only the members the plug-in code calls, written from those callers.
 */
package io.dcloud.common.DHInterface;

import android.app.Activity;
import android.content.Context;

/** A page of the web app (over an android WebView). */
public interface IWebview {
    void loadUrl(String url);

    boolean canGoBack();

    void goBackOrForward(int steps);

    Context getContext();

    Activity getActivity();

    IApp obtainApp();
}
