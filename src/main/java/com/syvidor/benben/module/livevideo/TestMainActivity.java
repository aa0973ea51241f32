/*
 * A screen with two buttons that each write a fixed token and user id to preferences and ask
 * ServerPresenter to create a room with fixed parameters. A third button fetches the live room
 * list. The list comes back in getRoomList, which on success fills the RecyclerView through
 * MyAdapter; the other ServerPresenter callbacks are empty. checkPermissions runs at the end of
 * initData, after the listeners are set.
 */
package com.syvidor.benben.module.livevideo;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvidor.benben.MyApplication;
import com.syvidor.benben.R;
import com.syvidor.benben.base.BaseActivity;
import com.syvidor.benben.bean.FriendList;
import com.syvidor.benben.bean.GiftInfoBean;
import com.syvidor.benben.bean.NewLiveRoomBean;
import com.syvidor.benben.bean.ProductBean;
import com.syvidor.benben.bean.ShareInfoBean;
import com.syvidor.benben.module.livevideo.model.request.CreateRoomParam;
import com.syvidor.benben.module.livevideo.presenter.ServerPresenter;
import com.syvidor.benben.module.livevideo.socket.SocketResponseHeaderBean;

import java.util.List;

public class TestMainActivity extends BaseActivity implements ServerPresenter.PresenterListener {

    private ServerPresenter serverPresenter;
    private RecyclerView recyclerView;

    /**
     * Only delegates to the base class.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_main;
    }

    @Override
    protected void initData() {
        // Must be looked up before any getRoomList result arrives, since initList uses it.
        recyclerView = findViewById(R.id.rv_livelist);
        serverPresenter=new ServerPresenter(mContext);
        serverPresenter.setPresenterListener(this);
        findViewById(R.id.startVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences are updated before the request, and the same token is also put into
                // the parameters.
                MyApplication.mPreferenceProvider.setToken("3333");
                MyApplication.mPreferenceProvider.setId("53");
                CreateRoomParam createRoomParam=new CreateRoomParam();
                createRoomParam.setToken("3333");
                createRoomParam.setLive_type("2");
                createRoomParam.setTopic_id("1");
                createRoomParam.setContent("1");
                createRoomParam.setTitle("1");
                createRoomParam.setThumb("1");
                createRoomParam.setCate_id("1");
                createRoomParam.setGoods_id("1");
                // Set as an int, while the other parameters are strings.
                createRoomParam.setIs_anchor_management(1);
                serverPresenter.createRoom(createRoomParam);
            }
        });

        findViewById(R.id.startVideo2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request as the first button, but with a different token and id.
                MyApplication.mPreferenceProvider.setToken("4444");
                MyApplication.mPreferenceProvider.setId("4");
                CreateRoomParam createRoomParam=new CreateRoomParam();
                createRoomParam.setToken("4444");
                createRoomParam.setLive_type("2");
                createRoomParam.setTopic_id("1");
                createRoomParam.setContent("1");
                createRoomParam.setTitle("1");
                createRoomParam.setThumb("1");
                createRoomParam.setCate_id("1");
                createRoomParam.setGoods_id("1");
                createRoomParam.setIs_anchor_management(1);
                serverPresenter.createRoom(createRoomParam);
            }
        });

        findViewById(R.id.getVideoList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result arrives in getRoomList.
                serverPresenter.getLiveRoomList();
            }
        });
        checkPermissions();
    }

    private void initList(List<NewLiveRoomBean> liveList) {
        // Each call makes a new adapter and layout manager, so every successful fetch replaces the
        // list shown before.
        MyAdapter mAdapter = new MyAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        mAdapter.refreshList(liveList);

    }

    /**
     * Room login results are not used on this screen.
     */
    @Override
    public void loginMLVB(boolean success, NewLiveRoomBean liveRoomBean) {

    }

    @Override
    public void getFriendList(boolean success, FriendList friendList) {

    }

    @Override
    public void addChatList(SocketResponseHeaderBean socketResponseHeaderBean) {

    }

    @Override
    public void setTextBobi(String bobi) {

    }

    @Override
    public void showGift(List<GiftInfoBean> giftList) {

    }

    @Override
    public void getShareInfo(ShareInfoBean shareInfoBean) {

    }

    @Override
    public void showVipDialog(String vipPrice, String content, String accountBalanceDescTxt, String vipDescTxt) {

    }

    @Override
    public void showLiveUnlockDialog(String unlockPrice, String topicName, String descTxt) {

    }

    @Override
    public void unlockFail() {

    }

    @Override
    public void unlockSuccess(String balance) {

    }

    @Override
    public void showProduct(List<ProductBean> productList) {

    }

    @Override
    public void isInviteFragment(int isInvite) {

    }

    @Override
    public void getRoomList(boolean success, List<NewLiveRoomBean> liveList) {
        // On failure the list shown before stays as it is.
        if (success){
            initList(liveList);
        }
    }
}
