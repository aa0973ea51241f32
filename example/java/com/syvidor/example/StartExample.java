/*
 * Drives one or more JiXiuPlugin methods under Robolectric the way a page of SDK_WebApp would. It
 * starts the stub server, seeds a picture, grants camera and microphone, builds SDK_WebApp, and
 * finds its first page and WebView. It then loads the plug-in class that the assets'
 * dcloud_properties.xml names for the feature. Each call is invoked by reflection and followed by
 * a four-second window in which started screens are opened through open and new javascript: URLs
 * are printed. Afterwards the visible texts of those screens, found through views, are printed.
 */
package com.syvidor.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.syvidor.benben.StubServer;
import com.syvidor.plugin.SDK_WebApp;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.internal.sdk.SDK;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The start: the runtime's part for the page's call(s) named by -Dcall and -Dargs. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * The application that every shadow call below works on; open and feature read from it too.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SDK_WebApp web;

    @Test
    public void run() throws Exception {
        StubServer.ensureRunning();
        // -Dcall is a comma-separated list of method names, run in order; without the property the
        // single call is pull.
        String[] calls = System.getProperty("call", "pull").split(",");
        JSONArray all = new JSONArray(System.getProperty("args", "[]"));
        // With one call, -Dargs is that call's own argument array, so it is wrapped to make
        // getJSONArray(0) return it: -Dargs=["a"] becomes [["a"]]. With several calls, -Dargs must
        // already hold one array per call, in call order.
        if (calls.length == 1) all = new JSONArray().put(all);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The public Pictures folder gets a copy of a stub gift image so a photo picker has at
        // least one item to list.
        pictures.mkdirs();
        Files.copy(new File("stubs/server/gifts/1.png").toPath(), new File(pictures, "礼物.png").toPath());
        // Granted up front so a camera or microphone permission check finds both granted and
        // raises no request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        web = Robolectric.buildActivity(SDK_WebApp.class).setup().get();
        // Runs the main-thread work queued during setup, so the first page exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        IWebview page = SDK.obatinFirstPage(SDK.obtainCurrentApp());
        WebView view = (WebView) page.obtainApp().obtainWebAppRootView().obtainMainView();
        // The plug-in class name comes from the feature table, and the class needs a no-argument
        // constructor.
        Object plugin = Class.forName(feature("JiXiuPlugin")).getDeclaredConstructor().newInstance();
        String shown = "";
        for (int i = 0; i < calls.length; i++) {
            System.out.println("== JiXiuPlugin." + calls[i] + "(" + all.getJSONArray(i) + ")");
            // Every method called this way must take (IWebview, JSONArray); a missing one fails
            // with NoSuchMethodException.
            plugin.getClass().getMethod(calls[i], IWebview.class, JSONArray.class).invoke(plugin, page, all.getJSONArray(i));
            List<Activity> screens = new ArrayList<>();
            // Polls in 20 ms steps for the full four seconds, even if the call finishes sooner.
            for (long end = System.currentTimeMillis() + 4000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                // Robolectric only records started activities; each one is built here through open
                // so its screen actually runs.
                Intent intent = shadowOf(app).getNextStartedActivity();
                if (intent != null && intent.getComponent() != null) screens.add(open(intent));
                String url = shadowOf(view).getLastLoadedUrl();
                // A callback shows up as a javascript: URL loaded into the WebView. shown keeps
                // the last URL seen, so the same URL is printed only once while it stays the last
                // one.
                if (url != null && url.startsWith("javascript:") && !url.equals(shown)) System.out.println("callback: " + url);
                shown = url;
            }
            for (Activity screen : screens) {
                System.out.println("screen: " + screen.getClass().getName());
                for (View v : views(screen.getWindow().getDecorView(), new ArrayList<>())) {
                    // Only shown, non-empty TextViews are printed, buttons included, in the
                    // parent-first order that views gives.
                    if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0) System.out.println("  text: " + ((TextView) v).getText());
                }
            }
            // The result is reported per call, so a call that starts nothing still says so.
            if (screens.isEmpty()) System.out.println("no screen started");
        }
    }

    /** The plug-in class registered for the feature. */
    private String feature(String name) throws Exception {
        // Returns the value attribute of the first feature element whose name attribute matches;
        // if none matches, it falls through to the IllegalStateException. The stream is closed in
        // both cases.
        try (InputStream in = app.getAssets().open("data/dcloud_properties.xml")) {
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("feature");
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                if (name.equals(e.getAttribute("name"))) return e.getAttribute("value");
            }
        }
        throw new IllegalStateException("no " + name);
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Built with the intent so the screen can read its extras, then taken through create,
        // start and resume.
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        if (screen instanceof EasyPhotosActivity) {
            // the user picks the first photo, or backs out
            for (View v : views(screen.getWindow().getDecorView(), new ArrayList<>())) {
                // Clicks position 0 of every non-empty ListView found; a null item view still
                // reaches the list's item-click listener.
                if (v instanceof ListView && ((ListView) v).getCount() > 0) ((ListView) v).performItemClick(null, 0, 0);
            }
            // If the click did not finish the picker, backing out ends it, so it always closes
            // either with a pick or as cancelled.
            if (!screen.isFinishing()) screen.onBackPressed();
            // Hands the picker's result code and data to SDK_WebApp as the result for this same
            // intent.
            shadowOf(web).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        return screen;
    }

    /**
     * Collects the view and all its descendants depth-first, parent before children, into out and
     * returns out; a plain View adds only itself.
     */
    private static List<View> views(View view, List<View> out) {
        out.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
