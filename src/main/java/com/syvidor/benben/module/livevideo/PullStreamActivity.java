/*
 * Plays a live room for a viewer. txcvLive shows the pulled stream, and a single
 * CustomStreamUiFragment in a no-scroll pager draws the UI on top of it. Startup reads the room
 * bean from the intent, ties one TencentPresenter to both listener interfaces, and gives the
 * fragment a callback. When the fragment calls startPlay, the activity builds a LoginInfo and logs
 * into MLVB. Playback of the room's RTMP pull address begins only when loginMLVBTencent reports
 * success. On destroy, playback stops, a disconnect message is broadcast over socket.io, and then
 * the socket is shut down.
 */
package com.syvidor.benben.module.livevideo;

import android.os.Bundle;
import android.view.WindowManager;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.syvidor.benben.MyApplication;
import com.syvidor.benben.R;
import com.syvidor.benben.adapter.MainViewPagerAdapter;
import com.syvidor.benben.base.BaseActivity;
import com.syvidor.benben.base.LazyBaseFragments;
import com.syvidor.benben.bean.NewLiveRoomBean;
import com.syvidor.benben.module.livevideo.liveroom.IMLVBLiveRoomListener;
import com.syvidor.benben.module.livevideo.liveroom.roomutil.commondef.AnchorInfo;
import com.syvidor.benben.module.livevideo.liveroom.roomutil.commondef.AudienceInfo;
import com.syvidor.benben.module.livevideo.liveroom.roomutil.commondef.LoginInfo;
import com.syvidor.benben.module.livevideo.presenter.TencentPresenter;
import com.syvidor.benben.module.livevideo.socket.SendMessageUtils;
import com.syvidor.benben.module.livevideo.socket.SocketIoUtils;
import com.syvidor.benben.widget.NoScrollViewPager;
import com.syvidor.commoncore.utils.LogUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Of the room callbacks, only onDebugLog and onError do anything, and both just log through
 * LogUtils.
 */
public class PullStreamActivity extends BaseActivity implements TencentPresenter.PresenterListener, IMLVBLiveRoomListener {

    @BindView(R.id.txcv_live)
    TXCloudVideoView txcvLive;
    @BindView(R.id.vp_main)
    NoScrollViewPager vpMain;

    /**
     * Read from the intent under "data_key", then replaced by the bean the fragment passes to
     * startPlay. loginMLVBTencent reads its pull address, so it must be set before a login
     * succeeds.
     */
    private NewLiveRoomBean newLiveRoomBean;
    /**
     * Built around txcvLive, which is the view the pulled stream renders into.
     */
    private TencentPresenter tencentPresenter;
    private CustomStreamUiFragment mCustomFrag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pull_stream;
    }

    @Override
    protected void initData() {
        initImmersionBar();
        init();
    }

    private void init() {
        // Stops the screen from sleeping while the stream is watched.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Null when the intent carries no "data_key" extra; that null is then passed on to the
        // fragment in the bundle.
        newLiveRoomBean = (NewLiveRoomBean) getIntent().getSerializableExtra("data_key");
        tencentPresenter = new TencentPresenter(mContext, txcvLive);
        // Both listeners are registered before the fragment can trigger a login, so the login
        // result and the room events reach this activity.
        tencentPresenter.setPresenterListener(this);
        tencentPresenter.setLiveListener(this);
        List<LazyBaseFragments> fragmentsList = new ArrayList<>();
        // The fragment decides when to join, and this callback turns its bean into an MLVB login.
        mCustomFrag = new CustomStreamUiFragment(new CustomStreamUiFragment.UserStreamCallback() {
            @Override
            public void startPlay(NewLiveRoomBean mNewLiveRoomBean) {
                // A null bean is ignored: no login happens and the stored bean is kept.
                if (mNewLiveRoomBean != null) {
                    newLiveRoomBean=mNewLiveRoomBean;
                    LoginInfo info = new LoginInfo();
                    info.sdkAppID = newLiveRoomBean.getSdkAppID();
                    // The user id comes from preferences and is turned into a string by
                    // concatenating it with an empty string.
                    info.userID = MyApplication.mPreferenceProvider.getId() + "";
                    info.userAvatar = newLiveRoomBean.getUserAvatar();
                    info.userName = newLiveRoomBean.getUserName();
                    info.userSig = newLiveRoomBean.getUserSig();
                    // Nothing plays yet; playback starts in loginMLVBTencent if the presenter
                    // reports success.
                    tencentPresenter.loginMLVB(info);
                }
            }
        });
        Bundle bundle = new Bundle();
        // Passes the bean to the fragment under the same "data_key" key the intent used.
        bundle.putSerializable("data_key", newLiveRoomBean);
        mCustomFrag.setArguments(bundle);
        fragmentsList.add(mCustomFrag);
        MainViewPagerAdapter adapter = new MainViewPagerAdapter(getSupportFragmentManager(), fragmentsList);
        vpMain.setAdapter(adapter);
    }

    /**
     * 设置状态栏
     */
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void loginMLVBTencent(boolean success) {
        // A failed login does nothing here: there is no retry and no message.
        if (success) {
            // The second argument is the anchor id from preferences, turned into a string.
            tencentPresenter.startPlay(newLiveRoomBean.getPull_info().getRtmp(),
                    MyApplication.mPreferenceProvider.getAnchorId() + "");
        }
    }

    @Override
    public void onAnchorEnter(AnchorInfo anchorInfo) {

    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {

    }

    @Override
    public void onDebugLog(String s) {
        LogUtils.e(TAG, s);
    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {

    }

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {

    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {

    }

    @Override
    public void onKickoutJoinAnchor() {

    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {

    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {

    }

    @Override
    public void onRecvRoomTextMsg(String roomid, String userid, String userName, String userIcon, String message) {

    }

    @Override
    public void onRecvRoomCustomMsg(String roomid, String userid, String userName, String userIcon,
                                    String cmd, String message) {

    }

    @Override
    public void onRoomDestroy(String roomid) {

    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, and then the fragment's closeRoom is called.
        super.onBackPressed();
        mCustomFrag.closeRoom();
    }

    @Override
    protected void onDestroy() {
        // Playback stops first. The disconnect message is sent while the socket is still open, and
        // only then is the socket torn down.
        tencentPresenter.stopPlay();
        SocketIoUtils.getInstance().sendMsg("broadcast", SendMessageUtils.getSendDisconnect());
        SocketIoUtils.getInstance().onDestory();
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void closeLink(String msg) {

    }

    @Override
    public void onWarning(int errCode, String errMsg, Bundle extraInfo) {

    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        // Writes the error code, message and extra bundle as one line.
        LogUtils.e(TAG, "errCode: " +errCode +
                " errMsg: " + errMsg +
                "  bundle: " + extraInfo.toString());
    }
}
