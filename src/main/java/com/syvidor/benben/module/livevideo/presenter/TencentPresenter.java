/*
 * Wraps the Tencent live SDK for one screen: a player for the main stream, a pusher that previews
 * the camera and publishes, and a second player for a co-host (link) stream. Each of the three is
 * built lazily on first use, gets a listener fixed at creation, and is reused afterwards. Every
 * SDK callback is posted to the main-thread handler, so the listener fields are read and called on
 * the UI thread. Negative event codes count as errors and go to the live listener's onError, and
 * other codes reach it only as debug text.
 */
package com.syvidor.benben.module.livevideo.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.syvidor.benben.module.livevideo.config.TCGlobalConfig;
import com.syvidor.benben.module.livevideo.liveroom.IMLVBLiveRoomListener;
import com.syvidor.benben.module.livevideo.liveroom.roomutil.commondef.AnchorInfo;
import com.syvidor.benben.module.livevideo.liveroom.roomutil.commondef.LoginInfo;
import com.syvidor.commoncore.utils.LogUtils;
import com.syvidor.commoncore.utils.ToastUtils;
import com.tencent.rtmp.TXLiveCode;
import com.tencent.rtmp.TXLiveEventListener;
import com.tencent.rtmp.TXLiveLicence;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.TXRoomLogin;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 直播 SDK 封装：licence、登录、拉流播放、推流（摄像头预览）、切换摄像头、连麦画面。
 * SDK 的事件都经主线程 Handler 转给监听者，所以回调总在调用结束之后、在主线程上到达。
 */
public class TencentPresenter {

    private static final String TAG = "TencentPresenter";

    /**
     * Used to build the SDK objects and to show toasts, and held for the presenter's lifetime.
     */
    private final Context mContext;
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread whatever thread the
     * SDK calls back on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared target: startPlay renders the pulled stream into it and startPublish shows the camera
     * preview in it. It is null when the one-argument constructor was used.
     */
    private TXCloudVideoView mLiveView;
    /**
     * startRemoteView replaces this only when it is given a non-null view; otherwise the view from
     * the constructor or an earlier call is kept.
     */
    private TXCloudVideoView mLinkView;

    /**
     * Both listeners are optional and every call site checks them for null, so events that arrive
     * with no listener set are dropped, though pusher errors still toast.
     */
    private PresenterListener mPresenterListener;
    private IMLVBLiveRoomListener mLiveListener;

    /**
     * Created on first need by getPusher and never released here; stopPublish stops it but keeps
     * it.
     */
    private TXLivePusher mPusher;
    /**
     * Each player is created by the first startPlay or startRemoteView and reused, so later calls
     * only set the view and the URL again.
     */
    private TXLivePlayer mPlayer;
    private TXLivePlayer mLinkPlayer;

    public TencentPresenter(Context context) {
        this(context, null, null);
    }

    public TencentPresenter(Context context, TXCloudVideoView live) {
        this(context, live, null);
    }

    public TencentPresenter(Context context, TXCloudVideoView live, TXCloudVideoView link) {
        this.mContext = context;
        this.mLiveView = live;
        this.mLinkView = link;
    }

    public void setPresenterListener(PresenterListener listener) {
        this.mPresenterListener = listener;
    }

    public void setLiveListener(IMLVBLiveRoomListener listener) {
        this.mLiveListener = listener;
    }

    /**
     * 设置 licence（地址和 key 见 TCGlobalConfig）
     */
    public void setLicence() {
        TXLiveLicence.setLicence(mContext, TCGlobalConfig.LICENCE_URL, TCGlobalConfig.LICENCE_KEY);
    }

