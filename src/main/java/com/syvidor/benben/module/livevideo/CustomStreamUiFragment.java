/*
 * Draws and drives the overlay of a live video room, used both by the anchor who streams and by a
 * viewer who watches; the constructor that was called decides the mode, because only one of
 * anchorCallback or callback is set. Clicks and HTTP requests go through ServerPresenter, whose
 * replies come back through the PresenterListener methods here, such as showGift, loginMLVB,
 * unlockSuccess and getFriendList. Room events arrive as socket broadcasts in
 * onBroadCastingListener and are parsed in disposeBroadCastMessage. View changes are then posted
 * to mHandler on the main looper or run through runOnUiThread. Link-mic invitations use a small
 * protocol in which each broadcast carries an action code: 1 invite, 2 accept, 3 reject, 4 close.
 */
package com.syvidor.benben.module.livevideo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qssq666.giftmodule.bean.GiftDemoModel;
import cn.qssq666.giftmodule.bean.UserDemoInfo;
import cn.qssq666.giftmodule.interfacei.UserInfoI;
import cn.qssq666.giftmodule.periscope.GiftAnimLayout;

import com.syvidor.benben.MyApplication;
import com.syvidor.benben.R;
import com.syvidor.benben.adapter.AFinalRecyclerViewAdapter;
import com.syvidor.benben.adapter.ChatListAdapter;
import com.syvidor.benben.adapter.GiftAdapter;
import com.syvidor.benben.adapter.LookLiveGiftBarAdapter;
import com.syvidor.benben.api.NetUrlUtils;
import com.syvidor.benben.base.LazyBaseFragments;
import com.syvidor.benben.bean.FriendList;
import com.syvidor.benben.bean.GiftInfoBean;
import com.syvidor.benben.bean.NewLiveRoomBean;
import com.syvidor.benben.bean.ProductBean;
import com.syvidor.benben.bean.ShareInfoBean;
import com.syvidor.benben.config.SystemDir;
import com.syvidor.benben.module.livevideo.adapter.InviteListAdapter;
import com.syvidor.benben.module.livevideo.dialog.DialogHelper;
import com.syvidor.benben.module.livevideo.dialog.InitView;
import com.syvidor.benben.module.livevideo.liveroom.roomutil.commondef.AnchorInfo;
import com.syvidor.benben.module.livevideo.presenter.ServerPresenter;
import com.syvidor.benben.module.livevideo.presenter.TencentPresenter;
import com.syvidor.benben.module.livevideo.socket.CTMessageBean;
import com.syvidor.benben.module.livevideo.socket.SendMessageUtils;
import com.syvidor.benben.module.livevideo.socket.SocketCallbackListener;
import com.syvidor.benben.module.livevideo.socket.SocketIoUtils;
import com.syvidor.benben.module.livevideo.socket.SocketResponseBodyBean;
import com.syvidor.benben.module.livevideo.socket.SocketResponseHeaderBean;
import com.syvidor.benben.utils.CommonShareUtils;
import com.syvidor.benben.utils.FileUtils;
import com.syvidor.benben.widget.RollAdsLayout;
import com.syvidor.commoncore.utils.ImageUtils;
import com.syvidor.commoncore.utils.JSONUtils;
import com.syvidor.commoncore.utils.LogUtils;
import com.syvidor.commoncore.utils.StringUtils;
import com.syvidor.commoncore.utils.ToastUtils;
import com.syvidor.commoncore.widget.CircleImageView;
import com.syvidor.plugin.SDK_WebApp;
import com.suke.widget.SwitchButton;

import io.dcloud.feature.internal.sdk.SDK;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.limlee.hiframeanimationlib.FrameAnimationView;
import org.limlee.hiframeanimationlib.FrameDrawable;

/**
 * Every server reply and every socket event reaches this fragment through the overridden listener
 * methods below, so those methods must keep their signatures in step with
 * ServerPresenter.PresenterListener and SocketCallbackListener.
 */
public class CustomStreamUiFragment extends LazyBaseFragments implements ServerPresenter.PresenterListener, SocketCallbackListener {

