/*
 * Tests pieces of the viewer room: view binding, likes, gift pages and selection, received gift
 * bars and frame animations, sharing, topic tabs, chat colouring and the room pager. open prepares
 * each test. It creates a room for a fresh anchor, waits for the stored anchor id to match,
 * switches the stored id to a fresh viewer with the given coins, starts PullStreamActivity and
 * keeps its first-page fragment in f. Other helpers reach that fragment's private fields by
 * reflection (field), feed it broadcast frames (gift) and bind adapter rows directly (row).
 */
package com.syvidor.benben;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.Color;
import android.text.*;
import android.text.style.ForegroundColorSpan;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.*;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import cn.qssq666.giftmodule.periscope.GiftAnimLayout;

import com.syvidor.benben.adapter.*;
import com.syvidor.benben.bean.*;
import com.syvidor.benben.config.SystemDir;
import com.syvidor.benben.module.livevideo.*;
import com.syvidor.benben.module.livevideo.model.request.CreateRoomParam;
import com.syvidor.benben.module.livevideo.presenter.ServerPresenter;
import com.syvidor.benben.module.livevideo.socket.*;
import com.syvidor.benben.utils.*;
import com.syvidor.commoncore.utils.JSONUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;

import org.json.JSONArray;
import org.junit.*;
import org.junit.runner.RunWith;
import org.limlee.hiframeanimationlib.FrameAnimationView;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class RoomPartsTest {
    /**
     * Seeded from the clock like the other tests' counters; each open consumes two ids, one for
     * the anchor and one for the viewer.
     */
    private static int sUid = (int) (System.nanoTime() % 100000) + 1000;
    private PullStreamActivity a;
    private CustomStreamUiFragment f;
    private PreferenceProvider p;
    private String anchor;

    @After
    public void idle() {
        Await.idle();
    }

    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
    }

    /** A viewer with coins in a new anchor's room, once the gifts have come. */
    private void open(int coins) {
        p = MyApplication.mPreferenceProvider;
        anchor = "" + sUid++;
        String viewer = "" + sUid++;
        p.setToken("t");
        p.setId(anchor);
        Context app = RuntimeEnvironment.getApplication();
        new ServerPresenter(app).createRoom(new CreateRoomParam());
        // Room creation is taken as done once the stored anchor id equals the new anchor's id.
        Await.until("the room", () -> anchor.equals("" + p.getAnchorId()));
        p.setId(viewer);
        StubServer.credit(viewer, coins);
        // The intent's room is left empty; viewer and anchor are known only from the stored
        // preferences.
        Intent i = new Intent(app, PullStreamActivity.class).putExtra("data_key", new NewLiveRoomBean());
        a = Robolectric.buildActivity(PullStreamActivity.class, i).setup().get();
        // Page 0 of the room pager's adapter is the room UI fragment that the helpers inspect and
        // feed.
        f = (CustomStreamUiFragment) ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.vp_main)).getAdapter()).getItem(0);
        Await.until("the gifts", () -> pager() != null && pager().getAdapter() != null);
    }

    private ViewPager pager() {
        return a.findViewById(R.id.vp_gift);
    }

    private RecyclerView grid(int page) {
        // Reads the grid from the page fragment's view, so the page must have been shown first;
        // otherwise getView has nothing to return.
        return ((FragmentPagerAdapter) pager().getAdapter()).getItem(page).getView().findViewById(R.id.rlv_gift);
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        // Idles after every click so posted work and click re-enabling run before the next step.
        idle();
    }

    /**
     * Reads a private field of the fragment, first writing value into it when value is not null;
     * passing null therefore only reads.
     */
    private Object field(String name, Object value) {
        try {
            Field x = CustomStreamUiFragment.class.getDeclaredField(name);
            x.setAccessible(true);
            if (value != null) x.set(f, value);
            return x.get(f);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void gift(int id, String from, String zip) {
        // The stored user name becomes the gift's sender name, which is what the bar checks in
        // receivedGiftBarsAtMost3 expect.
        p.setUserName(from);
        // The payload is written with single quotes and turned into JSON by swapping them for
        // double quotes; zip names the gift's folder under the gift file directory.
        String ct = "{'gift_id':'" + id + "','gift_name':'g" + id + "','zip_addr':'" + zip + "','zip_name':'" + zip + "'}";
        // The frame is wrapped in a JSON array before being handed to the fragment's broadcast
        // listener.
        f.onBroadCastingListener(new JSONArray().put(SendMessageUtils.getSendGiftBean(ct.replace('\'', '"'))).toString());
        idle();
    }

    /** A fresh row of the adapter bound to pos. */
    private View row(AFinalRecyclerViewAdapter<?> ad, int pos) {
        // Creates a holder with view type 0 and binds it, so rows can be checked without a
        // laid-out RecyclerView.
        BaseRecyclerViewHolder h = ad.onCreateViewHolder(new FrameLayout(a), 0);
        ad.onBindViewHolder(h, pos);
        return h.itemView;
    }

    @Test
    public void bindingAndOneLike() throws Exception {
        open(0);
        // Every @BindView field must hold a view with the annotated id; the field name becomes the
        // failure message.
        for (Field x : CustomStreamUiFragment.class.getDeclaredFields()) {
            BindView b = x.getAnnotation(BindView.class);
            if (b != null) assertEquals(x.getName(), b.value(), ((View) field(x.getName(), null)).getId());
        }
        // Every id listed in onViewClicked's @OnClick must have a click listener attached.
        for (int id : CustomStreamUiFragment.class.getMethod("onViewClicked", View.class).getAnnotation(OnClick.class).value()) {
            assertTrue("" + id, a.findViewById(id).hasOnClickListeners());
        }
        int[] likes = {0};
        // An anonymous ServerPresenter subclass counts liveLike calls and sends nothing to the
        // server.
        field("mServerPresenter", new ServerPresenter(a) {
            @Override
            public void liveLike(String anchorId, int type) {
                likes[0]++;
            }
        });
        click(R.id.iv_like);
        click(R.id.iv_like);
        // Two like clicks, each followed by idle, must produce exactly one liveLike call.
        assertEquals(1, likes[0]);
    }

    @Test
    public void giftPagesOf8() {
        open(0);
        // 17 gifts at 8 per page make 8, 8 and 1, which is 3 pages.
        f.showGift(new ArrayList<>(Collections.nCopies(17, new GiftInfoBean())));
        click(R.id.iv_gift);
        assertEquals(3, pager().getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // Shows the page first so its fragment view exists before grid reads it.
            pager().setCurrentItem(i, false);
            idle();
            assertEquals(new int[]{8, 8, 1}[i], grid(i).getAdapter().getItemCount());
        }
    }

    @Test
    public void tappedGiftIsSelectedAloneAndSent() {
        open(100);
        click(R.id.iv_gift);
        GiftItemAdapter g = (GiftItemAdapter) grid(0).getAdapter();
        row(g, 3).performClick();
        // After tapping row 3, only item 3 of the first page is selected.
        for (int i = 0; i < 8; i++) assertEquals(i == 3, g.getItem(i).isSelect());
        click(R.id.tv_send_gift);
        TextView coins = a.findViewById(R.id.tv_bobi);
        // Polled because the new balance shows only after the server's answer arrives.
        Await.until("gift 4 (10 coins) paid", () -> "播币:90".contentEquals(coins.getText()));
    }

    @Test
    public void receivedGiftBarsAtMost3() {
        open(0);
        GiftAnimLayout bars = a.findViewById(R.id.galt_little_gift);
        for (int i = 1; i <= 4; i++) {
            gift(i, "U" + i, "");
            // The bars cap at 3, so after gifts 1 to 4 the counts are 1, 2, 3, 3, and the last bar
            // always shows the newest sender.
            assertEquals(Math.min(i, 3), bars.getChildCount());
            View name = bars.getChildAt(bars.getChildCount() - 1).findViewWithTag(GiftAnimLayout.TAG_NAME);
            assertEquals("U" + i, ((TextView) name).getText().toString());
        }
    }

    @Test
    public void giftFramesPlayWithNotice() throws Exception {
        open(0);
        String zip = "z" + System.nanoTime();
        // A folder name unique to each run, because Files.copy fails when the target file already
        // exists.
        File dir = new File(SystemDir.DIR_GIFT_FILE, zip + "/icon");
        dir.mkdirs();
        for (int i = 1; i <= 3; i++) Files.copy(new File("stubs/server/gifts/" + i + ".png").toPath(), new File(dir, i + ".png").toPath());
        // else idle() runs the notice's scroll, and the clock, to its end
        ShadowChoreographer.setPaused(true);
        gift(5, "Zed", zip);
        FrameAnimationView v = a.findViewById(R.id.frame_animation);
        assertTrue(v.isRunning());
        assertEquals(View.VISIBLE, v.getVisibility());
        ViewGroup roll = a.findViewById(R.id.roll_ads_msg);
        // The notice reads the sender's name, a colon and a phrase ending in the gift's name, g5.
        assertEquals("Zed:送了一个g5", ((TextView) roll.getChildAt(0)).getText().toString());
    }

    @Test
    public void weChatShareRefused() {
        open(0);
        // The share info loads asynchronously from the server, so share is clicked only after the
        // field is set.
        Await.until("the share info", () -> field("mShareInfoBean", null) != null);
        click(R.id.iv_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.llyt_wx_friend).performClick();
        assertEquals(CommonShareUtils.SHARE_FAILED, ShadowToast.getTextOfLatestToast());
        String log = ShadowLog.getLogsForTag("CommonShareUtils").toString();
        // The log must record scene 0 and the room URL, built from the server root, live/ and the
        // anchor's id.
        assertTrue(log, log.contains("scene=0 url=" + StubServer.root() + "live/" + anchor));
    }

    @Test
    public void oneTabSelected() {
        open(0);
        MainTuiJianSubTabAdapter t = new MainTuiJianSubTabAdapter(a);
        List<LiveTopicTagBean> tags = Arrays.asList(new LiveTopicTagBean(), new LiveTopicTagBean(), new LiveTopicTagBean());
        tags.get(0).setSelect(true);
        t.refreshList(tags);
        int[] picked = {-1};
        t.setOnButtonClickListener((tag, position) -> picked[0] = position);
        // Tapping row 2 must report position 2 to the listener and leave only tag 2 selected.
        row(t, 2).performClick();
        assertEquals(2, picked[0]);
        for (int i = 0; i < 3; i++) assertEquals(i == 2, tags.get(i).isSelect());
        // Rows are rebound after the tap, so the selected title's larger text size can be compared
        // with an unselected one.
        float big = ((TextView) row(t, 2).findViewById(R.id.tv_tab_title)).getTextSize();
        assertTrue(big > ((TextView) row(t, 0).findViewById(R.id.tv_tab_title)).getTextSize());
    }

    @Test
    public void anchorNameRed() {
        open(0);
        ChatListAdapter c = new ChatListAdapter(a);
        for (String uid : new String[]{"7", "8"}) {
            // A chat frame from uid 7 or uid 8, both sent to touid 7, with sender name Ann.
            String m = "{'msg':[{'_method_':'SendMsg','uid':'" + uid + "','touid':'7','uname':'Ann','ct':'hi'}]}";
            c.refreshList(Collections.singletonList(JSONUtils.jsonString2Bean(m.replace('\'', '"'), SocketResponseHeaderBean.class)));
            Spanned text = (Spanned) ((TextView) row(c, 0).findViewById(R.id.tv_chat)).getText();
            ForegroundColorSpan[] spans = text.getSpans(0, 3, ForegroundColorSpan.class);
            // Characters 0 to 3 cover the sender name; its last colour span must be red only when
            // the sender uid equals touid 7.
            assertEquals(uid.equals("7"), spans[spans.length - 1].getForegroundColor() == Color.RED);
        }
    }

    @Test
    public void roomPagerIgnoresSwipe() {
        open(0);
        ViewGroup pager = a.findViewById(R.id.vp_main);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // A down event must be neither intercepted nor consumed, so the room pager never starts a
        // swipe.
        assertFalse(pager.onInterceptTouchEvent(down) || pager.onTouchEvent(down));
    }
}
