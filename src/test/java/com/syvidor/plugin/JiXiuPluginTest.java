/*
 * Robolectric tests that call JiXiuPlugin's page-facing methods (pull, push, testFunctionAsync,
 * back) with the first page of a freshly built SDK_WebApp. They check the effects through shadows:
 * started intents, permission requests, and the javascript: URL the main web view last loaded,
 * which is how the plugin calls the page back. Tests that need the network call
 * StubServer.ensureRunning first. Each test takes a new user id from the static counter, so state
 * that a long-lived stub server keeps from earlier tests or runs does not carry over.
 */
package com.syvidor.plugin;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.syvidor.benben.Await;
import com.syvidor.benben.MyApplication;
import com.syvidor.benben.R;
import com.syvidor.benben.StubServer;
import com.syvidor.benben.bean.NewLiveRoomBean;
import com.syvidor.benben.module.livevideo.PullStreamActivity;
import com.syvidor.benben.module.livevideo.PushStreamActivity;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.internal.sdk.SDK;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The page's calls into JiXiuPlugin, made on the page that SDK_WebApp shows. */
@RunWith(RobolectricTestRunner.class)
public class JiXiuPluginTest {
    /**
     * Static so the count keeps rising across test instances, which JUnit creates anew for each
     * test. It is seeded from nanoTime so that separate runs use different ids; for example,
     * nanoTime % 100000 = 42 starts at 1042.
     */
    private static int sUid = (int) (System.nanoTime() % 100000) + 1000;
    private final Application app = RuntimeEnvironment.getApplication();
    private final JiXiuPlugin plugin = new JiXiuPlugin();
    private SDK_WebApp web;
    private IWebview page;

    @After
    public void idle() {
        Await.idle();
    }

    @Before
    public void open() {
        // setup() drives the activity through create, start and resume, so the SDK has a current
        // app whose first page the plugin can be called with.
        web = Robolectric.buildActivity(SDK_WebApp.class).setup().get();
        page = SDK.obatinFirstPage(SDK.obtainCurrentApp());
    }

    private void grant() {
        // With both permissions granted, pull and push open their screens instead of asking;
        // pullWithoutPermissionsAsksForThem leaves this out on purpose.
        shadowOf(app).grantPermissions(CAMERA, RECORD_AUDIO);
    }

    private Intent started(Class<?> screen) {
        // Pops the next started activity. If none was started, getComponent fails on null, so
        // async callers wait first.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String lastUrl() {
        // Reads the page callback, which arrives as the URL last loaded into the app's main web
        // view.
        return shadowOf((WebView) page.obtainApp().obtainWebAppRootView().obtainMainView()).getLastLoadedUrl();
    }

    @Test
    public void pullOpensTheAudienceScreen() throws Exception {
        grant();
        int uid = ++sUid;
        // Arguments in order: token, user id, user name, anchor id, all as strings. The anchor id
        // is uid + 1 so the assertions can tell it apart from the user id.
        plugin.pull(page, new JSONArray("[\"tok\",\"" + uid + "\",\"Ann\",\"" + (uid + 1) + "\"]"));
        NewLiveRoomBean bean = (NewLiveRoomBean) started(PullStreamActivity.class).getSerializableExtra("data_key");
        assertEquals("Ann", bean.getUserName());
        assertEquals(uid, bean.getUser_id());
        assertEquals(uid + 1, MyApplication.mPreferenceProvider.getAnchorId());
        assertEquals("tok", MyApplication.mPreferenceProvider.getToken());
    }

    @Test
    public void pullWithoutPermissionsAsksForThem() throws Exception {
        plugin.pull(page, new JSONArray("[\"tok\",\"7\",\"Ann\",\"8\"]"));
        ShadowActivity.PermissionsRequest request = shadowOf(web).getLastRequestedPermission();
        // Without grant(), pull requests camera and microphone with code 100 instead of opening
        // the audience screen.
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{CAMERA, RECORD_AUDIO}, request.requestedPermissions);
        // Robolectric records the permission request as a started activity with this action; the
        // null after it shows that the audience screen was not started as well.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushCreatesTheRoomAndOpensTheAnchorScreen() throws Exception {
        // The anchor screen is started after push returns, not during the call, hence the
        // Await.until below.
        StubServer.ensureRunning();
        grant();
        String uid = "" + ++sUid;
        // The room goes as one JSON string in the first array slot; the same uid serves as both
        // user_token and userid.
        plugin.push(page, new JSONArray().put(new JSONObject().put("token", "tok").put("user_token", uid)
                .put("username", "Bob").put("userid", uid).put("title", "Sale").toString()));
        Await.until("the anchor screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        NewLiveRoomBean room = (NewLiveRoomBean) started(PushStreamActivity.class).getSerializableExtra("data_key");
        assertTrue(room.isCreate());
        assertEquals("Sale", room.getTitle());
        assertEquals(uid, "" + room.getUser_id());
        assertEquals(uid, "" + MyApplication.mPreferenceProvider.getAnchorId());
    }

