/*
 * Stand-in for the web-app runtime (the host program that loads this plug-in). Not the runtime
 * itself: only the members the plug-in code calls, written from those callers.
 */
package io.dcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.internal.sdk.SDK;

/**
 * What a hosting activity talks to: it starts the core and receives the activity's events.
 */
public class EntryProxy {
    private static final ICore CORE = new ICore() {
    };

    private final ICore.ICoreStatusListener listener;

    private EntryProxy(ICore.ICoreStatusListener listener) {
        this.listener = listener;
    }

    public static EntryProxy init(Activity activity, ICore.ICoreStatusListener listener) {
        return new EntryProxy(listener);
    }

    /**
     * Brings the core up: the listener hears onCoreReady and then onCoreInitEnd, where the host
     * starts its web app.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState, SDK.IntegratedMode mode, IOnCreateSplashView splashView) {
        listener.onCoreReady(CORE);
        listener.onCoreInitEnd(CORE);
    }

    /**
     * Returns true when the runtime consumed the event. Only the back key's onKeyUp is consumed,
     * and only while the current app's page can go back; the page then steps back one entry.
     */
    public boolean onActivityExecute(Activity activity, ISysEventListener.SysEventType type, Object args) {
        if (type == ISysEventListener.SysEventType.onKeyUp && args instanceof Object[]) {
            Object[] keyArgs = (Object[]) args;
            if (keyArgs.length > 0 && Integer.valueOf(KeyEvent.KEYCODE_BACK).equals(keyArgs[0])) {
                IWebview page = SDK.obatinFirstPage(SDK.obtainCurrentApp());
                if (page != null && page.canGoBack()) {
                    page.goBackOrForward(-1);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * These lifecycle methods are empty here; the real runtime passes them on to the running web
     * app.
     */
    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onStop(Activity activity) {
    }

    /**
     * Ends the current web app: its status listener hears onStop and the app is forgotten.
     */
    public void destroy(Activity activity) {
        SDK.stopCurrentApp();
    }
}