    /**
     * These are the message codes that mHandler handles. Codes 0 to 4 are room events and codes 50
     * to 53 are link-mic steps. A Message whose what is never set keeps the default 0, so it is
     * handled as REFRESH_RECYCLERVIEW.
     */
    private static final int SHOW_GIFT_ANMITION = 2;
    private static final int REFRESH_RECYCLERVIEW = 0;
    private static final int REFRESH_ENTER_ROOM_USER = 1;
    private static final int SHOW_RED_ENVELOPES_VIEW = 3;
    private static final int REFRESH_HEART_INFO = 4;
    private static final int SHOW_LINK_MIC_DIALOG = 50;
    private static final int SHOW_LINK_MIC_ING = 51;
    private static final int SHOW_LINK_MIC_REJECT = 52;
    private static final int SHOW_LINK_MIC_CLOSE = 53;

    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.iv_live_link)
    ImageView ivLiveLink;
    @BindView(R.id.iv_gift)
    ImageView ivGift;
    @BindView(R.id.iv_live_close)
    ImageView ivLiveClose;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_open_vip)
    TextView tvOpenVip;
    @BindView(R.id.tv_guide_num)
    TextView tvGuideNum;

    @BindView(R.id.tv_guide_num_bak)
    TextView tvGuideNumBak;
    @BindView(R.id.tv_like_count)
    TextView tvLikeCount;
    @BindView(R.id.tv_username)
    TextView tvUsername;

    @BindView(R.id.rlv_chat_list)
    RecyclerView rlvChatList;
    @BindView(R.id.rlyt_parent)
    RelativeLayout rlytParent;
    @BindView(R.id.tv_bobi)
    TextView tvBobi;
    @BindView(R.id.vp_gift)
    ViewPager vpGift;
    @BindView(R.id.rlyt_gift)
    RelativeLayout rlytGift;
    @BindView(R.id.frame_animation)
    FrameAnimationView frameAnimation;
    @BindView(R.id.galt_little_gift)
    GiftAnimLayout galtLittleGift;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.in_product)
    RelativeLayout inProduct;
    @BindView(R.id.iv_product_img)
    ImageView ivProductImg;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.roll_ads_msg)
    RollAdsLayout rollAdsMsg;
    @BindView(R.id.et_input_txt)
    EditText etInputTxt;


    //网络请求P层
    protected ServerPresenter mServerPresenter;
    //礼物数据
    protected List<GiftInfoBean> mGiftCategoryInfoBeanList;
    //直播房间信息
    protected NewLiveRoomBean mNewLiveRoomBean;
    /**
     * Created in initGiftAnim and handed to galtLittleGift, which uses it to render the small gift
     * bars.
     */
    private LookLiveGiftBarAdapter lookLiveGiftBarAdapter;

    /**
     * Guards the like button so that one tap sends one like per session. loginMLVB also sets it
     * from the room's is_like, so a viewer who has already liked the anchor cannot send another
     * like.
     */
    private boolean isLiked = false;
    private ShareInfoBean mShareInfoBean;
    private TencentPresenter mTencentPresenter;
    private ChatListAdapter mAdapter;
    private InviteListAdapter mOnlineAnchorAdapter;
    private SwitchButton mInviteSwitch;
    /**
     * Holds the header of the socket message being dispatched. disposeBroadCastMessage resets it
     * to null first, so a message that fails to parse is never confused with the previous one.
     */
    private SocketResponseHeaderBean mCurrentMsg;
    /**
     * Chat, join, gift, red-envelope and system messages are appended here. The entries are the
     * same objects that go to the chat adapter, so a later edit to one is seen in both places.
     */
    private LinkedList<SocketResponseHeaderBean> mResponseHeaderBeanList = new LinkedList<>();
    /**
     * Viewer count, seeded in unlockSuccess. disposeBroadCastMessage changes it on the socket
     * callback and mHandler displays it.
     */
    private long mLookNum = 0;
    /**
     * Holds the red-envelope id taken from the most recent create message, which has action 80 and
     * msgtype 1.
     */
    private int mRedEnvelopesId = 0;
    private long mHeartNum = 0;
    //当前选中的礼物
    private GiftInfoBean mCurrentGift;
    //主播回调
    protected AnchorStreamCallback anchorCallback;
    //用户回调
    protected UserStreamCallback callback;

    /**
     * Uid of the user in the current link-mic session. It is set when this side accepts an invite
     * and cleared to an empty string by closeLinkMic.
     */
    private String linkMicUid;

    /**
     * Anchor-mode constructor. Here callback stays null, and the code tests these two fields for
     * null to choose between anchor and viewer behaviour.
     */
    public CustomStreamUiFragment(AnchorStreamCallback anchorCallback) {
        this.anchorCallback = anchorCallback;
    }


    /**
     * Viewer-mode constructor. Here anchorCallback stays null, so camera switching and starting a
     * link mic do nothing in this mode.
     */
    public CustomStreamUiFragment(UserStreamCallback userCallback) {
        this.callback = userCallback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_custom_stream_ui;
    }

    @OnClick({R.id.iv_camera, R.id.iv_live_link, R.id.iv_gift, R.id.iv_live_close, R.id.tv_attention, R.id.tv_open_vip, R.id.llyt_product
            , R.id.iv_msg, R.id.iv_send, R.id.iv_like, R.id.iv_share, R.id.iv_product_img, R.id.tv_product_name, R.id.tv_product_price, R.id.tv_send_gift
            , R.id.llyt_top_bar, R.id.llyt_bottom_bar})
    public void onViewClicked(View view) {
        // Handles every view id listed in @OnClick. An id that is bound there but has no case
        // here, such as llyt_top_bar or llyt_bottom_bar, falls through the switch with no effect.
        switch (view.getId()) {
            case R.id.iv_camera:
                //切换摄像头
                if (anchorCallback != null) {
                    anchorCallback.switchCamera();
                }
                break;
            // Only requests the friend list. The invite dialog is built later in getFriendList,
            // once the presenter replies.
            case R.id.iv_live_link:
                //连麦（邀请）
                mServerPresenter.getFriendList();
                break;
            // If the gift list is already loaded, this shows the panel and refreshes the balance.
            // Otherwise it only requests the list, and the panel stays hidden on this tap;
            // showGift builds the pages when the list arrives.
            case R.id.iv_gift:
                //礼物
                if (mGiftCategoryInfoBeanList != null && mGiftCategoryInfoBeanList.size() > 0) {
                    //显示礼物面板
                    rlytGift.setVisibility(View.VISIBLE);
                    //刷新播币
                    mServerPresenter.loadBobi();
                } else {
                    mServerPresenter.getGiftList();
                }
                break;
            case R.id.iv_live_close:
                //关闭房间
                closeRoom();
                break;
            case R.id.tv_attention:
                //关注主播
                attentionAnchor(tvAttention);
                break;
            // Sends a count of "1" of the selected gift to the anchor id. Nothing is sent while no
            // gift has been picked, because mCurrentGift is set only by the GiftFragment selection
            // callback wired up in showGift.
            case R.id.tv_send_gift:
                //赠送礼物
                if (mCurrentGift != null && !StringUtils.isEmpty(mCurrentGift.getId())) {
                    mServerPresenter.sendGift("" + MyApplication.mPreferenceProvider.getAnchorId(), mCurrentGift.getId(), "1");
                }
                break;
            case R.id.tv_open_vip:
                mServerPresenter.checkLiveVipInfo("" + MyApplication.mPreferenceProvider.getAnchorId());
                break;
            case R.id.iv_send:
                sendMsg();
                break;
            case R.id.iv_msg:
                // Loads the chat page into the web SDK's first page before SDK_WebApp is launched.
                // The query carries this user's id, the room name, the anchor id as chatid,
                // device=1 and this fragment's TAG. A failed load is only printed, and the
                // activity still starts.
                try {
                    SDK.obatinFirstPage(SDK.obtainCurrentApp())
                            .loadUrl("file:///android_asset/apps/H50100111/www/public/chat.html?userid="+MyApplication.mPreferenceProvider.getId()+"&name="+mNewLiveRoomBean.getLiveName()+"&chatid="+MyApplication.mPreferenceProvider.getAnchorId()+"&device=1&fromtype="+TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(mContext, SDK_WebApp.class);

                // Records the host activity's simple class name in the shared FROM_ACTIVITY field
                // before the web activity opens.
                MyApplication.FROM_ACTIVITY = mContext.getClass().getSimpleName();
                mContext.startActivity(intent);
                break;
            // All four product views share this branch. It loads the goods detail page for
            // goods_info's id and then opens SDK_WebApp, the same way the chat branch does.
            case R.id.llyt_product:
            case R.id.iv_product_img:
            case R.id.tv_product_name:
            case R.id.tv_product_price:
                //跳转到商品
                SDK.obatinFirstPage(SDK.obtainCurrentApp())
                        .loadUrl("file:////android_asset/apps/H50100111/www/public/spike_detail.html?goodsid=" + mNewLiveRoomBean.getGoods_info().getId() + "&device=1");
                Intent productIntent = new Intent(mContext, SDK_WebApp.class);
                MyApplication.FROM_ACTIVITY = mContext.getClass().getSimpleName();
                mContext.startActivity(productIntent);
                break;
            // Only the first tap sends a like, with a count of 1. After that isLiked stays true,
            // so later taps do nothing.
            case R.id.iv_like:
                if (!isLiked) {
                    isLiked = true;
                    mServerPresenter.liveLike("" + MyApplication.mPreferenceProvider.getAnchorId(), 1);
                }
                break;
            // Both share buttons pass mShareInfoBean exactly as it stands, which is null until
            // getShareInfo has run, and then close the dialog.
            case R.id.iv_share:
                //打开分享
                DialogHelper.showBottomDialog(mContext, R.layout.dialog_live_share, new InitView() {
                    @Override
                    public void initView(final AlertDialog dialog, View view) {
                        //取消
                        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        //微信
                        view.findViewById(R.id.llyt_wx_circle).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonShareUtils.getInstance().toShareWxCircle(mContext, mShareInfoBean);
                                dialog.dismiss();
                            }
                        });
                        view.findViewById(R.id.llyt_wx_friend).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonShareUtils.getInstance().toShareWxFriend(mContext, mShareInfoBean);
                                dialog.dismiss();
                            }
                        });
                    }
                });
                break;
        }
    }

    public void setmTencentPresenter(TencentPresenter presenter) {
        this.mTencentPresenter = presenter;
    }

    /**
     * Connects only when the room bean has a non-empty socket url. The listener is registered
     * before connect so that onConnect reaches this fragment, and onConnect then sends the
     * handshake.
     */
    private void initSocket() {
        if (mNewLiveRoomBean != null && !StringUtils.isEmpty(mNewLiveRoomBean.getSocket_url())) {
            LogUtils.e(TAG, "socket 开始连接..." + mNewLiveRoomBean.getSocket_url());
            SocketIoUtils.getInstance().setSocketCallbackListener(this).connect(mNewLiveRoomBean.getSocket_url());
        }
    }


    @Override
    public void initView() {

    }

    /**
     * The order matters here: the presenter must exist before any request or click. The room bean
     * must be read before the views and the socket use it. The chat adapter and the gift bars are
     * set up after the socket connect call.
     */
    @Override
    public void initData() {
        rollAdsMsg.setLoop(false);

        // Every later request and every click handler goes through this presenter, and this
        // fragment receives its replies.
        mServerPresenter = new ServerPresenter(mContext);
        mServerPresenter.setPresenterListener(this);
        mServerPresenter.getGiftList();

        // The creator must put a NewLiveRoomBean in the arguments under "data_key". It may be
        // replaced later by the server copy in loginMLVB.
        this.mNewLiveRoomBean = (NewLiveRoomBean) getArguments().getSerializable("data_key");
        if (mNewLiveRoomBean != null) {
            // The product strip is filled only when goods_info exists. Its image path is relative
            // here, so BASE_IMG_URL is prefixed.
            if(mNewLiveRoomBean.getGoods_info()!=null){
                tvProductName.setText(mNewLiveRoomBean.getGoods_info().getGoods_name());
                ImageUtils.getPic( NetUrlUtils.BASE_IMG_URL + mNewLiveRoomBean.getGoods_info().getTitle_pic(), ivProductImg, mContext);
                tvProductPrice.setText("¥:" + mNewLiveRoomBean.getGoods_info().getGoods_price());
            }
            tvUsername.setText(mNewLiveRoomBean.getLiveName());
            // The avatar is loaded here only when the host is PushStreamActivity. Viewers get
            // their avatar later, from liveAvatar, in unlockSuccess.
            if (mContext instanceof PushStreamActivity) {
                ImageUtils.getPic(mNewLiveRoomBean.getAvatar(), civAvatar, mContext);
            }
        }

        //主播不显示商品
        if(mNewLiveRoomBean.isCreate()){
            // For the room's creator, meaning the anchor, the product strip is hidden and the
            // input hint addresses everyone. Viewers see the strip, and their hint addresses the
            // anchor.
            inProduct.setVisibility(View.GONE);
            etInputTxt.setHint("跟大家聊点什么...");
        }else{
            inProduct.setVisibility(View.VISIBLE);
            etInputTxt.setHint("跟主播聊点什么...");
        }

        // Only viewer mode asks for the live info. Anchor mode already has its room in the
        // arguments.
        if (callback != null) {
            //获取直播信息
            mServerPresenter.getLivesInfo(MyApplication.mPreferenceProvider.getAnchorId());
        }
        //分享信息
        mServerPresenter.loadShareInfo("" + MyApplication.mPreferenceProvider.getAnchorId());
        //初始化SocketIO
        initSocket();
        //初始化聊天列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        // Vertical and not reversed: addChatList appends each new message at the end and scrolls
        // to it.
        rlvChatList.setLayoutManager(layoutManager);
        mAdapter = new ChatListAdapter(mContext);
        rlvChatList.setAdapter(mAdapter);

        initGiftAnim();
        //查询播币
        mServerPresenter.loadBobi();
    }

    /**
     * Lets at most three gift bars show at once, each for a show duration of 6000, with three
     * views cached and a hide animation required. A tap on a bar's face is given an empty handler.
     */
    private void initGiftAnim() {
        lookLiveGiftBarAdapter = new LookLiveGiftBarAdapter(mContext);
        galtLittleGift.setGiftAdapterAndCallBack(lookLiveGiftBarAdapter);
        galtLittleGift.setMaxShowCount(3);
        galtLittleGift.setHidenAnim(R.anim.follow_anim_from_left_vertical_hidden);
        galtLittleGift.setShowDuration(6000);
        galtLittleGift.setMustAnimHide(true);
        galtLittleGift.setAllowAcrossAnimBug(false);
        galtLittleGift.setThanQueueClearFirstAndNotAddQueue(false);
        galtLittleGift.setCacheVewCount(3);
        galtLittleGift.setThanMaxShowClearZero(true);
        galtLittleGift.setOnGiftBarFaceClick(new GiftAnimLayout.OnGiftBarFaceClick() {
            @Override
            public void onClick(UserInfoI userInfoI) {
            }
        });
    }

    /**
     * 关闭直播间
     */
    protected void closeRoom() {
        // The quit request is fired and the activity finishes at once, without waiting for the
        // server's reply.
        mServerPresenter.quitRoom("" + MyApplication.mPreferenceProvider.getAnchorId());
        mContext.finish();
    }

    /**
     * 关注主播
     */
    private void attentionAnchor(TextView tvAttention) {
        // Passes the attention TextView to the presenter together with the anchor id.
        mServerPresenter.attentionAnchor("" + MyApplication.mPreferenceProvider.getAnchorId(), tvAttention);
    }


    /**
     * Turns one SendGift socket body into a gift-bar entry. For gifts that have a zip_addr, it
     * also adds a rolling notice and a full-screen frame animation.
     */
    private void showGiftAnimation(SocketResponseBodyBean socketResponseBodyBean) {
        UserDemoInfo userDemoInfo = new UserDemoInfo();
        userDemoInfo.setName(socketResponseBodyBean.getUname());
        userDemoInfo.setUserId(socketResponseBodyBean.getUid());
        // A head value that already starts with "http" is used as it is. Any other value is
        // treated as a path relative to BASE_IMG_URL.
        if (socketResponseBodyBean.getUhead().startsWith("http")) {
            userDemoInfo.setPortraitUri(socketResponseBodyBean.getUhead());
        } else {
            userDemoInfo.setPortraitUri(NetUrlUtils.BASE_IMG_URL + socketResponseBodyBean.getUhead());
        }

        // ct holds the gift details as JSON. gift_id must be numeric text, because
        // Integer.parseInt is not guarded in this method.
        CTMessageBean ctMessageBean = JSONUtils.jsonString2Bean(socketResponseBodyBean.getCt(), CTMessageBean.class);
        GiftDemoModel giftDemoModel = new GiftDemoModel();
        giftDemoModel.setId(Integer.parseInt(ctMessageBean.getGift_id()));
        giftDemoModel.setImage(ctMessageBean.getGift_thumb());
        giftDemoModel.setTitle(ctMessageBean.getGift_name());

        galtLittleGift.showNewGift(mContext, userDemoInfo, giftDemoModel);

        // Only gifts with a zip_addr get the notice and the frame animation. Frames are read from
        // the local folder DIR_GIFT_FILE/zip_name/icon, one FrameDrawable of duration 100 for each
        // picture; for example, 30 pictures give 30 frames. If getPictures returns null, the
        // notice is still added but no animation runs.
        if (!StringUtils.isEmpty(ctMessageBean.getZip_addr())) {
            rollAdsMsg.addOneAds(socketResponseBodyBean.getUname() + ":送了一个" + ctMessageBean.getGift_name());
            List<FrameDrawable> frames = new ArrayList<>();
            String dirPath = SystemDir.DIR_GIFT_FILE + "/" + ctMessageBean.getZip_name() + "/icon";
            Log.e(TAG, "handleMessage: dirPath = " + dirPath);
            List<String> imageList = FileUtils.getPictures(dirPath);
            if (imageList != null) {
                Log.e(TAG, "handleMessage: imageList = " + imageList);
                for (String imageUrl : imageList) {
                    FrameDrawable frameDrawable = new FrameDrawable(imageUrl, 100L);
                    frames.add(frameDrawable);
                }
                Log.e(TAG, "handleMessage: add(frameDrawable) ");
                // A running animation is stopped before the new frames are added and playback
                // restarts.
                if (frameAnimation.isRunning()) {
                    frameAnimation.stop();
                }
                frameAnimation.addFrameDrawable(frames);
                frameAnimation.setVisibility(View.VISIBLE);
                frameAnimation.start();
            }
        }


    }

    /**
     * Bound to the main looper, so messages posted from the socket callbacks touch views only on
     * the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_RECYCLERVIEW:
                    break;
                case REFRESH_ENTER_ROOM_USER:
                    // Displays mLookNum after disposeBroadCastMessage has incremented or
                    // decremented it.
                    tvGuideNum.setText(mLookNum + "观看");
                    break;
                case SHOW_GIFT_ANMITION:
                    // The SendGift branch stores the gift body in the bundle under
                    // "gift_info_list".
                    SocketResponseBodyBean socketResponseBodyBean = (SocketResponseBodyBean) msg.getData().getSerializable("gift_info_list");
                    showGiftAnimation(socketResponseBodyBean);
                    break;
                //显示红包
                case SHOW_RED_ENVELOPES_VIEW:
                    break;
                case REFRESH_HEART_INFO:
                    tvLikeCount.setText("" + mHeartNum);
                    break;
                // Handles an incoming invite using the first body in the message. If a
                // DialogHelper dialog is already open, the invite is declined at once with action
                // 3, over both the socket and the server, and no dialog is shown.
                case SHOW_LINK_MIC_DIALOG:
                    SocketResponseHeaderBean inviteHeaderBean = (SocketResponseHeaderBean) msg.obj;
                    SocketResponseBodyBean inviteBodyBean = inviteHeaderBean.getMsg().get(0);
                    if (DialogHelper.isShow) {
                        sendLinkMicSocket(inviteBodyBean.getUid(), "3");
                        //如果开着弹框了，自动拒绝掉
                        mServerPresenter.notifyLinkMic(inviteBodyBean.getUid(), "3");
                        return;
                    }
                    DialogHelper.showCenterDialog(mContext, R.layout.dialog_live_invite_link, new InitView() {
                        @Override
                        public void initView(final AlertDialog dialog, View view) {
                            // Shows the inviter's name before the invite text, or only the text
                            // when the name is empty.
                            TextView tvToFriendName = view.findViewById(R.id.tv_friend_name);
                            if (!StringUtils.isEmpty(inviteBodyBean.getUname())) {
                                tvToFriendName.setText(inviteBodyBean.getUname() + " 邀请你进行连麦");
                            } else {
                                tvToFriendName.setText(" 邀请你进行连麦");
                            }

                            View.OnClickListener onClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        // Only the anchor acts on acceptance. It builds AnchorInfo
                                        // from the inviter's uid, name, head and playurl, starts
                                        // the link, records linkMicUid, and then sends action 2
                                        // over the socket and the server. In viewer mode, OK only
                                        // closes the dialog.
                                        case R.id.tv_okay:
                                            if (anchorCallback != null) {
                                                //开始连麦
                                                AnchorInfo anchorInfo = new AnchorInfo(inviteBodyBean.getUid(), inviteBodyBean.getUname(), inviteBodyBean.getUhead(), inviteBodyBean.getPlayurl());

                                                anchorCallback.startLinkMic(anchorInfo);
                                                //连麦的用户ID
                                                linkMicUid = inviteBodyBean.getUid();
                                                //发送socket通知大家，我接受了
                                                sendLinkMicSocket(inviteBodyBean.getUid(), "2");
                                                //接口通知服务器，我接受了
                                                mServerPresenter.notifyLinkMic(inviteBodyBean.getUid(), "2");

                                            }
                                            break;
                                        // A decline is sent as action 3, both as a socket
                                        // broadcast and as a server notice.
                                        case R.id.tv_reject:
                                            //发送socket通知大家，我拒绝了
                                            sendLinkMicSocket(inviteBodyBean.getUid(), "3");
                                            //接口通知服务器，我拒绝了
                                            mServerPresenter.notifyLinkMic(inviteBodyBean.getUid(), "3");

                                            break;
                                    }
                                    // Both buttons close the dialog and clear DialogHelper.isShow,
                                    // so the next invite opens a dialog instead of being
                                    // auto-declined.
                                    dialog.dismiss();
                                    DialogHelper.isShow = false;
                                }
                            };
                            //接受和拒绝
                            view.findViewById(R.id.tv_okay).setOnClickListener(onClickListener);
                            view.findViewById(R.id.tv_reject).setOnClickListener(onClickListener);
                        }
                    });


                    break;
                // On the inviter's side, the peer has accepted. The anchor starts the link with
                // the peer's playurl; a viewer only sees the toast.
                case SHOW_LINK_MIC_ING:
                    toast("对方接受了连麦");
                    if (anchorCallback != null) {
                        SocketResponseHeaderBean acceptHeaderBean = (SocketResponseHeaderBean) msg.obj;
                        SocketResponseBodyBean acceptBodyBean = acceptHeaderBean.getMsg().get(0);
                        //开始连麦
                        AnchorInfo anchorInfo = new AnchorInfo(acceptBodyBean.getUid(), acceptBodyBean.getUname(), acceptBodyBean.getUhead(), acceptBodyBean.getPlayurl());
                        anchorCallback.startLinkMic(anchorInfo);
                    }
                    break;
                case SHOW_LINK_MIC_REJECT:
                    toast("对方在忙或者拒绝了连麦");
                    break;
                // The peer closed the link, so the anchor stops the link mic. Viewer mode ignores
                // this message.
                case SHOW_LINK_MIC_CLOSE:
                    if (anchorCallback != null) {
                        anchorCallback.stopLinkMick();
                    }
                    break;
            }
        }
    };

    /**
     * The text is trimmed first, so input of only spaces sends nothing; for example, "  hi " is
     * sent as "hi". A message goes to the server and is also broadcast on the socket, and the
     * input is cleared only after both.
     */
    protected void sendMsg() {
        String sendMsg = etInputTxt.getText().toString().trim();
        if (!StringUtils.isEmpty(sendMsg)) {
            mServerPresenter.sendMsg(sendMsg, "" + MyApplication.mPreferenceProvider.getAnchorId());
            String msg = SendMessageUtils.getSendChatMsgBean("" + MyApplication.mPreferenceProvider.getAnchorId(), sendMsg);
            SocketIoUtils.getInstance().sendMsg("broadcast", msg);
            LogUtils.e(TAG, msg);
            etInputTxt.setText("");
        }
    }

    /**
     * Runs when the server returns this room's info. The server copy replaces the bean whenever it
     * is not null.
     */
    @Override
    public void loginMLVB(boolean result, NewLiveRoomBean liveRoomBean) {
        if (result && callback != null) {
            if (liveRoomBean != null) {
                this.mNewLiveRoomBean = liveRoomBean;
            }

            // A live_type of 1 is treated as a free room, so playback starts with no unlock check.
            if (liveRoomBean.getLive_type() == 1) {
                //是普通免费房间，解锁成功
                unlockSuccess("");
            } else {
                //是否喜欢了主播
                isLiked = mNewLiveRoomBean.getIs_like() == 1;
                // A VIP, or a room that is already unlocked, starts playback. Otherwise the server
                // is asked for the unlock details.
                if (liveRoomBean.getIs_vip() == 1 || liveRoomBean.getIs_unlock() == 1) {
                    //是vip或者已经解锁了，解锁成功
                    unlockSuccess("");
                } else {
                    //检查解锁信息
                    mServerPresenter.checkLiveUnlockInfo("" + MyApplication.mPreferenceProvider.getAnchorId());
                }
            }

        } else {
            // This branch runs when result is false or when this fragment is in anchor mode,
            // because callback is then null.
            ToastUtils.show(mContext, "初始化MLVB失败");
        }

    }

    @Override
    public void getRoomList(boolean result, List<NewLiveRoomBean> liveRoomBeanList) {
    }

    /**
     * Builds the invite dialog from the friend list. The top switch shows and changes whether this
     * user can be invited, and tapping a friend sends that friend an invite.
     */
    @Override
    public void getFriendList(boolean result, FriendList friendList) {
        //弹出对话框
        DialogHelper.showBottomDialog(mContext, R.layout.dialog_live_friend_list, new InitView() {
            @Override
            public void initView(final AlertDialog dialog, View rootView) {
                //顶上开关
                SwitchButton switchButton = mInviteSwitch = rootView.findViewById(R.id.sb_agreement);
                // An is_invit of 0 shows the switch off, and any other value shows it on.
                if (friendList.getIs_invit() == 0) {
                    //关闭
                    switchButton.setChecked(false);
                } else {
                    switchButton.setChecked(true);
                }
                // A toggle sends isInvite(1) or isInvite(0). The server's answer comes back
                // through isInviteFragment, which sets the switch again.
                switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        if (isChecked) {
                            mServerPresenter.isInvite(1);
                        } else {
                            mServerPresenter.isInvite(0);
                        }
                    }
                });
                //列表
                RecyclerView rlvOnlineAnchor = rootView.findViewById(R.id.rlv_live_friend);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                rlvOnlineAnchor.setLayoutManager(linearLayoutManager);
                mOnlineAnchorAdapter = new InviteListAdapter(mContext);
                mOnlineAnchorAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<FriendList.FriendInfo>() {
                    @Override
                    public void onItemClick(View v, int position, FriendList.FriendInfo data) {
                        // Sends the invite through the API and broadcasts a LinkMic body with
                        // action 1 aimed at the friend's id, carrying this room's push url and
                        // this user's id. The name comes from user_name, while sendLinkMicSocket
                        // uses nickname.
                        mServerPresenter.sendInviteLink(data.getFriend_id());
                        //socket
                        SocketResponseHeaderBean socketResponseHeaderBean = new SocketResponseHeaderBean();
                        List<SocketResponseBodyBean> socketResponseBodyBeanList = new ArrayList<>();
                        SocketResponseBodyBean socketResponseBodyBean = new SocketResponseBodyBean();
                        socketResponseBodyBean.set_method_("LinkMic");
                        socketResponseBodyBean.setAction("1");
                        socketResponseBodyBean.setMsgtype("10");
                        socketResponseBodyBean.setTouid(data.getFriend_id());
                        socketResponseBodyBean.setPlayurl(mNewLiveRoomBean.getPush_url());
                        socketResponseBodyBean.setUid("" + MyApplication.mPreferenceProvider.getId());
                        socketResponseBodyBean.setUname(mNewLiveRoomBean.getUser_name());
                        socketResponseBodyBean.setUhead(mNewLiveRoomBean.getAvatar());
                        socketResponseBodyBeanList.add(socketResponseBodyBean);
                        socketResponseHeaderBean.setMsg(socketResponseBodyBeanList);
                        socketResponseHeaderBean.setRetcode("000000");
                        socketResponseHeaderBean.setRetmsg("ok");
                        String msg = socketResponseHeaderBean.toString();
                        LogUtils.e(TAG, msg);
                        SocketIoUtils.getInstance().sendMsg("broadcast", msg);
                        dialog.dismiss();
                    }

                    @Override
                    public void onItemLongClick(View v, int position, FriendList.FriendInfo data) {
                    }
                });
                rlvOnlineAnchor.setAdapter(mOnlineAnchorAdapter);
            }
        });

        //刷新数据
        mOnlineAnchorAdapter.refreshList(friendList.getFriends_info());

    }

    /**
     * Broadcasts one LinkMic body with msgtype 10 and the given action code: 1 invite, 2 accept, 3
     * reject, 4 close. The receiver matches touid against its own id, and the sender's own uid
     * lets it ignore its own echo. The header is serialized with toString.
     */
    public void sendLinkMicSocket(String touid, String action) {
        SocketResponseHeaderBean socketResponseHeaderBean = new SocketResponseHeaderBean();
        List<SocketResponseBodyBean> socketResponseBodyBeanList = new ArrayList<>();
        SocketResponseBodyBean socketResponseBodyBean = new SocketResponseBodyBean();
        socketResponseBodyBean.set_method_("LinkMic");
        socketResponseBodyBean.setAction(action);
        socketResponseBodyBean.setMsgtype("10");
        socketResponseBodyBean.setTouid(touid);
        socketResponseBodyBean.setPlayurl(mNewLiveRoomBean.getPush_url());
        socketResponseBodyBean.setUid("" + MyApplication.mPreferenceProvider.getId());
        socketResponseBodyBean.setUname(mNewLiveRoomBean.getNickname());
        socketResponseBodyBean.setUhead(mNewLiveRoomBean.getAvatar());
        socketResponseBodyBeanList.add(socketResponseBodyBean);
        socketResponseHeaderBean.setMsg(socketResponseBodyBeanList);
        socketResponseHeaderBean.setRetcode("000000");
        socketResponseHeaderBean.setRetmsg("OK");
        String msg = socketResponseHeaderBean.toString();
        LogUtils.e(TAG, msg);
        SocketIoUtils.getInstance().sendMsg("broadcast", msg);
    }

    /**
     * 关闭连麦用户
     */
    public void closeLinkMic(String uid) {
        // An empty uid is ignored. Otherwise action 4 is sent over the socket and to the server,
        // and linkMicUid is cleared.
        if (!StringUtils.isEmpty(uid)) {
            sendLinkMicSocket(uid, "4");
            mServerPresenter.notifyLinkMic(uid, "4");
            linkMicUid = "";
        }
    }

    /**
     * Updates the switch saved by getFriendList, so it depends on the friend dialog having been
     * built first.
     */
    @Override
    public void isInviteFragment(int isinvite) {
        if (isinvite == 0) {
            //关闭
            mInviteSwitch.setChecked(false);
        } else {
            mInviteSwitch.setChecked(true);
        }
    }

    @Override
    public void setTextBobi(String bobi) {
        tvBobi.setText("播币:" + bobi);
    }

    /**
     * Splits the gift list into ViewPager pages of at most 8 gifts each. Every page is a
     * GiftFragment that gets its slice under "data_key" and reports back through the dismiss and
     * select callbacks.
     */
    @Override
    public void showGift(List<GiftInfoBean> categoryInfoBeanList) {
        this.mGiftCategoryInfoBeanList = categoryInfoBeanList;
        if (mGiftCategoryInfoBeanList == null || mGiftCategoryInfoBeanList.isEmpty()) return;

        // Gift 0 is marked as selected for display only; mCurrentGift stays unchanged until
        // selectedGift is called.
        mGiftCategoryInfoBeanList.get(0).setSelect(true);
        int pageCount = 8;
        ArrayList<LazyBaseFragments> fragments = new ArrayList<>();
        // The page count is rounded up. For example, 19 gifts give (19 + 7) / 8 = 3 pages, holding
        // gifts 0 to 7, 8 to 15 and 16 to 18.
        for (int y = 0, pageSize = (mGiftCategoryInfoBeanList.size() + pageCount - 1) / pageCount; y < pageSize; y++) {
            GiftFragment giftFragment = new GiftFragment();
            Bundle bundle = new Bundle();
            List<GiftInfoBean> giftInfoBeanList = new ArrayList<>();
            // The last page runs to the end of the list, and every other page stops at (y + 1) *
            // 8.
            int size = (y == pageSize - 1) ? mGiftCategoryInfoBeanList.size() : (y + 1) * pageCount;
            for (int x = y * pageCount; x < size; x++) {
                giftInfoBeanList.add(mGiftCategoryInfoBeanList.get(x));
            }
            // Dismiss hides the gift panel. Selecting a gift stores it so that tv_send_gift knows
            // what to send.
            giftFragment.setCallback(new GiftFragment.GiftDismissCallback() {
                @Override
                public void callback() {
                    rlytGift.setVisibility(View.GONE);
                }

                @Override
                public void selectedGift(GiftInfoBean selectedGiftInfoBean) {
                    mCurrentGift = selectedGiftInfoBean;
                }
            });
            bundle.putSerializable("data_key", (Serializable) giftInfoBeanList);
            giftFragment.setArguments(bundle);
            fragments.add(giftFragment);
        }

        GiftAdapter fragmentPagerAdapter = new GiftAdapter(getChildFragmentManager(), fragments);
        vpGift.setAdapter(fragmentPagerAdapter);
        //更新播币
        tvBobi.setText("播币:" + MyApplication.mPreferenceProvider.getBobi());
    }

    /**
     * May be called from the socket callback, so the adapter work runs on the UI thread. Each
     * message is wrapped in a one-item list, appended, and then the list scrolls to the last item.
     */
    @Override
    public void addChatList(final SocketResponseHeaderBean content) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<SocketResponseHeaderBean> contentList = new ArrayList<>();
                contentList.add(content);
                mAdapter.appendToList(contentList);
                rlvChatList.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        });
    }

    /**
     * Shows the VIP purchase sheet. Any of its three buttons closes the sheet after acting, and
     * the close button does nothing else. The content is rendered as HTML, and the price appears
     * on the open button.
     */
    @Override
    public void showVipDialog(String vipPrice, String content, String accountBalanceDescTxt, String vipDescTxt) {
        DialogHelper.showBottomDialog(mContext, R.layout.dialog_live_open_vip, new InitView() {
            @Override
            public void initView(final AlertDialog dialog, View view) {

                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_open:
                                // The open request passes the anchor id with the fixed value 3.
                                mServerPresenter.openVip("" + MyApplication.mPreferenceProvider.getAnchorId(), 3);
                                break;
                            case R.id.llyt_protocol:
                                mServerPresenter.getLiveVipProtocol();
                                break;
                            case R.id.iv_live_close:
                                break;
                        }
                        dialog.dismiss();
                    }
                };
                //协议
                view.findViewById(R.id.llyt_protocol).setOnClickListener(onClickListener);
                view.findViewById(R.id.iv_live_close).setOnClickListener(onClickListener);
                TextView tvDesc = view.findViewById(R.id.tv_content);
                TextView tvOpen = view.findViewById(R.id.tv_open);
                tvDesc.setText(Html.fromHtml(content));
                tvOpen.setText("开通（" + vipPrice + "元）");
                //开通会员
                tvOpen.setOnClickListener(onClickListener);
            }
        });
    }

    /**
     * Shows the pay-to-unlock dialog. Paying sends unlockLive with the anchor id and the fixed
     * value 3, then closes the dialog. Cancelling the dialog finishes the host activity, so a
     * viewer cannot stay in a locked room.
     */
    @Override
    public void showLiveUnlockDialog(String unlockPrice, String topicName, String descTxt) {
        //显示解锁对话框
        DialogHelper.showCenterDialog(mContext, R.layout.dialog_unlocking_live, new InitView() {
            @Override
            public void initView(final AlertDialog dialog, View rootView) {

                //支付解锁
                rootView.findViewById(R.id.tv_pay_unlocking).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mServerPresenter.unlockLive("" + MyApplication.mPreferenceProvider.getAnchorId(), 3);
                        dialog.dismiss();
                    }
                });

                //设置信息
                TextView tvUnlockPrice = rootView.findViewById(R.id.tv_unlock_amount_val);
                TextView tvTopicName = rootView.findViewById(R.id.tv_live_theme_val);
                TextView tvDesc = rootView.findViewById(R.id.tv_live_des_val);
                tvUnlockPrice.setText(unlockPrice);
                tvTopicName.setText(topicName);
                tvDesc.setText(descTxt);
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //关闭当前页面
                mContext.finish();
            }
        });
    }

    /**
     * Starts viewer playback and fills the header from the room bean. It relies on callback, which
     * only the viewer constructor sets.
     */
    @Override
    public void unlockSuccess(String balance) {
        // The balance is saved even when it is empty, as happens when loginMLVB calls this method
        // with "".
        MyApplication.mPreferenceProvider.setBoBi(balance);
        //更新播币
        tvBobi.setText("播币:" + MyApplication.mPreferenceProvider.getBobi());
        // Open VIP is shown only for live_type 2 and is then hidden again for a VIP. For example,
        // live_type 2 with is_vip 1 ends up GONE.
        tvOpenVip.setVisibility(mNewLiveRoomBean.getLive_type() == 2 ? View.VISIBLE : View.GONE);
        //MLVB模式
        callback.startPlay(mNewLiveRoomBean);

        // The attention button is hidden when is_follow is 1.
        tvAttention.setVisibility(mNewLiveRoomBean.getIs_follow() == 1 ? View.GONE : View.VISIBLE);
        if (tvOpenVip.getVisibility() == View.VISIBLE) {
            //如果不是会员就显示开通
            tvOpenVip.setVisibility(mNewLiveRoomBean.getIs_vip() == 1 ? View.GONE : View.VISIBLE);
        }
        // The counters are seeded from the room totals, and socket join, leave and light events
        // adjust them from here on.
        mHeartNum = mNewLiveRoomBean.getLike_total();
        mLookNum = mNewLiveRoomBean.getWatch_total();
        tvLikeCount.setText(mHeartNum + "");
        tvGuideNum.setText(mLookNum + "");
        if (StringUtils.isEmpty(mNewLiveRoomBean.getLiveName())) {
            tvUsername.setText("用户");
        } else {
            tvUsername.setText(mNewLiveRoomBean.getLiveName());
        }
        mNewLiveRoomBean.setSocket_handle(mNewLiveRoomBean.getSocket_handle());
        // Saves the room's live avatar as the stored photo and shows it.
        MyApplication.mPreferenceProvider.setPhoto(mNewLiveRoomBean.getLiveAvatar());
        ImageUtils.getPic(mNewLiveRoomBean.getLiveAvatar(), civAvatar, mContext);
        if(mNewLiveRoomBean.getGoods_info()!=null){
            tvProductName.setText(mNewLiveRoomBean.getGoods_info().getGoods_name());
            ImageUtils.getPic( NetUrlUtils.BASE_IMG_URL + mNewLiveRoomBean.getGoods_info().getTitle_pic(), ivProductImg, mContext);
            tvProductPrice.setText("¥:" + mNewLiveRoomBean.getGoods_info().getGoods_price());
        }
        LogUtils.e(TAG, "观众 ： " + mNewLiveRoomBean.getSocket_url());
        // Connects the socket with the server's copy of the room, registering this fragment as the
        // listener again. This covers viewers whose arguments had no socket url in initData.
        SocketIoUtils.getInstance().setSocketCallbackListener(this).connect(mNewLiveRoomBean.getSocket_url());

    }

    @Override
    public void unlockFail() {
        // The unlock was refused, so the host activity is finished.
        mContext.finish();
    }

    @Override
    public void getShareInfo(ShareInfoBean shareInfoBean) {
        this.mShareInfoBean = shareInfoBean;
    }

    @Override
    public void showProduct(List<ProductBean> productBeanList) {

        if(productBeanList!=null&&productBeanList.size()>0){
            tvProductName.setText(productBeanList.get(0).getGoods_name());
            ImageUtils.getPic( productBeanList.get(0).getTitle_pic(), ivProductImg, mContext);
            tvProductPrice.setText("¥:" + productBeanList.get(0).getGoods_price());
        }
    }

    @Override
    public void onConnect(Object... args) {
        if (mNewLiveRoomBean != null && mNewLiveRoomBean.getSocket_handle() != null) {
            String handshake = JSONUtils.toJsonString(mNewLiveRoomBean.getSocket_handle());
            LogUtils.e(TAG, "socket 开始握手: " + handshake);
            SocketIoUtils.getInstance().sendMsg("conn", handshake);
        }
    }

    @Override
    public void onDisConnect(Object... args) {
        LogUtils.e(TAG, "socket onDisConnect");
    }


    @Override
    public void onBroadCastingListener(Object... args) {
        for (int i = 0; i < args.length; i++) {
            LogUtils.e(TAG, "广播信息 " + args[i]);
            if (!StringUtils.isEmpty(args[i].toString())) {
                if ("[\"StartEndLive\"]".equalsIgnoreCase(args[i].toString()) || "[\"stopLive\"]".equalsIgnoreCase(args[i].toString()) || "[\"stopPlay\"]".equalsIgnoreCase(args[i].toString())) {
                    //主播下播了，关播了 关闭观众端页面
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mContext.finish();
                        }
                    });
                    continue;
                }
                disposeBroadCastMessage(args[i].toString());
            }
        }
    }

    /**
     * Parses one broadcast and dispatches on the _method_ of its first body. Counters and chat
     * updates are routed to mHandler or addChatList.
     */
    private void disposeBroadCastMessage(String message) {
        mCurrentMsg = null;
        try {
            LogUtils.e(TAG, "是什么导致的闪退:  " + message);
            // A broadcast is a JSON array whose first element is a string holding the header JSON.
            // Any parse error is printed, leaves mCurrentMsg null and ends the method.
            JSONArray jsonArray = new JSONArray(message);
            String baseMessage = jsonArray.getString(0);
            LogUtils.e(TAG, "是什么导致的闪退:  " + baseMessage);
            mCurrentMsg = JSONUtils.jsonString2Bean(baseMessage, SocketResponseHeaderBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCurrentMsg == null) return;
        // Only body index 0 is ever read, and a header with an empty or null body list is ignored.
        if (mCurrentMsg.getMsg() != null && mCurrentMsg.getMsg().size() > 0) {
            try {
                LogUtils.e(TAG, "_method_: " + mCurrentMsg.getMsg().get(0));

                // A null _method_ makes the string switch throw a NullPointerException, which the
                // catch below prints.
                switch (mCurrentMsg.getMsg().get(0).get_method_()) {
                    case "SendMsg":
                        // A msgtype of 2 is chat and goes straight to the list. A msgtype of 0 is
                        // a join, which adds one viewer and is shown as a welcome line.
                        if ("2".equals(mCurrentMsg.getMsg().get(0).getMsgtype())) {
                            //回调接收到的弹幕，用于上屏显示
                            //1. 存放接收到的弹幕
                            mResponseHeaderBeanList.addLast(mCurrentMsg);
                            //2. 通知UI线程插入一条弹幕

                            addChatList(mCurrentMsg);
                        } else if ("0".equals(mCurrentMsg.getMsg().get(0).getMsgtype())) {
                            //用户加入了
                            //1. 更新观看人数
                            mLookNum = mLookNum + 1;
                            //2. 存放弹幕（欢迎xx加入）
                            mResponseHeaderBeanList.addLast(mCurrentMsg);
                            mHandler.sendEmptyMessage(REFRESH_ENTER_ROOM_USER);
                            //添加到聊天列表
                            try {
                                // Rewrites the join as a system welcome using user_nickname from
                                // the ct JSON. If ct is not JSON, the constructor throws before
                                // any change, and the message is shown as received.
                                List<SocketResponseBodyBean> socketResponseBodyBeanList = mCurrentMsg.getMsg();
                                JSONObject jsonObject = new JSONObject(socketResponseBodyBeanList.get(0).getCt());
                                socketResponseBodyBeanList.get(0).setUname("系统");
                                socketResponseBodyBeanList.get(0).setCt("欢迎" + jsonObject.optString("user_nickname") + "大步走来");
                                mCurrentMsg.setMsg(socketResponseBodyBeanList);
                            } catch (Exception e) {

                            }
                            addChatList(mCurrentMsg);
                        }
                        break;
                    case "disconnect":
                        //用户退出，那么和进入时是一个消息
                        //1. 更新观看人数
                        if ("1".equals(mCurrentMsg.getMsg().get(0).getAction()) && "0".equals(mCurrentMsg.getMsg().get(0).getMsgtype())) {
                            //如果当前人数在0的时候不做无畏的减少
                            if (mLookNum > 0) {
                                mLookNum = mLookNum - 1;
                                mHandler.sendEmptyMessage(REFRESH_ENTER_ROOM_USER);
                            }
                        }
                        break;
                    // A light event with action 2 and msgtype 0 adds one to mHeartNum, and the
                    // handler then displays the new count.
                    case "light":
                        //点击红心
                        if ("2".equals(mCurrentMsg.getMsg().get(0).getAction()) && "0".equals(mCurrentMsg.getMsg().get(0).getMsgtype())) {
                            //1. 更新点赞数量
                            mHeartNum = mHeartNum + 1;
                            //2. 更新UI
                            mHandler.sendEmptyMessage(REFRESH_HEART_INFO);
                        }
                        break;
                    // Passes the gift body to mHandler in a bundle so the animation runs on the
                    // main thread. The same message is also added to the chat list.
                    case "SendGift":
                        //赠送一个礼物
                        //1.显示礼物动画
                        Message giftMessage = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("gift_info_list", mCurrentMsg.getMsg().get(0));
                        giftMessage.setData(bundle);
                        giftMessage.what = SHOW_GIFT_ANMITION;
                        mHandler.sendMessage(giftMessage);
                        //2.存放弹幕
                        mResponseHeaderBeanList.addLast(mCurrentMsg);
                        addChatList(mCurrentMsg);
                        break;
                    // Action 81 with msgtype 2 means someone grabbed an envelope, and the message
                    // is only stored. Action 80 with msgtype 1 means one was created, so its id is
                    // saved and the envelope view message is posted.
                    case "SendRedEnvelopes":
                        //发送了一个红包，这里分成两个情况，一个是发出来，一个是红包被人抢了
                        //不过发送创建成功和被抢和这个接口一样，所以这里必须处理一下
                        if ("81".equals(mCurrentMsg.getMsg().get(0).getAction()) && "2".equals(mCurrentMsg.getMsg().get(0).getMsgtype())) {
                            //房间内某个人抢了一个红包
                            //上屏显示
                            mResponseHeaderBeanList.addLast(mCurrentMsg);
                        } else if ("80".equals(mCurrentMsg.getMsg().get(0).getAction()) && "1".equals(mCurrentMsg.getMsg().get(0).getMsgtype())) {
                            //当前房间有一个红包被创建了
                            //1. 存放当前的红包ID，主播用于关闭，观众用于抢
                            String json = mCurrentMsg.getMsg().get(0).getCt();
                            CTMessageBean ctMessageBean = JSONUtils.jsonString2Bean(json, CTMessageBean.class);
                            // If red_envelopes_id is not numeric, parseInt throws into the outer
                            // catch, which skips the handler message, the storing of the message
                            // and the refresh.
                            mRedEnvelopesId = Integer.parseInt(ctMessageBean.getRed_envelopes_id());
                            //2. 显示红包的图标(翻包)
                            mHandler.sendEmptyMessage(SHOW_RED_ENVELOPES_VIEW);
                            //上屏显示
                            mResponseHeaderBeanList.addLast(mCurrentMsg);
                        }
                        break;
                    // Either close event shows a toast and finishes the host activity straight
                    // from this method.
                    case "CloseLive":
                        toast("主播已下播");
                        mContext.finish();
                        break;
                    case "CloseVideo":
                        toast("主播已关播");
                        mContext.finish();
                        break;
                    case "LinkMic":
                        // Skips this user's own LinkMic echo with a return, which also skips the
                        // REFRESH_RECYCLERVIEW message at the end.
                        if (mCurrentMsg.getMsg().get(0).getUid().equals(MyApplication.mPreferenceProvider.getId())) {
                            //不做处理
                            return;
                        }
                        //需要处理出来接收到的信息是不是我发送的东西
                        if (!mCurrentMsg.getMsg().get(0).getTouid().equals(MyApplication.mPreferenceProvider.getId())) {
                            //不是发给自己的不处理
                            break;
                        }
                        //判断是邀请，还是接受，还是拒绝
                        Message msg = new Message();
                        msg.obj = mCurrentMsg;
                        // Maps action 1 to 4 onto a handler code. Any other action leaves what at
                        // 0, which is handled as REFRESH_RECYCLERVIEW.
                        if (mCurrentMsg.getMsg().get(0).getAction().equals("1")) {
                            //弹框
                            msg.what = SHOW_LINK_MIC_DIALOG;
                        } else if (mCurrentMsg.getMsg().get(0).getAction().equals("2")) {
                            //对方接受了连麦
                            msg.what = SHOW_LINK_MIC_ING;
                        } else if (mCurrentMsg.getMsg().get(0).getAction().equals("3")) {
                            //被拒绝了
                            msg.what = SHOW_LINK_MIC_REJECT;
                        } else if (mCurrentMsg.getMsg().get(0).getAction().equals("4")) {
                            //关闭了连麦
                            msg.what = SHOW_LINK_MIC_CLOSE;
                        }

                        mHandler.sendMessage(msg);


                        break;
                    // System messages, and messages whose _method_ is empty, are stored and shown,
                    // with "系统" as the name when uname is empty.
                    case "SystemNot":
                    case "":
                        //系统消息，没有昵称时显示为系统
                        mResponseHeaderBeanList.addLast(mCurrentMsg);
                        List<SocketResponseBodyBean> socketResponseBodyBeanList = mCurrentMsg.getMsg();
                        if (StringUtils.isEmpty(socketResponseBodyBeanList.get(0).getUname())) {
                            socketResponseBodyBeanList.get(0).setUname("系统");
                            mCurrentMsg.setMsg(socketResponseBodyBeanList);
                        }
                        addChatList(mCurrentMsg);
                        break;
                }
                // Posted after every branch except the LinkMic early return, or when an exception
                // stops dispatch first.
                mHandler.sendEmptyMessage(REFRESH_RECYCLERVIEW);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHandShakeListener(Object... args) {
        LogUtils.e(TAG, "握手成功");
    }

    /**
     * Implemented by the anchor's host. startLinkMic receives the peer's uid, name, head and
     * playurl, and stopLinkMick ends the session.
     */
    public interface AnchorStreamCallback {
        void switchCamera();

        void startLinkMic(AnchorInfo anchorInfo);

        void stopLinkMick();
    }

    /**
     * Implemented by the viewer's host. startPlay is called from unlockSuccess with the room bean
     * once access is confirmed.
     */
    public interface UserStreamCallback {
        void startPlay(NewLiveRoomBean liveRoomBean);
    }
}
