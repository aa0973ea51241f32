/*
 * Sends each live-room request through a shared post helper and routes the parsed answer to a
 * PresenterListener, the stored preferences, the room socket or a new screen. Every request uses
 * an Answer callback whose error paths toast and then call failed(). A method overrides onSuccess,
 * and also failed where the listener has a failure signal. Replies that change the coin balance go
 * through saveBobi, which stores the value before telling the listener. The listener is read when
 * each callback runs, so it may be set at any time.
 */
package com.syvidor.benben.module.livevideo.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvidor.benben.MyApplication;
import com.syvidor.benben.api.NetUrlUtils;
import com.syvidor.benben.bean.FriendList;
import com.syvidor.benben.bean.GiftInfoBean;
import com.syvidor.benben.bean.NewLiveRoomBean;
import com.syvidor.benben.bean.ProductBean;
import com.syvidor.benben.bean.ShareInfoBean;
import com.syvidor.benben.http.BaseCallBack;
import com.syvidor.benben.http.BaseOkHttpClient;
import com.syvidor.benben.module.livevideo.PushStreamActivity;
import com.syvidor.benben.module.livevideo.model.request.CreateRoomParam;
import com.syvidor.benben.module.livevideo.socket.SendMessageUtils;
import com.syvidor.benben.module.livevideo.socket.SocketIoUtils;
import com.syvidor.benben.module.livevideo.socket.SocketResponseHeaderBean;
import com.syvidor.benben.utils.FileUtils;
import com.syvidor.commoncore.utils.JSONUtils;
import com.syvidor.commoncore.utils.LogUtils;
import com.syvidor.commoncore.utils.StringUtils;
import com.syvidor.commoncore.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 网络请求P层: one method per shop-backend request, answering through PresenterListener on the
 * main thread. Server errors show their message as a toast. The listener may be null.
 */
public class ServerPresenter {
    private static final String TAG = "ServerPresenter";
    private final Context mContext;
    /**
     * Not final and read at callback time, so replacing or clearing it redirects or silences
     * replies to requests already in flight.
     */
    private PresenterListener mListener;

    /**
     * The context goes to every request and is used for toasts, dialogs and starting the anchor
     * screen; only an Activity context gets real dialogs.
     */
    public ServerPresenter(Context context) {
        mContext = context;
    }

    public void setPresenterListener(PresenterListener listener) {
        mListener = listener;
    }

    /**
     * 创建直播间: opens the anchor screen with the returned room (create=true).
     */
    public void createRoom(CreateRoomParam param) {
        // Flattens the param into alternating key and value entries: the object is serialized to
        // JSON, parsed again, and each top-level member is added as its name and its string form.
        // Example: title "Hi" and is_anchor_management 1 become "title", "Hi",
        // "is_anchor_management", "1", in the order the JSON lists them.
        List<Object> params = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(JSONUtils.toJsonString(param)).getAsJsonObject().entrySet()) {
            params.add(e.getKey());
            params.add(e.getValue().getAsString());
        }
        post(NetUrlUtils.LIVES_CREATE_ROOM, new Answer<NewLiveRoomBean>() {
            @Override
            public void onSuccess(NewLiveRoomBean room, String msg) {
                // The room is marked as newly created and its user id saved as the anchor id
                // before the anchor screen starts with the room as its data_key extra.
                room.setCreate(true);
                MyApplication.mPreferenceProvider.setAnchorId(room.getUser_id());
                Intent intent = new Intent(mContext, PushStreamActivity.class);
                intent.putExtra("data_key", room);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                if (!(mContext instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }, params.toArray());
    }

    public void getLiveRoomList() {
        post(NetUrlUtils.LIVES_GET_LIVES_LIST, new Answer<List<NewLiveRoomBean>>() {
            @Override
            public void onSuccess(List<NewLiveRoomBean> list, String msg) {
                // The list goes to the listener as it was parsed; on an error or a network failure
                // the listener gets false and null after the toast.
                if (mListener != null) mListener.getRoomList(true, list);
            }

            @Override
            void failed() {
                if (mListener != null) mListener.getRoomList(false, null);
            }
        });
    }

    /**
     * 观众获取直播信息
     */
    public void getLivesInfo(int anchorId) {
        post(NetUrlUtils.LIVES_GET_LIVES_INFO, new Answer<NewLiveRoomBean>() {
            @Override
            public void onSuccess(NewLiveRoomBean room, String msg) {
                // A successful reply with no room still reports false, so a true flag always comes
                // with a non-null room.
                if (mListener != null) mListener.loginMLVB(room != null, room);
            }

            @Override
            void failed() {
                if (mListener != null) mListener.loginMLVB(false, null);
            }
        }, "anchor_id", anchorId, "user_name", MyApplication.mPreferenceProvider.getUserName());
    }

    public void checkLiveUnlockInfo(String anchorId) {
        post(NetUrlUtils.LIVES_GET_LIVES_UNLOCK_INFO, new Answer<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, String msg) {
                if (mListener != null) {
                    // text turns missing or JSON-null keys into empty strings, so the dialog
                    // always receives three non-null strings.
                    mListener.showLiveUnlockDialog(text(data, "unlock_price"), text(data, "topic_name"), text(data, "desc"));
                }
            }

            @Override
            void failed() {
                if (mListener != null) mListener.unlockFail();
            }
        }, "anchor_id", anchorId);
    }

