package com.syvidor.benben.module.livevideo.socket;

/**
 * Socket接口回调
 */
public interface SocketCallbackListener {
    /**
     * 握手成功回调
     */
    void onHandShakeListener(Object... args);

    /**
     * 连接成功
     */
    void onConnect(Object... args);


    /**
     * 连接断开
     */
    void onDisConnect(Object... args);

    /**
     * 接收消息通知
     */
    void onBroadCastingListener(Object... args);

}
