/*
 * Reads and writes the user's profile values in a private preferences file named benben_user, all
 * as strings except the anchor id, which is an int. Each setter writes one key. A missing key
 * gives an empty string, except that getBobi gives "0" and getAnchorId gives 0.
 */
package com.syvidor.benben.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user as the plug-in's calls store it. The user token is the user's UId.
 */
public class PreferenceProvider {
    private final SharedPreferences mPreferences;

    public PreferenceProvider(Context context) {
        mPreferences = context.getSharedPreferences("benben_user", Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after a set already sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public String getToken() {
        return mPreferences.getString("token", "");
    }

    public void setToken(String token) {
        put("token", token);
    }

    /**
     * Reads the user_token key, the same key setUserToken writes.
     */
    public String getUId() {
        return mPreferences.getString("user_token", "");
    }

    public void setUserToken(String userToken) {
        put("user_token", userToken);
    }

    public String getId() {
        return mPreferences.getString("id", "");
    }

    public void setId(String id) {
        put("id", id);
    }

    public String getUserName() {
        return mPreferences.getString("user_name", "");
    }

    public void setUserName(String userName) {
        put("user_name", userName);
    }

    public int getAnchorId() {
        return mPreferences.getInt("anchor_id", 0);
    }

    public void setAnchorId(int anchorId) {
        mPreferences.edit().putInt("anchor_id", anchorId).apply();
    }

    public String getPhoto() {
        return mPreferences.getString("photo", "");
    }

    public void setPhoto(String photo) {
        put("photo", photo);
    }

    public String getBobi() {
        return mPreferences.getString("bobi", "0");
    }

    public void setBoBi(String bobi) {
        put("bobi", bobi);
    }
}