    /**
     * 支付解锁: data is the new coin balance.
     */
    public void unlockLive(String anchorId, int payType) {
        post(NetUrlUtils.LIVES_GET_LIVES_UNLOCK, new Answer<String>() {
            @Override
            public void onSuccess(String balance, String msg) {
                // The balance string goes to the listener as received; unlike openVip and
                // sendGift, it is not written to preferences here.
                if (mListener != null) mListener.unlockSuccess(balance);
            }

            @Override
            void failed() {
                if (mListener != null) mListener.unlockFail();
            }
        }, "anchor_id", anchorId, "pay_type", payType);
    }

    public void checkLiveVipInfo(String anchorId) {
        // No failed override: an error here only toasts, and the listener hears nothing.
        post(NetUrlUtils.LIVES_GET_VIP_INFO, new Answer<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, String msg) {
                if (mListener != null) {
                    mListener.showVipDialog(text(data, "vip_price"), text(data, "content"), text(data, "balance_desc"), text(data, "vip_desc"));
                }
            }
        }, "anchor_id", anchorId);
    }

    /**
     * 开通VIP: data is the new coin balance.
     */
    public void openVip(String anchorId, int payType) {
        post(NetUrlUtils.LIVES_ADD_VIP, new Answer<String>() {
            @Override
            public void onSuccess(String balance, String msg) {
                // The new balance is stored and shown first, then the server's message is toasted;
                // the listener gets no separate VIP result.
                saveBobi(balance);
                ToastUtils.show(mContext, msg);
            }
        }, "anchor_id", anchorId, "pay_type", payType);
    }

    public void getLiveVipProtocol() {
        post(NetUrlUtils.LIVES_VIP_PROTOCOL, new Answer<String>() {
            @Override
            public void onSuccess(String text, String msg) {
                // An AlertDialog needs an Activity window, so any other context falls back to a
                // toast of the same text.
                if (mContext instanceof Activity) {
                    new AlertDialog.Builder(mContext).setTitle("直播VIP协议").setMessage(text)
                            .setPositiveButton(android.R.string.ok, null).show();
                } else {
                    ToastUtils.show(mContext, text);
                }
            }
        });
    }

    /**
     * 连麦好友: other anchors who are live.
     */
    public void getFriendList() {
        post(NetUrlUtils.LIVES_GET_FRIEND_LIST, new Answer<FriendList>() {
            @Override
            public void onSuccess(FriendList friendList, String msg) {
                // A null reply is dropped and failures only toast, so the listener's getFriendList
                // is only ever called with true.
                if (mListener != null && friendList != null) mListener.getFriendList(true, friendList);
            }
        });
    }

    public void isInvite(int isInvite) {
        post(NetUrlUtils.LIVES_SAVES_INVITE_TYPE, new Answer<Integer>() {
            @Override
            public void onSuccess(Integer saved, String msg) {
                // A null reply falls back to the value sent: sending 1 and getting null back
                // reports 1, and the unboxing never sees the null.
                if (mListener != null) mListener.isInviteFragment(saved == null ? isInvite : saved);
            }
        }, "is_invit", isInvite);
    }

    public void sendInviteLink(String friendId) {
        // A bare Answer: success is ignored and errors only toast; no listener method is called.
        post(NetUrlUtils.LIVES_SEND_INVITE_INFO, new Answer<Object>(), "to_uid", friendId);
    }

    /**
     * Tells the server the link-mic answer: action "2" accepted, "3" rejected, "4" closed.
     */
    public void notifyLinkMic(String uid, String action) {
        post(NetUrlUtils.LIVES_GET_INVITE_INFO, new Answer<Object>(), "to_uid", uid, "action", action);
    }

    /**
     * 弹幕记录 (the socket carries the line itself).
     */
    public void sendMsg(String msg, String anchorId) {
        post(NetUrlUtils.POST_SEND_MSG, new Answer<Object>(), "content", msg, "anchor_id", anchorId);
    }

    /**
     * 礼物列表: shown at once; frame zips missing on disk are fetched in the background.
     */
    public void getGiftList() {
        post(NetUrlUtils.LIVES_GET_GIFTS_LIST, new Answer<List<GiftInfoBean>>() {
            @Override
            public void onSuccess(final List<GiftInfoBean> gifts, String msg) {
                // The listener gets the list before the download thread starts, so the panel
                // appears without waiting; a null list stops here after the listener call.
                if (mListener != null) mListener.showGift(gifts);
                if (gifts == null) return;
                // One new thread per call downloads the zips one after another off the calling
                // thread; each gift with a non-empty zip_addr is passed to FileUtils with its
                // zip_name.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (GiftInfoBean gift : gifts) {
                            if (!StringUtils.isEmpty(gift.getZip_addr())) {
                                FileUtils.downloadGiftZip(gift.getZip_addr(), gift.getZip_name());
                            }
                        }
                    }
                }, "gift-zip-download").start();
            }
        });
    }

    /**
     * 播币余额
     */
    public void loadBobi() {
        post(NetUrlUtils.POST_GET_BOBI, new Answer<String>() {
            @Override
            public void onSuccess(String balance, String msg) {
                saveBobi(balance);
            }
        });
    }

    /**
     * 送礼: data {balance, gift: {gift_id, gift_name, gift_thumb, zip_addr, zip_name}}; the gift
     * is broadcast to the room.
     */
    public void sendGift(String anchorId, String giftId, String count) {
        post(NetUrlUtils.LIVES_ADD_GIFTS, new Answer<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, String msg) {
                // The balance is saved even when data is null, because text then yields an empty
                // string.
                saveBobi(text(data, "balance"));
                if (data != null && data.has("gift")) {
                    // Only the gift object's JSON text is forwarded to the socket message builder;
                    // the balance stays local.
                    SocketIoUtils.getInstance().sendMsg("broadcast", SendMessageUtils.getSendGiftBean(data.get("gift").toString()));
                }
            }
        }, "anchor_id", anchorId, "gift_id", giftId, "count", count);
    }

    /**
     * 关注主播: hides the follow button and tells the room.
     */
    public void attentionAnchor(String anchorId, final TextView tvAttention) {
        post(NetUrlUtils.POST_FOLLOW, new Answer<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {
                // tvAttention may be null, in which case only the broadcast happens; the broadcast
                // carries the current user's id from preferences.
                if (tvAttention != null) tvAttention.setVisibility(View.GONE);
                SocketIoUtils.getInstance().sendMsg("broadcast", SendMessageUtils.getSendSystemNotBean(MyApplication.mPreferenceProvider.getId()));
            }
        }, "anchor_id", anchorId);
    }

    /**
     * 喜欢直播间: a heart for the room.
     */
    public void liveLike(String anchorId, int type) {
        post(NetUrlUtils.POST_LIVE_LIKE, new Answer<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {
                // The heart goes out to the room only after the server accepts the like, so a
                // failed request sends nothing.
                SocketIoUtils.getInstance().sendMsg("broadcast", SendMessageUtils.getSendHeartBean());
            }
        }, "anchor_id", anchorId, "type", type);
    }

    public void loadShareInfo(String anchorId) {
        post(NetUrlUtils.POST_SHARE_INFO, new Answer<ShareInfoBean>() {
            @Override
            public void onSuccess(ShareInfoBean shareInfo, String msg) {
                if (mListener != null) mListener.getShareInfo(shareInfo);
            }
        }, "anchor_id", anchorId);
    }

    /**
     * 退出直播间: a viewer leaves; the anchor's own room closes.
     */
    public void quitRoom(String anchorId) {
        post(NetUrlUtils.LIVES_QUITLIVES, new Answer<Object>(), "anchor_id", anchorId);
    }

    /**
     * Preferences are written first, so a listener that reads the stored value sees the new one.
     */
    private void saveBobi(String balance) {
        MyApplication.mPreferenceProvider.setBoBi(balance);
        if (mListener != null) mListener.setTextBobi(balance);
    }

    private static String text(JsonObject data, String key) {
        JsonElement e = data == null ? null : data.get(key);
        // Example: for {"a":5}, key a gives "5"; a nested object or array gives its JSON text; and
        // an absent key, a JSON null or null data gives "".
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /**
     * POSTs the key/value pairs to the URL.
     */
    private <T> void post(String url, BaseCallBack<T> callBack, Object... keyValues) {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder().url(url);
        // Pairs are read two at a time, key first. A trailing odd value is skipped, and a key that
        // is not a String throws ClassCastException. Example: ("anchor_id", 7, "pay_type", 1) adds
        // two params; no varargs adds none.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            builder.addParam((String) keyValues[i], keyValues[i + 1]);
        }
        // enqueue makes the call asynchronous, so this method returns before any callback runs.
        builder.post().build().enqueue(mContext, callBack);
    }

    /**
     * A callback whose server errors and failures toast and call failed(); success does nothing
     * unless overridden.
     */
    private class Answer<T> extends BaseCallBack<T> {
        @Override
        public void onSuccess(T data, String msg) {
        }

        @Override
        public void onError(int code, String msg) {
            // An empty server message falls back to a generic text, so the toast is never blank.
            ToastUtils.show(mContext, StringUtils.isEmpty(msg) ? "请求失败" : msg);
            failed();
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // The failing URL and the exception are logged before the toast.
            LogUtils.e(TAG, call.request().url() + " failed: " + e);
            ToastUtils.show(mContext, "网络连接失败");
            failed();
        }

        /**
         * The matching "failed" listener call, where there is one.
         */
        void failed() {
        }
    }

    public interface PresenterListener {
        /**
         * 观众房间信息: true with the room, or false with null.
         */
        void loginMLVB(boolean success, NewLiveRoomBean liveRoomBean);

        void getRoomList(boolean success, List<NewLiveRoomBean> liveList);

        void getFriendList(boolean success, FriendList friendList);

        void isInviteFragment(int isInvite);

        void setTextBobi(String bobi);

        void showGift(List<GiftInfoBean> giftList);

        void addChatList(SocketResponseHeaderBean socketResponseHeaderBean);

        void showVipDialog(String vipPrice, String content, String accountBalanceDescTxt, String vipDescTxt);

        void showLiveUnlockDialog(String unlockPrice, String topicName, String descTxt);

        void unlockSuccess(String balance);

        void unlockFail();

        void getShareInfo(ShareInfoBean shareInfoBean);

        void showProduct(List<ProductBean> productList);
    }
}
