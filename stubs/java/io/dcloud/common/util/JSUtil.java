/*
 * Stand-in for the web-app runtime (the host program that loads this plug-in). Not the runtime
 * itself: only the members the plug-in code calls, written from those callers.
 */
package io.dcloud.common.util;

import android.os.Handler;
import android.os.Looper;

import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONObject;

/** Answers the page's calls. */
public class JSUtil {
    public static final int OK = 1;
    public static final int ERROR = 2;

    /**
     * Loads into the page, for example:
     * javascript:plus.bridge.callbackFromNative("cb1", {"status":1,"message":"a.jpg","keepCallback":false})
     * On the main thread at once; from another thread it is posted to the main thread. Without a
     * page nothing happens.
     */
    public static void execCallback(final IWebview webview, String callbackId, String message, int status, boolean keepCallback) {
        if (webview == null) {
            return;
        }
        final String js = "javascript:plus.bridge.callbackFromNative(" + JSONObject.quote(callbackId)
                + ", {\"status\":" + status + ",\"message\":" + JSONObject.quote(message)
                + ",\"keepCallback\":" + keepCallback + "})";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webview.loadUrl(js);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    webview.loadUrl(js);
                }
            });
        }
    }
}
