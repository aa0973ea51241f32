/*
 * Tests the room's socket traffic end to end. enterRoom creates a free room and opens the viewer
 * screen. Once the screen's own enter notice sets the count to one, it connects a separate
 * socket.io client that joins the same room as uid 7. That client records every conn and broadcast
 * it hears in heard. Tests emit frames from it and watch the screen's counts, chat list and
 * dialogs react, or check what the app sent. The raw client is closed after each test.
 */
package com.syvidor.benben;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvidor.benben.module.livevideo.PullStreamActivity;
import com.syvidor.benben.module.livevideo.dialog.DialogHelper;
import com.syvidor.benben.module.livevideo.presenter.ServerPresenter;
import com.syvidor.benben.module.livevideo.socket.SendMessageUtils;
import com.syvidor.benben.module.livevideo.socket.SocketResponseBodyBean;
import com.syvidor.benben.module.livevideo.socket.SocketResponseHeaderBean;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The viewer screen's socket (through SocketIoUtils) and a raw socket.io client in one room. */
@RunWith(RobolectricTestRunner.class)
public class RoomSocketTest {
    /**
     * Socket callbacks add to the list from the client's own threads while the test thread reads
     * it, hence the copy-on-write list.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private Socket raw;
    private PullStreamActivity a;
    private String anchor, me;

    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
    }

    @After
    public void close() {
        Await.idle();
        if (raw != null) raw.close();
    }

    /** The app watches a fresh free room until its own enter notice counts it; then the raw client joins. */
    private void enterRoom() {
        anchor = BackendTest.uid();
        BackendTest.createRoom(anchor, "1");
        me = BackendTest.uid();
        a = BackendTest.watch(me, anchor);
        Await.until("own enter notice", () -> "1观看".equals(text(R.id.tv_guide_num)));
        // forceNew gives each test its own connection instead of a reused one.
        raw = IO.socket(URI.create(StubServer.root()), IO.Options.builder().setForceNew(true).build());
        raw.on("conn", args -> heard.add("conn")).on("broadcast", args -> heard.add(String.valueOf(args[0])));
        // Joins from the connect handler so the join is sent only after the connection is up, as
        // uid 7 in the anchor's room.
        raw.on(Socket.EVENT_CONNECT, args -> raw.emit("conn", "{\"uid\":\"7\",\"room_id\":\"" + anchor + "\",\"user_nickname\":\"raw\"}"));
        raw.connect();
        // The server's conn reply marks the join as complete.
        Await.until("raw handshake", () -> heard.contains("conn"));
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int chatCount() {
        return ((RecyclerView) a.findViewById(R.id.rlv_chat_list)).getAdapter().getItemCount();
    }

    private void awaitChat(String line) {
        RecyclerView rv = a.findViewById(R.id.rlv_chat_list);
        Await.until("chat line " + line, () -> {
            for (int i = 0; i < rv.getChildCount(); i++) {
                // Rows show the sender, a colon and the text, so a line is matched by its ending.
                if (((TextView) rv.getChildAt(i).findViewById(R.id.tv_chat)).getText().toString().endsWith(":" + line)) return true;
            }
            return false;
        });
    }

    /**
     * Builds a LinkMic invite (action 1, message type 10) from uid 7 to touid, wrapped in a header
     * with retcode 000000; toString produces the JSON frame.
     */
    private static String linkMic(String touid, String name) {
        SocketResponseBodyBean b = new SocketResponseBodyBean();
        b.set_method_("LinkMic");
        b.setAction("1");
        b.setMsgtype("10");
        b.setUid("7");
        b.setTouid(touid);
        b.setUname(name);
        SocketResponseHeaderBean h = new SocketResponseHeaderBean();
        h.setRetcode("000000");
        h.setMsg(Collections.singletonList(b));
        return h.toString();
    }

    @Test
    public void chatLineReachesTheOtherClient() {
        enterRoom();
        raw.emit("broadcast", SendMessageUtils.getSendChatMsgBean(anchor, "hello app"));
        awaitChat("hello app");
        ((TextView) a.findViewById(R.id.et_input_txt)).setText("hello raw");
        a.findViewById(R.id.iv_send).performClick();
        Await.until("raw hears the app", () -> heard.stream().anyMatch(s -> s.contains("hello raw")));
        awaitChat("hello raw");
    }

    @Test
    public void enterRaisesAndLeaveLowersCountNotBelowZero() {
        enterRoom();
        Await.until("raw's enter notice", () -> "2观看".equals(text(R.id.tv_guide_num)));
        // Three leave frames against a count of 2 must stop at 0, not go below it.
        for (int i = 0; i < 3; i++) raw.emit("broadcast", SendMessageUtils.getSendDisconnect());
        // Frames arrive in order, so once this chat line shows, the leave frames before it have
        // been handled.
        raw.emit("broadcast", SendMessageUtils.getSendChatMsgBean(anchor, "after leaves"));
        awaitChat("after leaves");
        assertEquals("0观看", text(R.id.tv_guide_num));
    }

    @Test
    public void heartRaisesLikeCount() {
        enterRoom();
        assertEquals("0", text(R.id.tv_like_count));
        raw.emit("broadcast", SendMessageUtils.getSendHeartBean());
        Await.until("like count", () -> "1".equals(text(R.id.tv_like_count)));
    }

    @Test
    public void anchorQuitFinishesViewerScreen() {
        enterRoom();
        BackendTest.login(anchor);
        new ServerPresenter(RuntimeEnvironment.getApplication()).quitRoom(anchor);
        Await.until("viewer screen finishes", a::isFinishing);
        // The raw client must also have heard the stopLive broadcast.
        assertTrue(heard.contains("[\"stopLive\"]"));
    }

    @Test
    public void linkMicInviteOpensDialogOnlyForItsAddressee() {
        enterRoom();
        // Clears the static shown flag first, so a value left by an earlier test cannot decide
        // whether a dialog opens.
        DialogHelper.isShow = false;
        raw.emit("broadcast", linkMic("99", "other"));
        // Only the second invite is addressed to this viewer, so exactly one dialog opens and it
        // names that inviter.
        raw.emit("broadcast", linkMic(me, "inviter"));
        Await.until("invite dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("inviter 邀请你进行连麦", ((TextView) d.findViewById(R.id.tv_friend_name)).getText().toString());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void malformedFramesAreDropped() {
        enterRoom();
        int before = chatCount();
        // Sends non-JSON text, an empty msg list, an entry without a method, a bare number array
        // and a LinkMic with no fields; none of them may add a chat line or close the screen.
        for (String bad : new String[]{"not json", "{\"msg\":[]}", "{\"msg\":[{\"uid\":\"7\"}]}", "[1]", "{\"msg\":[{\"_method_\":\"LinkMic\"}]}"}) {
            raw.emit("broadcast", bad);
        }
        raw.emit("broadcast", SendMessageUtils.getSendChatMsgBean(anchor, "still here"));
        awaitChat("still here");
        // Only the valid line after the bad frames is added.
        assertEquals(before + 1, chatCount());
        assertFalse(a.isFinishing());
    }
}
