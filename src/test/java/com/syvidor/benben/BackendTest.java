/*
 * Drives the live-video screens in Robolectric against the stub server, which is started once per
 * class. login stores a user's token, id and name in the shared preference provider. createRoom
 * has an anchor open a room through ServerPresenter and reads the room from the anchor-screen
 * intent that follows. watch opens the viewer screen on that anchor. Each test takes fresh ids
 * from uid so rooms and balances from other tests do not collide, and every wait goes through
 * Await.until because server answers arrive on the main looper.
 */
package com.syvidor.benben;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.syvidor.benben.bean.NewLiveRoomBean;
import com.syvidor.benben.module.livevideo.MyAdapter;
import com.syvidor.benben.module.livevideo.PullStreamActivity;
import com.syvidor.benben.module.livevideo.PushStreamActivity;
import com.syvidor.benben.module.livevideo.TestMainActivity;
import com.syvidor.benben.module.livevideo.model.request.CreateRoomParam;
import com.syvidor.benben.module.livevideo.presenter.ServerPresenter;
import com.syvidor.plugin.JiXiuPlugin;
import com.syvidor.plugin.SDK_WebApp;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.dcloud.common.DHInterface.IWebview;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    /**
     * Seeds ids from the clock so repeated runs against the same server start at different ids;
     * for example, a clock ending in 01234 gives a first id of 2234.
     */
    private static int sUid = (int) (System.nanoTime() % 100000) + 1000;

    @After
    public void idle() {
        Await.idle();
    }

    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
    }

    static void login(String uid) {
        // Token and user name are derived from the id (id 2234 gives t2234 and v2234), so every
        // user has distinct values.
        MyApplication.mPreferenceProvider.setToken("t" + uid);
        MyApplication.mPreferenceProvider.setId(uid);
        MyApplication.mPreferenceProvider.setUserName("v" + uid);
    }

    static String uid() {
        // Post-increments a static counter, so each call returns a new id. RoomSocketTest draws
        // from the same counter.
        return String.valueOf(sUid++);
    }

    /** The anchor opens a room through ServerPresenter; returns the room handed to the anchor screen. */
    static NewLiveRoomBean createRoom(String anchor, String liveType) {
        login(anchor);
        CreateRoomParam p = new CreateRoomParam();
        p.setLive_type(liveType);
        p.setTitle("room " + anchor);
        p.setUsername("anchor" + anchor);
        new ServerPresenter(RuntimeEnvironment.getApplication()).createRoom(p);
        return anchorScreen();
    }

    /** The room that the next started PushStreamActivity gets under data_key. */
    static NewLiveRoomBean anchorScreen() {
        // A one-element array lets the lambda keep the intent it finds.
        Intent[] i = new Intent[1];
        Await.until("the anchor screen", () -> {
            Intent n = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Each poll consumes one started intent. Intents for other screens are discarded, and
            // polling continues until a PushStreamActivity intent appears.
            if (n != null && n.getComponent() != null && n.getComponent().getClassName().equals(PushStreamActivity.class.getName())) i[0] = n;
            return i[0] != null;
        });
        return (NewLiveRoomBean) i[0].getSerializableExtra("data_key");
    }

    /** A viewer opens the anchor's room as JiXiuPlugin.pull does. */
    static PullStreamActivity watch(String viewer, String anchor) {
        login(viewer);
        // The intent's room carries only the viewer's user id, so the anchor reaches the screen
        // through the stored anchor id.
        MyApplication.mPreferenceProvider.setAnchorId(Integer.parseInt(anchor));
        NewLiveRoomBean room = new NewLiveRoomBean();
        room.setUser_id(Integer.parseInt(viewer));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PullStreamActivity.class).putExtra("data_key", room);
        return Robolectric.buildActivity(PullStreamActivity.class, i).setup().get();
    }

    static String playUrl(Activity a) {
        return ((TXCloudVideoView) a.findViewById(R.id.txcv_live)).getPlayUrl();
    }

    static void awaitToast(String text) {
        Await.until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void startVideoButtonsOpenAnchorScreenWithRoom() {
        TestMainActivity main = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        // Each pair is a button id and the user id the room must carry: startVideo gives 53 and
        // startVideo2 gives 4. Both rooms must be created, have an rtmp push URL and have live
        // type 2.
        for (int[] b : new int[][]{{R.id.startVideo, 53}, {R.id.startVideo2, 4}}) {
            main.findViewById(b[0]).performClick();
            NewLiveRoomBean room = anchorScreen();
            assertEquals(b[1], room.getUser_id());
            assertTrue(room.isCreate());
            assertTrue(room.getPush_url().startsWith("rtmp://"));
            assertEquals(2, room.getLive_type());
        }
    }

    @Test
    public void videoListShowsOpenRooms() {
        String anchor = uid();
        createRoom(anchor, "1");
        TestMainActivity main = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        main.findViewById(R.id.getVideoList).performClick();
        RecyclerView rv = main.findViewById(R.id.rv_livelist);
        Await.until("the list", () -> rv.getAdapter() != null);
        MyAdapter list = (MyAdapter) rv.getAdapter();
        // Walks the list from position 0 until it finds this anchor's title, because rooms opened
        // by other tests may come first.
        int pos = 0;
        while (!("room " + anchor).equals(list.getItem(pos).getTitle())) pos++;
        // Scrolls so the row gets laid out; findViewHolderForAdapterPosition returns null for rows
        // that are not bound.
        rv.scrollToPosition(pos);
        // Copied into an effectively final variable so the lambda can use it.
        int p = pos;
        Await.until("the room's row", () -> rv.findViewHolderForAdapterPosition(p) != null);
        View row = rv.findViewHolderForAdapterPosition(p).itemView;
        assertEquals("room " + anchor, ((TextView) row.findViewById(R.id.tv_room_title)).getText().toString());
        assertEquals("anchor" + anchor, ((TextView) row.findViewById(R.id.tv_room_anchor)).getText().toString());
    }

    @Test
    public void freeRoomStartsPlaying() {
        String anchor = uid();
        NewLiveRoomBean room = createRoom(anchor, "1");
        PullStreamActivity a = watch(uid(), anchor);
        // Playback counts as started once the video view's play URL equals the room's rtmp pull
        // URL. A free room must show no dialog.
        Await.until("playing", () -> room.getPull_info().getRtmp().equals(playUrl(a)));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void paidRoomNeedsCoinsToUnlock() {
        String anchor = uid(), viewer = uid();
        createRoom(anchor, "2");
        // The same viewer tries the paid room twice, first with a credit of 0 and then with a
        // credit of 10. The unlock price shown is 10 both times, so the first payment ends in a
        // refusal toast and a closed screen, and the second starts playback.
        for (int coins : new int[]{0, 10}) {
            StubServer.credit(viewer, coins);
            // Clears the recorded dialogs so getLatestDialog sees only this round's unlock dialog.
            ShadowDialog.reset();
            PullStreamActivity a = watch(viewer, anchor);
            Await.until("unlock dialog", () -> ShadowDialog.getLatestDialog() != null);
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals("10", ((TextView) d.findViewById(R.id.tv_unlock_amount_val)).getText().toString());
            d.findViewById(R.id.tv_pay_unlocking).performClick();
            if (coins == 0) {
                awaitToast("not enough coins");
                Await.until("screen closes", a::isFinishing);
            } else {
                Await.until("playing", () -> playUrl(a) != null);
                assertFalse(a.isFinishing());
            }
        }
    }

    @Test
    public void giftWithoutCoinsIsRefused() {
        String anchor = uid(), viewer = uid();
        createRoom(anchor, "1");
        PullStreamActivity a = watch(viewer, anchor);
        // The gift pager gets its adapter only after the gift list has arrived from the server.
        Await.until("the gift pages", () -> ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.vp_gift)).getAdapter() != null);
        a.findViewById(R.id.iv_gift).performClick();
        // The gift rows appear only after the gift button has opened the panel.
        Await.until("gift rows", () -> a.findViewById(R.id.rlv_gift) != null && ((RecyclerView) a.findViewById(R.id.rlv_gift)).getChildCount() > 0);
        ((RecyclerView) a.findViewById(R.id.rlv_gift)).getChildAt(0).performClick();
        a.findViewById(R.id.tv_send_gift).performClick();
        awaitToast("not enough coins");
        assertEquals("播币:0", ((TextView) a.findViewById(R.id.tv_bobi)).getText().toString());
        // The viewer's value at the stub server, read back through credit with 0 coins, must still
        // be 0 after the refused gift.
        assertEquals(0, StubServer.credit(viewer, 0));
    }

    @Test
    public void followHidesTheButton() {
        String anchor = uid();
        createRoom(anchor, "1");
        PullStreamActivity a = watch(uid(), anchor);
        View follow = a.findViewById(R.id.tv_attention);
        // Waits for playback before checking the button, so the visibility checked is the one
        // after the room has loaded.
        Await.until("playing", () -> playUrl(a) != null);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        Await.until("button hidden", () -> follow.getVisibility() == View.GONE);
    }

    @Test
    public void uploadedImageIsServed() throws Exception {
        login(uid());
        File f = File.createTempFile("avatar", ".png");
        // These bytes only need to come back unchanged from the served URL.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(f.toPath(), bytes);
        List<String> js = new ArrayList<>();
        JiXiuPlugin.callbackId = "cb";
        // A dynamic proxy implements IWebview and records every string passed to loadUrl; every
        // other method returns null.
        JiXiuPlugin.mWebView = (IWebview) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IWebview.class},
                (p, m, args) -> {
                    if (m.getName().equals("loadUrl")) js.add((String) args[0]);
                    return null;
                });
        SDK_WebApp web = Robolectric.buildActivity(SDK_WebApp.class).setup().get();
        web.uploadUserAvatar(new Photo(f.getName(), f.getPath()));
        Await.until("the page callback", () -> !js.isEmpty());
        String s = js.get(0);
        // The recorded script holds a JSON object. The text from the first '{' to the last '}' is
        // parsed, and its message field is the uploaded file's URL.
        String url = new JSONObject(s.substring(s.indexOf('{'), s.lastIndexOf('}') + 1)).getString("message");
        assertTrue(url, url.startsWith(StubServer.root() + "uploads/"));
        // Downloading that URL must return exactly the bytes that were written.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void requestWithoutTokenIsRefused() {
        TestMainActivity main = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        login(uid());
        // Clears the token after login, so the list request must be refused with a toast and the
        // list never gets an adapter.
        MyApplication.mPreferenceProvider.setToken("");
        main.findViewById(R.id.getVideoList).performClick();
        awaitToast("not logged in: no token");
        assertNull(((RecyclerView) main.findViewById(R.id.rv_livelist)).getAdapter());
    }
}
