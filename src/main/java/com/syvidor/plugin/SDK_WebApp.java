/*
 * Hosts a DCloud web app in WEBAPP integrated mode inside a FrameLayout root view. An EntryProxy,
 * created with the nested WebappModeListener, receives this activity's lifecycle, key, menu and
 * activity-result events, and key handling falls back to Activity defaults when the proxy does not
 * consume an event. WebappModeListener starts the app once the core is up. It places the splash
 * and the hidden webview in the root view and shows a progress dialog until loading ends. Album
 * results for request 101 cause the first chosen photo to be uploaded. The response goes back to
 * the page through JiXiuPlugin.onBakcUrl, and files whose names hold control or non-ASCII
 * characters are first copied under a plain timestamp name.
 */
package com.syvidor.plugin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.syvidor.benben.R;
import com.syvidor.benben.api.NetUrlUtils;
import com.syvidor.benben.http.BaseCallBack;
import com.syvidor.benben.http.BaseOkHttpClient;

import io.dcloud.EntryProxy;
import io.dcloud.common.DHInterface.IActivityDelegate;
import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.common.util.BaseInfo;
import io.dcloud.common.util.ImageLoaderUtil;
import io.dcloud.feature.internal.sdk.SDK;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class SDK_WebApp extends Activity implements IActivityDelegate {
    FrameLayout rootView;
    boolean doHardAcc = true;
    EntryProxy mEntryProxy = null;
    /**
     * Refilled from each album result: cleared first, then loaded with that result's photos.
     */
    private ArrayList<Photo> selectedPhotoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Builds the root view before the proxy because the listener needs it to hold the splash
        // and webview. The proxy is set up once per instance.
        if (mEntryProxy == null) {
            rootView = new FrameLayout(this);
            mEntryProxy = EntryProxy.init(this, new WebappModeListener(this, rootView));
            mEntryProxy.onCreate(this, savedInstanceState, SDK.IntegratedMode.WEBAPP, null);
            setContentView(rootView);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu creation is decided by the proxy; its return value tells Android whether to show
        // the menu.
        return mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onCreateOptionMenu, menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        mEntryProxy.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getStatusBarColor needs API 21. The window colour is stored only while the shared field
        // still equals -111111, so normally only the first resume records it.
        if (Build.VERSION.SDK_INT >= 21 && BaseInfo.mDeStatusBarBackground == -111111) {
            BaseInfo.mDeStatusBarBackground = getWindow().getStatusBarColor();
        }
        mEntryProxy.onResume(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents whose flags equal exactly 0x10600000 are not passed to the proxy; any other flag
        // combination is.
        if (intent.getFlags() != 0x10600000)
            mEntryProxy.onNewIntent(this, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destruction is reported to the proxy as onStop, after the Activity's own teardown.
        mEntryProxy.onStop(this);
    }

    @Override
    public void onBackPressed() {
        boolean disPatchBackPress = false;
        if (mEntryProxy != null) {
            // Back is offered to the proxy as a KEYCODE_BACK key-up with a null event. When the
            // proxy does not consume it, the proxy is destroyed and the activity's default back
            // runs. With no proxy, back is ignored.
            disPatchBackPress = mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyUp, new Object[]{KeyEvent.KEYCODE_BACK, null});
        }
        if (!disPatchBackPress) {
            if (mEntryProxy != null) {
                mEntryProxy.destroy(this);
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The proxy sees every key event first. The Activity default runs only when the proxy
        // returns false, and the same pattern applies to key-up and long-press below.
        boolean ret = mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyDown, new Object[]{keyCode, event});
        if (!ret) {
            return super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyUp, new Object[]{keyCode, event});
        if (!ret) {
            return super.onKeyUp(keyCode, event);
        }
        return ret;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        boolean ret = mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyLongPress, new Object[]{keyCode, event});
        if (!ret) {
            return super.onKeyLongPress(keyCode, event);
        }
        return ret;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any font scale other than 1, for example 1.15, causes the whole configuration to be
        // reset to defaults with fontScale 1. The system font-size setting therefore does not
        // enlarge this activity's text.
        if (resources.getConfiguration().fontScale != 1) {//非默认值
            Configuration configuration = new Configuration();
            configuration.setToDefaults();//设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The proxy receives every result first so its own features can consume theirs; the photo
        // handling below still runs afterwards.
        mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onActivityResult, new Object[]{requestCode, resultCode, data});
        // Only OK results for request 101 upload a photo. RESULT_CANCELED for any request sends an
        // empty url to the page with status 0.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 101) {
                // EasyPhotos returns the chosen photos under this extra key.
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                selectedPhotoList.clear();
                selectedPhotoList.addAll(photos);
                if (selectedPhotoList.size() != 0) {
                    // Only the first photo is uploaded, even when several were chosen.
                    uploadUserAvatar(selectedPhotoList.get(0));
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            //执行js中的返回方法
            JiXiuPlugin.onBakcUrl(0, "");
        }
    }

    public void uploadUserAvatar(final Photo result) {
        // Both branches below send the same multipart field img_file to UPLOAD_IMAGE with
        // identical callbacks. They differ only in which file goes out.
        File file = new File(result.getPath());
        // 文件名含控制字符或非ASCII字符时先复制为新文件名再上传
        File localfile = checkValue(result.getName(), result.getPath(), file);
        // A null result means the name passed the check or the renamed copy could not be made, so
        // the original file is sent.
        if (localfile != null) {
            BaseOkHttpClient.newBuilder()
                    .addFile("img_file", localfile.getName(), localfile)
                    .url(NetUrlUtils.UPLOAD_IMAGE)
                    .post()
                    .build()
                    .enqueue(SDK_WebApp.this, new BaseCallBack<String>() {
                        @Override
                        public void onSuccess(String data, String extra) {
                            // The server's response string is handed to the page as the url.
                            JiXiuPlugin.onBakcUrl(0, data);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // Status 0 is passed here too, so the page receives a success callback
                            // whose url is the error message.
                            JiXiuPlugin.onBakcUrl(0, msg);
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A network failure also reports status 0, with an empty url.
                            JiXiuPlugin.onBakcUrl(0, "");
                        }
                    });
        } else {
            BaseOkHttpClient.newBuilder()
                    .addFile("img_file", file.getName(), file)
                    .url(NetUrlUtils.UPLOAD_IMAGE)
                    .post()
                    .build()
                    .enqueue(SDK_WebApp.this, new BaseCallBack<String>() {
                        @Override
                        public void onSuccess(String data, String extra) {
                            JiXiuPlugin.onBakcUrl(0, data);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            JiXiuPlugin.onBakcUrl(0, msg);
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            JiXiuPlugin.onBakcUrl(0, "");
                        }
                    });
        }

    }

    /**
     * Returns a renamed copy when the name contains a control character other than tab
     * (U+0000–U+001F) or any character at or above U+007F. Otherwise it returns null. For example,
     * "照片.jpg" is copied while "photo 1.jpg" is not. A null name throws, and the path appears in
     * the message.
     */
    private File checkValue(String name, String path, File file) {
        if (name == null) throw new NullPointerException("value for name " + path + " == null");
        for (int i = 0, length = name.length(); i < length; i++) {
            char c = name.charAt(i);
            // && binds tighter than ||, so tab is exempt only from the low control-character test.
            // Any character at U+007F or above always triggers the copy.
            if (c <= '\u001F' && c != '\t' || c >= '\u007F') {
                // The first offending character decides; the rest of the name is not examined.
                return createFile(file);
            }
        }
        return null;
    }

    /**
     * Copies the file to <cacheDir>/<currentTimeMillis>.jpg whatever its original extension, and
     * leaves the user's photo as it is. For example, …/照片.png is copied to <cacheDir>/<millis>.jpg.
     */
    private File createFile(File file) {
        // The copy is named by the current time in milliseconds, so two copies made within the
        // same millisecond share one path.
        String name = String.valueOf(System.currentTimeMillis());
        String oldName = file.getName();
        String absolutePath = file.getAbsolutePath();
        // An empty path or name gives null, which makes uploadUserAvatar send the original file.
        if (TextUtils.isEmpty(absolutePath) || TextUtils.isEmpty(oldName)) return null;
        String newPath = new File(getCacheDir(), name + ".jpg").getAbsolutePath();
        return renameFile(absolutePath, newPath);

    }

    private File renameFile(String oldFile, String newFile) {

        // Copies oldFile to newFile. Returns null when either path is empty or the copy fails.
        if (TextUtils.isEmpty(oldFile)) return null;
        if (TextUtils.isEmpty(newFile)) return null;
        File f = new File(oldFile);
        File f2 = new File(newFile);
        // Try-with-resources closes both the source and the sink, whether or not the copy
        // succeeds.
        try (Source source = Okio.source(f); BufferedSink sink = Okio.buffer(Okio.sink(f2))) {
            sink.writeAll(source);
        } catch (IOException e) {
            // Removes any partial copy so that a failed write leaves no truncated file behind.
            f2.delete();
            return null;
        }
        return f2;
    }

    /**
     * Core and splash listener. It starts the web app, moves the app's main view into rootView,
     * and shows load progress. Its fields hold the splash view, the started app and the progress
     * dialog between callbacks.
     */
    class WebappModeListener implements ICore.ICoreStatusListener, IOnCreateSplashView {
        View splashView = null;
        Activity activity = null;
        IApp app = null;
        ViewGroup rootView = null;
        ProgressDialog pd = null;

        public WebappModeListener(Activity activity, ViewGroup rootView) {
            this.activity = activity;
            this.rootView = rootView;
        }

        @Override
        public void onCoreInitEnd(ICore coreHandler) {

            //设置启动首页webapp应用id
            app = SDK.startWebApp(this.activity, "/apps/H50100111/", "{url:'http://www.baidu.com'}", new IWebviewStateListener() {
                @Override
                public Object onCallBack(int pType, Object pArgs) {
                    switch (pType) {
                        case -1:
                            // The webview's main view is hidden and detached from any old parent
                            // so it can be added here. Index 0 places it behind any child already
                            // in rootView, such as the splash.
                            IWebview webview = (IWebview) pArgs;
                            View webviewV = webview.obtainApp().obtainWebAppRootView().obtainMainView();
                            webviewV.setVisibility(View.INVISIBLE);
                            //设置隐藏，防止webview未显示时露白
                            if (webviewV.getParent() != null) {
                                ((ViewGroup) webviewV.getParent()).removeView(webviewV);
                            }
                            rootView.addView(webviewV, 0);
                            break;
                        case 0:
                            // Shows a progress dialog that starts at "0/100".
                            pd = ProgressDialog.show(activity, "加载中", "0/100");
                            break;
                        case 3:
                            if (pd != null) {
                                // pArgs is shown as a count out of 100; for example, 42 gives
                                // "42/100".
                                pd.setMessage(pArgs + "/100");
                            }
                            break;
                        case 1:
                            // Dismisses the dialog and clears the field so later progress calls
                            // skip it, then reveals the app's main view.
                            if (pd != null) {
                                pd.dismiss();
                                pd = null;
                            }
                            app.obtainWebAppRootView().obtainMainView().setVisibility(View.VISIBLE);

                            break;
                    }
                    return null;
                }
            }, this);

            app.setIAppStatusListener(new IApp.IAppStatusListener() {

                @Override
                public void onPause(IApp pausedApp, IApp resumedApp) {

                }

                @Override
                public boolean onStop() {
                    // On stop the app's main view is removed from rootView; returning false leaves
                    // the stop to go ahead.
                    rootView.removeView(app.obtainWebAppRootView().obtainMainView());

                    return false;
                }

                @Override
                public void onStart() {

                }

                @Override
                public String onStoped(boolean b, String s) {
                    return null;
                }
            });
        }

        @Override
        public void onCoreReady(ICore coreHandler) {
            // Sets up the SDK with the core handle, requests all features, and initialises the
            // image loader with the activity.
            SDK.initSDK(coreHandler);
            SDK.requestAllFeature();
            ImageLoaderUtil.initImageLoaderL(activity);
        }

        @Override
        public Object onCreateSplash(Context paramContext) {
            splashView = new FrameLayout(activity);
            // The splash is a FrameLayout showing the ic_splash image, added on top of rootView;
            // returning null leaves the view to the caller only through rootView.
            splashView.setBackgroundResource(R.mipmap.ic_splash);
            rootView.addView(splashView);
            return null;
        }

        @Override
        public void onCloseSplash() {
            // Removes the splash view added in onCreateSplash.
            rootView.removeView(splashView);
        }

        @Override
        public boolean onCoreStop() {
            return false;
        }
    }

    /**
     * Gives the proxy the root FrameLayout that holds the splash and the webview.
     */
    public FrameLayout obtainActivityContentView() {
        return rootView;
    }
}
