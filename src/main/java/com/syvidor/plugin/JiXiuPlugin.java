/*
 * Exposes methods that a web page calls through the DCloud plugin bridge. pull and push set up a
 * live-stream session, testFunctionAsync opens a photo album, and back steps through the web
 * history or reopens a stream activity. Each entry method stores its calling IWebview in the
 * static mWebView. The permission helpers and the static onBakcUrl read that field, so an entry
 * method must run before either is used. testFunctionAsync also records the page's callback id.
 * SDK_WebApp later answers that id through onBakcUrl once the album result for request 101 has
 * been handled. pull and push check camera and microphone permission first; without it they only
 * request it and return.
 */
package com.syvidor.plugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.syvidor.benben.MyApplication;
import com.syvidor.benben.bean.NewLiveRoomBean;
import com.syvidor.benben.module.livevideo.PullStreamActivity;
import com.syvidor.benben.module.livevideo.PushStreamActivity;
import com.syvidor.benben.module.livevideo.model.request.CreateRoomParam;
import com.syvidor.benben.module.livevideo.presenter.ServerPresenter;
import com.syvidor.commoncore.utils.JSONUtils;
import com.syvidor.commoncore.utils.LogUtils;
import com.syvidor.commoncore.utils.StringUtils;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import java.util.ArrayList;

import org.json.JSONArray;

public class JiXiuPlugin extends StandardFeature {

    private ArrayList<Photo> selectedPhotoList = new ArrayList<>();
    public static final int RC_CHOOSE_PHOTO = 2;
    /**
     * Static, so every plugin instance and the static onBakcUrl share it, and each entry method
     * overwrites it with its own caller.
     */
    public static IWebview mWebView;
    /**
     * Set only by testFunctionAsync. onBakcUrl always answers this id, so a second album request
     * made before the first result arrives replaces the target of the callback.
     */
    public static String callbackId = "";
    private ServerPresenter serverPresenter;
    private String mCallBackID;

    public IWebview getmWebView() {
        return mWebView;
    }

    @Override
    public void onStart(Context context, Bundle savedInstanceState, String[] args) {
        super.onStart(context, savedInstanceState, args);
    }

    /**
     * 打开拉流页面
     *
     * @param iWebview
     * @param jsonArray
     */
    public void pull(IWebview iWebview, JSONArray jsonArray) {
        // Assigned before the permission check, because isCameraAndMicPermissionAllowed reads the
        // context from this field.
        mWebView = iWebview;
        Log.e("pull", jsonArray.toString());
        // Arguments are positional: 0 is the token, 1 a numeric user id, 2 the user name and 3 the
        // anchor id. optInt yields 0 for a missing or non-numeric entry. For example, ["t", 57,
        // "Ann", 9] stores "57" as both user token and id, and 9 as anchor.
        if (isCameraAndMicPermissionAllowed()) {
            NewLiveRoomBean newLiveRoomBean = new NewLiveRoomBean();
            MyApplication.mPreferenceProvider.setToken(jsonArray.optString(0));//toKen
            MyApplication.mPreferenceProvider.setUserToken(jsonArray.optInt(1) + "");//UID
            MyApplication.mPreferenceProvider.setId(jsonArray.optInt(1) + "");//UID
            MyApplication.mPreferenceProvider.setUserName(jsonArray.optString(2));//用户名字
            MyApplication.mPreferenceProvider.setAnchorId(jsonArray.optInt(3));
            newLiveRoomBean.setUser_id(jsonArray.optInt(1));
            newLiveRoomBean.setUserName(jsonArray.optString(2));
            // The bean carries only the user id and name; the token and anchor id reach nothing
            // but the preferences set above. FLAG_ACTIVITY_NEW_TASK lets the intent start even
            // when built from a context that is not an activity.
            Intent intent = new Intent(mWebView.getContext(), PullStreamActivity.class);
            intent.putExtra("data_key", newLiveRoomBean);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mWebView.getActivity().startActivity(intent);
        } else {
            // Only the request is made. The stream is not opened here, and nothing in this method
            // runs again after the grant.
            requestCameraAndMicPermission();
        }
    }

