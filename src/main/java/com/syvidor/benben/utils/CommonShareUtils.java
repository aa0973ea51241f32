/*
 * Builds a WeChat web page request from a ShareInfoBean and sends it through a fresh IWXAPI each
 * time. The two public methods differ only in the scene they pass. The only result is the SDK's
 * boolean accept or refuse, which is logged and, when false, becomes the SHARE_FAILED toast.
 */
package com.syvidor.benben.utils;

import android.content.Context;

import com.syvidor.benben.bean.ShareInfoBean;
import com.syvidor.benben.module.livevideo.config.TCGlobalConfig;
import com.syvidor.commoncore.utils.LogUtils;
import com.syvidor.commoncore.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a room's share info (link, title, text) to WeChat through the WeChat open SDK, as a web
 * page message. No thumbnail is sent: the share info's thumb is a URL and the SDK wants the bytes.
 * When there is nothing to share or the SDK refuses the request (e.g. WeChat is not installed),
 * a toast says the share failed.
 */
public class CommonShareUtils {
    private static final String TAG = "CommonShareUtils";
    public static final String SHARE_FAILED = "分享失败";
    /**
     * Created lazily by the synchronized getInstance. The class keeps no other state, so the
     * instance is only a handle.
     */
    private static CommonShareUtils sInstance;

    public static synchronized CommonShareUtils getInstance() {
        if (sInstance == null) {
            sInstance = new CommonShareUtils();
        }
        return sInstance;
    }

    /** To a WeChat chat. */
    public void toShareWxFriend(Context context, ShareInfoBean shareInfo) {
        share(context, shareInfo, SendMessageToWX.Req.WXSceneSession);
    }

    /** To WeChat Moments. */
    public void toShareWxCircle(Context context, ShareInfoBean shareInfo) {
        share(context, shareInfo, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * scene is one of SendMessageToWX.Req's scene constants, passed through unchanged.
     */
    private void share(Context context, ShareInfoBean shareInfo, int scene) {
        // A null share info never reaches the SDK. Null fields inside a share info are passed on
        // as they are.
        if (shareInfo == null) {
            LogUtils.e(TAG, "share: no share info");
            ToastUtils.show(context, SHARE_FAILED);
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareInfo.getUrl();
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = shareInfo.getTitle();
        message.description = shareInfo.getContent();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond time gives shares made in different milliseconds different transaction
        // tags.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;

        // Made and registered on every share with the app id from TCGlobalConfig. The true flag
        // asks the SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context, TCGlobalConfig.WX_APP_ID, true);
        api.registerApp(TCGlobalConfig.WX_APP_ID);
        boolean sent = api.sendReq(req);
        LogUtils.e(TAG, "share: scene=" + scene + " url=" + webpage.webpageUrl + " title=" + message.title
                + " description=" + message.description + " sent=" + sent);
        if (!sent) {
            ToastUtils.show(context, SHARE_FAILED);
        }
    }
}