    private Intent album(String callbackId) throws Exception {
        plugin.testFunctionAsync(page, new JSONArray().put(callbackId));
        ShadowActivity.IntentForResult request = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(101, request.requestCode);
        assertEquals(EasyPhotosActivity.class.getName(), request.intent.getComponent().getClassName());
        return request.intent;
    }

    @Test
    public void pickedPhotoIsCopiedUploadedAndItsUrlCalledBack() throws Exception {
        StubServer.ensureRunning();
        MyApplication.mPreferenceProvider.setToken("tok");
        MyApplication.mPreferenceProvider.setId("" + ++sUid);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File png = new File("stubs/server/gifts/1.png");
        File photo = new File(dir, "照片.png");
        Files.copy(png.toPath(), photo.toPath());
        ArrayList<Photo> picked = new ArrayList<>();
        picked.add(new Photo(photo.getName(), photo.getPath()));
        // Feeds back what the album gives on a tap: RESULT_OK with the picked list under the
        // EasyPhotos result key.
        shadowOf(web).receiveResult(album("cb1"), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", picked));
        // The upload finishes later; the callback has arrived once a javascript: URL has been
        // loaded.
        Await.until("the callback", () -> lastUrl().startsWith("javascript:"));
        String prefix = "javascript:plus.bridge.callbackFromNative(\"cb1\", {\"status\":1,\"message\":\"";
        // The callback JSON may escape slashes as \/; unescaping them lets the URL be compared and
        // fetched.
        String url = lastUrl().replace("\\/", "/");
        // The upload is served under uploads/ on the stub server and ends in .jpg, although a PNG
        // was picked.
        assertTrue(url, url.startsWith(prefix + StubServer.root() + "uploads/") && url.endsWith(".jpg\",\"keepCallback\":false})"));
        // Only the original file is left in Pictures: the plugin leaves no copy of its own there,
        // and the photo keeps its name.
        assertArrayEquals(new String[]{"照片.png"}, dir.list());
        // Cuts out the text between the prefix and the ","keep tail, which is the uploaded file's
        // URL. It then checks that the server returns the source PNG byte for byte.
        try (InputStream in = new URL(url.substring(prefix.length(), url.indexOf("\",\"keep"))).openStream()) {
            assertArrayEquals(Files.readAllBytes(png.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void cancelledAlbumCallsBackEmpty() throws Exception {
        // A cancelled album passes null data. The callback comes with status 1 and an empty
        // message before receiveResult returns, so no wait is needed.
        shadowOf(web).receiveResult(album("cb2"), Activity.RESULT_CANCELED, null);
        assertEquals("javascript:plus.bridge.callbackFromNative(\"cb2\", {\"status\":1,\"message\":\"\",\"keepCallback\":false})", lastUrl());
    }

    @Test
    public void backReturnsToTheLiveScreenThatOpenedThePage() {
        StubServer.ensureRunning();
        Intent intent = new Intent(app, PullStreamActivity.class).putExtra("data_key", new NewLiveRoomBean());
        PullStreamActivity live = Robolectric.buildActivity(PullStreamActivity.class, intent).setup().get();
        // The test waits for the chat button rather than trusting that setup alone has put it in
        // place.
        Await.until("the chat button", () -> live.findViewById(R.id.iv_msg) != null);
        // Drops whatever setup started, so started() sees only the page opened by the click.
        shadowOf(app).clearNextStartedActivities();
        live.findViewById(R.id.iv_msg).performClick();
        started(SDK_WebApp.class);
        plugin.back(page, new JSONArray());
        started(PullStreamActivity.class);
        // After back, FROM_ACTIVITY is left empty.
        assertEquals("", MyApplication.FROM_ACTIVITY);
    }
}