    public void push(IWebview iWebview, JSONArray jsonArray) {
        mWebView = iWebview;
        Log.e("push", jsonArray.toString());
        if (isCameraAndMicPermissionAllowed()) {
            serverPresenter = new ServerPresenter(iWebview.getActivity());
            // Argument 0 must be a JSON string; JSONUtils maps it onto CreateRoomParam, whose
            // getters then fill the preferences.
            String bodyStr = jsonArray.optString(0);
            CreateRoomParam createRoomParam = JSONUtils.jsonString2Bean(bodyStr, CreateRoomParam.class);
            MyApplication.mPreferenceProvider.setToken(createRoomParam.getToken());//toKen
            MyApplication.mPreferenceProvider.setUserToken(createRoomParam.getUser_token());//UID
            MyApplication.mPreferenceProvider.setUserName(createRoomParam.getUsername());
            MyApplication.mPreferenceProvider.setId(createRoomParam.getUserid());//UID
            // Integer.parseInt throws NumberFormatException when userid is not a plain decimal
            // such as "12a". Room creation below is then never reached.
            MyApplication.mPreferenceProvider.setAnchorId(Integer.parseInt(createRoomParam.getUserid()));//主播ID
            // Room creation is handed to the presenter built above from the calling page's
            // activity.
            serverPresenter.createRoom(createRoomParam);
        } else {
            requestCameraAndMicPermission();
        }
    }


    public void testFunctionAsync(IWebview iWebview, JSONArray jsonArray) {
        mWebView = iWebview;
        try {
            // Argument 0 is the page's callback id, kept for onBakcUrl. The album starts with
            // request code 101, the code SDK_WebApp.onActivityResult checks before uploading. A
            // missing argument or any other exception is only printed, so the page then gets no
            // callback.
            callbackId = jsonArray.getString(0);
            EasyPhotos.createAlbum(iWebview.getActivity(), true, GlideEngine.getInstance())
                    .setFileProviderAuthority("com.huantansheng.easyphotos.demo.fileprovider")
                    .start(101);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void back(IWebview iWebview, JSONArray jsonArray) {
        LogUtils.e("close", "close close");
        mWebView = iWebview;
        // PullStreamActivity is the default target, and the switch's default branch keeps it for
        // any unrecognised FROM_ACTIVITY value.
        Intent intent = new Intent(mWebView.getContext(), PullStreamActivity.class);
        if (!StringUtils.isEmpty(MyApplication.FROM_ACTIVITY)) {
            switch (MyApplication.FROM_ACTIVITY) {
                case "PullStreamActivity":
                    intent = new Intent(mWebView.getContext(), PullStreamActivity.class);
                    break;
                case "PushStreamActivity":
                    intent = new Intent(mWebView.getContext(), PushStreamActivity.class);
                    break;
                default:

                    break;
            }
            // Goes back one history entry when possible. It then clears FROM_ACTIVITY so the next
            // back call only navigates, and finally launches the chosen activity.
            if (mWebView.canGoBack()) {
                mWebView.goBackOrForward(-1);
            }
            MyApplication.FROM_ACTIVITY = "";
            mWebView.getActivity().startActivity(intent);
        } else {
            // With FROM_ACTIVITY empty, only the history step happens; with no history, the call
            // does nothing.
            if (mWebView.canGoBack()) {
                mWebView.goBackOrForward(-1);
            }
        }
    }

    public static void onBakcUrl(int status, String url) {
        // Status 0 delivers url as a success and any other status as an error. Both go to the
        // stored callbackId on the stored mWebView.
        if (status == 0) {
            JSUtil.execCallback(mWebView, callbackId, url, JSUtil.OK, false);
        } else {
            JSUtil.execCallback(mWebView, callbackId, url, JSUtil.ERROR, false);
        }
    }

    private boolean isCameraAndMicPermissionAllowed() {
        // Below API 23 both checks are skipped and true is returned. Otherwise the camera is
        // checked first, then RECORD_AUDIO, and either one missing gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mWebView.getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mWebView.getContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void requestCameraAndMicPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Requests both permissions in a single dialog under request code 100. Below API 23
            // nothing is requested.
            mWebView.getActivity().requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 100);
        }
    }
}
