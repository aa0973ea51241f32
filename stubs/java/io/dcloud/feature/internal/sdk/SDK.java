/*
 * Stand-in for the web-app runtime (the host program that loads this plug-in). Not the runtime
 * itself: only the members the plug-in code calls, written from those callers.
 */
package io.dcloud.feature.internal.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;

/**
 * Starts and hands out the web app. One app is kept per app path while the program runs, so a
 * second start (another SDK_WebApp, opened from a live screen after it loaded a page into the
 * current app) gets the same app and page back.
 */
public class SDK {
    public enum IntegratedMode {
        WEBAPP
    }

    private static WebApp sCurrentApp;

    /** The stand-in's core has nothing the SDK needs to keep. */
    public static void initSDK(ICore core) {
    }

    /**
     * Nothing to do here: the host finds the plug-in classes in assets/data/dcloud_properties.xml.
     */
    public static void requestAllFeature() {
    }

    /**
     * Builds (or reuses) the app whose main view is a WebView showing the app's www/index.html,
     * shows the splash, and returns the app. The loading steps reach the state listener after this
     * returns (the caller keeps the returned app in a field those steps read): -1 with the page,
     * 0 (loading starts), 3 with the progress 100, 1 (loaded); then the splash is closed.
     * args (the page's start arguments) are not passed on by this stand-in.
     */
    public static IApp startWebApp(Activity activity, String appPath, String args,
                                   final IWebviewStateListener stateListener, final IOnCreateSplashView splashView) {
        WebApp app = sCurrentApp;
        if (app == null || !app.appPath.equals(appPath)
                || app.activity.getApplicationContext() != activity.getApplicationContext()) {
            app = new WebApp(activity, appPath);
        }
        app.activity = activity;
        sCurrentApp = app;
        if (splashView != null) {
            splashView.onCreateSplash(activity);
        }
        final WebApp started = app;
        // Here the steps are posted at once, with the single progress value 100, whatever the
        // WebView is actually loading; the real runtime reports them as the page loads.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onCallBack(-1, started);
                    stateListener.onCallBack(0, null);
                    stateListener.onCallBack(3, 100);
                    stateListener.onCallBack(1, null);
                }
                if (splashView != null) {
                    splashView.onCloseSplash();
                }
            }
        });
        return app;
    }

    public static IApp obtainCurrentApp() {
        return sCurrentApp;
    }

    /** The app's first (and in this stand-in only) page; null without an app. */
    public static IWebview obatinFirstPage(IApp app) {
        return app instanceof WebApp ? (WebApp) app : null;
    }

    /** Used by EntryProxy.destroy. */
    public static void stopCurrentApp() {
        WebApp app = sCurrentApp;
        sCurrentApp = null;
        if (app != null && app.statusListener != null) {
            app.statusListener.onStop();
        }
    }

    /**
     * The app has a single page, so the app, its root view and its page are one object over one
     * WebView.
     */
    private static class WebApp implements IApp, IApp.IWebAppRootView, IWebview {
        final String appPath;
        final WebView webView;
        Activity activity;
        IAppStatusListener statusListener;

        WebApp(Activity activity, String appPath) {
            this.appPath = appPath;
            this.activity = activity;
            webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl("file:///android_asset" + appPath + "www/index.html");
        }

        @Override
        public IWebAppRootView obtainWebAppRootView() {
            return this;
        }

        @Override
        public void setIAppStatusListener(IAppStatusListener listener) {
            statusListener = listener;
        }

        @Override
        public View obtainMainView() {
            return webView;
        }

        @Override
        public void loadUrl(String url) {
            webView.loadUrl(url);
        }

        @Override
        public boolean canGoBack() {
            return webView.canGoBack();
        }

        @Override
        public void goBackOrForward(int steps) {
            webView.goBackOrForward(steps);
        }

        @Override
        public Context getContext() {
            return webView.getContext();
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public IApp obtainApp() {
            return this;
        }
    }
}