    /**
     * 登录直播间，结果回调 loginMLVBTencent；失败时也回调直播监听的 onError
     */
    public void loginMLVB(LoginInfo info) {
        // info's fields are read at once, so info must not be null. Both outcomes are posted to
        // the main thread before any listener is called.
        TXRoomLogin.login(info.sdkAppID, info.userID, info.userSig, new TXRoomLogin.Callback() {
            @Override
            public void onSuccess() {
                mMainHandler.post(() -> {
                    if (mPresenterListener != null) {
                        mPresenterListener.loginMLVBTencent(true);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                mMainHandler.post(() -> {
                    LogUtils.e(TAG, "login failed: " + code + " " + msg);
                    // On failure the live listener hears onError first, with an empty extras
                    // bundle because the login callback supplies none, and then the presenter
                    // listener gets false.
                    notifyError(code, msg, new Bundle());
                    if (mPresenterListener != null) {
                        mPresenterListener.loginMLVBTencent(false);
                    }
                });
            }
        });
    }

    /**
     * 拉流播放到直播画面
     */
    public void startPlay(String url, String anchorId) {
        LogUtils.e(TAG, "startPlay anchor " + anchorId + ": " + url);
        // Only the first call builds the player. The listener lambda reads mLiveListener when the
        // event runs, so a listener set later still receives events.
        if (mPlayer == null) {
            mPlayer = new TXLivePlayer(mContext);
            mPlayer.setListener(post((code, param) -> {
                String msg = param.getString(TXLiveCode.EVT_MSG);
                // Negative codes are errors. Every other code, normal progress events included,
                // goes out only as debug text.
                if (code < 0) {
                    notifyError(code, msg, param);
                } else if (mLiveListener != null) {
                    mLiveListener.onDebugLog(msg);
                }
            }));
        }
        mPlayer.setPlayerView(mLiveView);
        mPlayer.startPlay(url);
    }

    /**
     * Stops playback but keeps mPlayer for the next startPlay; a call before any startPlay does
     * nothing.
     */
    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stopPlay();
        }
    }

    /**
     * 在直播画面开启摄像头预览，然后推流；被拒绝时提示用户
     */
    public void startPublish(String stream, String pushUrl) {
        LogUtils.e(TAG, "startPublish " + stream + ": " + pushUrl);
        // getPusher builds the pusher on first use, so this is where its error listener is
        // attached.
        TXLivePusher pusher = getPusher();
        pusher.startCameraPreview(mLiveView);
        int ret = pusher.startPush(pushUrl);
        // A non-OK return is only logged. Failures reported later arrive through the pusher
        // listener, which toasts them.
        if (ret != TXLiveCode.OK) {
            LogUtils.e(TAG, "startPush failed: " + ret);
        }
    }

    /**
     * The push stops before the preview. With no pusher created yet, nothing happens.
     */
    public void stopPublish() {
        if (mPusher != null) {
            mPusher.stopPush();
            mPusher.stopCameraPreview();
        }
    }

    /**
     * Goes through getPusher, so calling it before startPublish still creates the pusher.
     */
    public void switchCamera() {
        getPusher().switchCamera();
    }

    /**
     * 连麦：把对方的播放地址播放到连麦画面；播放失败或结束时回调 closeLink
     */
    public void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView view) {
        if (view != null) {
            mLinkView = view;
        }
        if (mLinkPlayer == null) {
            mLinkPlayer = new TXLivePlayer(mContext);
            mLinkPlayer.setListener(post((code, param) -> {
                String msg = param.getString(TXLiveCode.EVT_MSG);
                // Unlike the main player, a normal end of play also closes the link. Either a
                // negative code or PLAY_EVT_PLAY_END reaches closeLink with the SDK's message, and
                // onError is not called.
                if (code < 0 || code == TXLiveCode.PLAY_EVT_PLAY_END) {
                    LogUtils.e(TAG, "link play closed: " + code + " " + msg);
                    if (mPresenterListener != null) {
                        mPresenterListener.closeLink(msg);
                    }
                } else if (mLiveListener != null) {
                    mLiveListener.onDebugLog(msg);
                }
            }));
        }
        // mLinkView is the view just passed, or else the one kept from an earlier call or the
        // constructor.
        mLinkPlayer.setPlayerView(mLinkView);
        mLinkPlayer.startPlay(anchorInfo.accelerateURL);
    }

    /**
     * Stops the single link player and keeps it for reuse by the next startRemoteView.
     */
    public void stopRemoteView(AnchorInfo anchorInfo) {
        if (mLinkPlayer != null) {
            mLinkPlayer.stopPlay();
        }
    }

    private TXLivePusher getPusher() {
        if (mPusher == null) {
            mPusher = new TXLivePusher(mContext);
            mPusher.setListener(post((code, param) -> {
                String msg = param.getString(TXLiveCode.EVT_MSG);
                // Only negative codes are acted on: they are shown as a toast and passed to
                // onError. All other pusher events are dropped.
                if (code < 0) {
                    ToastUtils.show(mContext, msg);
                    notifyError(code, msg, param);
                }
            }));
        }
        return mPusher;
    }

    /**
     * The single route to the live listener's onError, and a no-op when none is set.
     */
    private void notifyError(int code, String msg, Bundle extraInfo) {
        if (mLiveListener != null) {
            mLiveListener.onError(code, msg, extraInfo);
        }
    }

    /**
     * 把 SDK 事件转到主线程
     */
    private TXLiveEventListener post(TXLiveEventListener listener) {
        // The SDK thread only posts. The wrapped listener runs later on the main looper with the
        // code and the very Bundle the SDK delivered, read after the SDK callback has returned.
        return (code, param) -> mMainHandler.post(() -> listener.onEvent(code, param));
    }

    /**
     * Both methods are called on the main thread: loginMLVBTencent once per loginMLVB outcome, and
     * closeLink when the link stream fails or ends.
     */
    public interface PresenterListener {
        void loginMLVBTencent(boolean success);

        void closeLink(String msg);
    }
}
