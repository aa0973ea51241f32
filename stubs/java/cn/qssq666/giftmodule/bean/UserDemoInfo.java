/*
 * Small working replacement for the gift animation library (gift bar module): only what the
 * project's callers use. A plain gift sender.
 */
package cn.qssq666.giftmodule.bean;

import cn.qssq666.giftmodule.interfacei.UserInfoI;

public class UserDemoInfo implements UserInfoI {
    private String name;
    private String userId;
    private String portraitUri;

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getFace() {
        return portraitUri;
    }
}
