/*
 * Stand-in for the web-app runtime (the host program that loads this plug-in). Not the runtime
 * itself: only the members the plug-in code calls, written from those callers.
 */
package io.dcloud.common.util;

import android.content.Context;

public class ImageLoaderUtil {
    /** The stand-in has no image loader of its own, so there is nothing to set up. */
    public static void initImageLoaderL(Context context) {
    }
}
