/*
 * Stand-in for the web-app runtime (the host program that loads this plug-in). Not the runtime
 * itself: only the members the plug-in code calls, written from those callers.
 */
package io.dcloud.common.DHInterface;

import android.widget.FrameLayout;

/** Implemented by an activity that hosts the web app. */
public interface IActivityDelegate {
    /** The view that holds the splash and the web app's main view. */
    FrameLayout obtainActivityContentView();
}
