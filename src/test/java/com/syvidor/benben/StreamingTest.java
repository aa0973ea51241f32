/*
 * Tests the anchor and viewer streaming screens against the stub server. createRoom signs the
 * anchor in, has the backend create a room and returns the intent that starts next. anchorScreen
 * launches PushStreamActivity from that intent, and fragment waits for the room layout and then
 * finds its CustomStreamUiFragment. The tests read TXCloudVideoView state (play URL, preview,
 * publishing, camera), toasts and logs to check playback, the licence refusal, a failed co-host
 * link and the uid put into socket frames.
 */
package com.syvidor.benben;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syvidor.benben.bean.NewLiveRoomBean;
import com.syvidor.benben.module.livevideo.CustomStreamUiFragment;
import com.syvidor.benben.module.livevideo.PullStreamActivity;
import com.syvidor.benben.module.livevideo.PushStreamActivity;
import com.syvidor.benben.module.livevideo.model.request.CreateRoomParam;
import com.syvidor.benben.module.livevideo.presenter.ServerPresenter;
import com.syvidor.benben.module.livevideo.socket.SendMessageUtils;
import com.syvidor.benben.module.livevideo.socket.SocketResponseHeaderBean;
import com.syvidor.benben.utils.PreferenceProvider;
import com.syvidor.commoncore.utils.JSONUtils;
import com.tencent.rtmp.TXLiveLicence;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.FragmentActivity;

@RunWith(RobolectricTestRunner.class)
public class StreamingTest {
    /**
     * Clock-seeded id counter, incremented by each test that needs a fresh anchor or viewer.
     */
    private static int next = (int) (System.nanoTime() % 100000) + 1000;

    @After
    public void idle() {
        Await.idle();
    }

    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
    }

    private static PreferenceProvider prefs() {
        return MyApplication.mPreferenceProvider;
    }

    /**
     * Stores the anchor id as well; createRoom passes the anchor for both arguments.
     */
    private static void signIn(int uid, int anchor) {
        prefs().setToken("t" + uid);
        prefs().setId("" + uid);
        prefs().setAnchorId(anchor);
    }

    /** The anchor creates a live room through the backend; returns the intent that opens its screen. */
    private static Intent createRoom(int anchor) {
        signIn(anchor, anchor);
        new ServerPresenter(RuntimeEnvironment.getApplication()).createRoom(new CreateRoomParam());
        Intent[] started = new Intent[1];
        // Takes the first started activity of any class, unlike BackendTest.anchorScreen, which
        // skips other screens.
        Await.until("the room", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    private static CustomStreamUiFragment fragment(FragmentActivity a) {
        Await.until("the room fragment", () -> a.findViewById(R.id.rlyt_parent) != null);
        // Optional.get throws if no such fragment exists, which fails the test.
        return (CustomStreamUiFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CustomStreamUiFragment).findFirst().get();
    }

    private static PushStreamActivity anchorScreen(int anchor) {
        PushStreamActivity a = Robolectric.buildActivity(PushStreamActivity.class, createRoom(anchor)).setup().get();
        fragment(a);
        return a;
    }

    @Test
    public void viewerSignInPlaysTheRoomUrlAndAnEmptySignatureDoesNot() {
        int anchor = next++, viewer = next++;
        NewLiveRoomBean room = (NewLiveRoomBean) createRoom(anchor).getSerializableExtra("data_key");
        signIn(viewer, anchor);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PullStreamActivity.class)
                .putExtra("data_key", new NewLiveRoomBean());
        PullStreamActivity a = Robolectric.buildActivity(PullStreamActivity.class, intent).setup().get();
        TXCloudVideoView live = a.findViewById(R.id.txcv_live);
        String url = room.getPull_info().getRtmp();
        Await.until("the play", () -> live.getPlayUrl() != null);
        // The viewer plays exactly the room's rtmp pull URL.
        assertEquals(url, live.getPlayUrl());

        // A second login with an empty user signature and a changed rtmp URL must not change the
        // play URL, and the screen must log a line mentioning the signature.
        room.setUserSig("");
        room.getPull_info().setRtmp(url + "_other");
        fragment(a).loginMLVB(true, room);
        // One idle runs any work posted by loginMLVB before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, live.getPlayUrl());
        assertTrue(ShadowLog.getLogsForTag("PullStreamActivity").stream().anyMatch(l -> l.msg.contains("signature")));
    }

    @Test
    public void anchorPreviewsButPublishIsRefusedByTheLicenceAndCameraSwitches() {
        PushStreamActivity a = anchorScreen(next++);
        TXCloudVideoView live = a.findViewById(R.id.txcv_live);
        // The publish refusal shows as the REFUSAL toast, while the camera preview still runs on
        // the front camera and the follow button stays hidden for the anchor.
        Await.until("the refusal", () -> TXLiveLicence.REFUSAL.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(live.isCameraPreview());
        assertFalse(live.isPublishing());
        assertTrue(live.isFrontCamera());
        assertEquals(View.GONE, a.findViewById(R.id.tv_attention).getVisibility());
        a.findViewById(R.id.iv_camera).performClick();
        assertFalse(live.isFrontCamera());
    }

    @Test
    public void failedCoHostPlayClosesTheLink() {
        int anchor = next++;
        PushStreamActivity a = anchorScreen(anchor);
        // Feeds a LinkMic frame with action 2, sent from a fresh uid to the anchor with an ftp
        // play URL; the toast then names that URL and both link views must be hidden.
        fragment(a).onBroadCastingListener("[{\"retcode\":\"000000\",\"msg\":[{\"_method_\":\"LinkMic\",\"action\":\"2\",\"uid\":\""
                + next++ + "\",\"touid\":\"" + anchor + "\",\"playurl\":\"ftp://bad\"}]}]");
        // String.valueOf turns a missing toast into "null", so the check does not throw before any
        // toast exists.
        Await.until("the link closed", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ftp://bad"));
        assertEquals(View.GONE, a.findViewById(R.id.txcv_link).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iv_close_link).getVisibility());
    }

    @Test
    public void getUIdIsTheStoredUserToken() {
        prefs().setId("1");
        // The token is made unique with the counter's current value, without advancing it.
        prefs().setUserToken("ut" + next);
        String frame = SendMessageUtils.getSendGiftBean("gift");
        // The uid inside a built gift frame must be the stored user token, not the stored id 1.
        assertEquals("ut" + next, JSONUtils.jsonString2Bean(frame, SocketResponseHeaderBean.class).getMsg().get(0).getUid());
    }
}
