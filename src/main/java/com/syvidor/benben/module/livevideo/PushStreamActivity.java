/*
 * Runs the anchor side of a broadcast. txcvLive publishes the local stream, and txcvLink can show
 * a linked-mic guest. initData builds the presenter and reads the room bean, then puts a
 * CustomStreamPushUiFragment in the pager with callbacks for starting and stopping the link and
 * for switching camera. mAnchorInfo holds the current guest. Each path that ends a link stops that
 * guest's remote view if one is set and clears it; apart from closeLink, each also hides the link
 * views. The close icon, the back-dialog confirm and onDestroy also tell the fragment the guest's
 * userID. startLive publishes the room stream to the push URL.
 */
package com.syvidor.benben.module.livevideo;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvidor.benben.R;
import com.syvidor.benben.adapter.MainViewPagerAdapter;
import com.syvidor.benben.base.BaseActivity;
import com.syvidor.benben.base.LazyBaseFragments;
import com.syvidor.benben.bean.NewLiveRoomBean;
import com.syvidor.benben.module.livevideo.dialog.DialogHelper;
import com.syvidor.benben.module.livevideo.dialog.InitView;
import com.syvidor.benben.module.livevideo.liveroom.roomutil.commondef.AnchorInfo;
import com.syvidor.benben.module.livevideo.presenter.TencentPresenter;
import com.syvidor.benben.module.livevideo.socket.SendMessageUtils;
import com.syvidor.benben.module.livevideo.socket.SocketIoUtils;
import com.syvidor.benben.widget.NoScrollViewPager;
import com.syvidor.commoncore.utils.LogUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class PushStreamActivity extends BaseActivity implements TencentPresenter.PresenterListener {
    @BindView(R.id.txcv_live)
    TXCloudVideoView txcvLive;
    @BindView(R.id.txcv_link)
    TXCloudVideoView txcvLink;
    @BindView(R.id.vp_main)
    NoScrollViewPager vpMain;
    @BindView(R.id.iv_close_link)
    ImageView ivCloseLink;
    /**
     * Stays null when the intent carries no room bean.
     */
    private String pushUrl;
    private NewLiveRoomBean newLiveRoomBean;
    private TencentPresenter tencentPresenter;
    private CustomStreamUiFragment mCustomFrag;
    /**
     * The linked guest; null means no link is active.
     */
    private AnchorInfo mAnchorInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_stream;
    }

    @Override
    protected void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run first: it creates tencentPresenter and sets pushUrl, which the log lines and
        // setmTencentPresenter below depend on.
        initWidget();
        LogUtils.e(TAG, "推流开始...");
        LogUtils.e(TAG, "推流地址:" + pushUrl);
        List<LazyBaseFragments> fragmentsList = new ArrayList<>();
        // The field is typed as the base fragment but holds the push subclass, which takes anchor
        // callbacks.
        mCustomFrag = new CustomStreamPushUiFragment(new CustomStreamUiFragment.AnchorStreamCallback() {
            @Override
            public void startLinkMic(AnchorInfo anchoInfo) {
                // Stored so that the close icon, closeLink, the back dialog and onDestroy can
                // later stop this guest's view.
                mAnchorInfo=anchoInfo;
                tencentPresenter.startRemoteView(anchoInfo, txcvLink);
                ivCloseLink.setVisibility(View.VISIBLE);
                txcvLink.setVisibility(View.VISIBLE);
            }

            @Override
            public void stopLinkMick() {
                // The link views are hidden even when no guest is stored.
                if (mAnchorInfo != null) {
                    tencentPresenter.stopRemoteView(mAnchorInfo);
                    mAnchorInfo = null;
                }
                ivCloseLink.setVisibility(View.GONE);
                txcvLink.setVisibility(View.GONE);
            }

            @Override
            public void switchCamera() {
                tencentPresenter.switchCamera();
            }
        });
        // The fragment gets the same presenter instance that publishes and shows the guest.
        mCustomFrag.setmTencentPresenter(tencentPresenter);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_key", newLiveRoomBean);
        mCustomFrag.setArguments(bundle);
        fragmentsList.add(mCustomFrag);
        MainViewPagerAdapter adapter = new MainViewPagerAdapter(getSupportFragmentManager(), fragmentsList);
        vpMain.setAdapter(adapter);
    }

    public void startLive() {
        // Publishes with the stream name from the room bean and the push URL read in initWidget.
        tencentPresenter.startPublish(newLiveRoomBean.getStream(), pushUrl);
    }

    private void initWidget() {
        // The presenter gets both views: the local preview and the guest's view.
        tencentPresenter = new TencentPresenter(mContext, txcvLive, txcvLink);
        tencentPresenter.setPresenterListener(this);
        newLiveRoomBean = (NewLiveRoomBean) getIntent().getSerializableExtra("data_key");
        if (newLiveRoomBean != null) {
            LogUtils.e(TAG, newLiveRoomBean.getPush_url());
            pushUrl = newLiveRoomBean.getPush_url();
        }
    }

    @Override
    public void closeLink(String msg) {
        // The message is always shown. The link is torn down and the views hidden only if a guest
        // is stored.
        toast(msg);
        if (mAnchorInfo != null) {
            // The fragment is told the guest's userID before the remote view is stopped.
            mCustomFrag.closeLinkMic(mAnchorInfo.userID);
            tencentPresenter.stopRemoteView(mAnchorInfo);
            mAnchorInfo = null;
            ivCloseLink.setVisibility(View.GONE);
            txcvLink.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave right away. A dialog asks first, and only tv_okay ends any link,
        // closes the room and finishes the activity. Both buttons dismiss the dialog.
        DialogHelper.showCenterDialog(mContext, R.layout.dialog_living_quit_tips, new InitView() {
            @Override
            public void initView(AlertDialog dialog, View v) {
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.tv_okay) {
                            if (mAnchorInfo != null) {
                                mCustomFrag.closeLinkMic(mAnchorInfo.userID);
                                tencentPresenter.stopRemoteView(mAnchorInfo);
                                mAnchorInfo = null;
                            }
                            mCustomFrag.closeRoom();
                            PushStreamActivity.this.finish();
                        }
                        dialog.dismiss();
                    }
                };
                v.findViewById(R.id.tv_okay).setOnClickListener(listener);
                v.findViewById(R.id.tv_reject).setOnClickListener(listener);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // 关闭连麦
        if (mAnchorInfo != null) {
            // mAnchorInfo is not cleared here because the activity is going away.
            mCustomFrag.closeLinkMic(mAnchorInfo.userID);
            tencentPresenter.stopRemoteView(mAnchorInfo);
        }
        // Publishing stops, then the close-live message is broadcast while the socket is still
        // open, then the socket is shut down.
        tencentPresenter.stopPublish();
        // 关闭 socket.io 长连接
        SocketIoUtils.getInstance().sendMsg("broadcast", SendMessageUtils.getCloseLiveMsgBean());
        SocketIoUtils.getInstance().onDestory();
        super.onDestroy();
    }

    /**
     * The login result is ignored on the anchor side.
     */
    @Override
    public void loginMLVBTencent(boolean success) {

    }

    @OnClick(R.id.iv_close_link)
    public void onViewClicked(View view) {
        // Only the close-link icon is handled. It does the same teardown as the stopLinkMick
        // callback and also tells the fragment the guest's userID.
        switch (view.getId()) {
            case R.id.iv_close_link:
                if (mAnchorInfo != null) {
                    mCustomFrag.closeLinkMic(mAnchorInfo.userID);
                    tencentPresenter.stopRemoteView(mAnchorInfo);
                    mAnchorInfo = null;
                }
                ivCloseLink.setVisibility(View.GONE);
                txcvLink.setVisibility(View.GONE);
                break;
        }
    }
}
