/*
 * Keeps a single socket.io client for the app through a lazily created singleton. connect replaces
 * any earlier socket, sendMsg writes to the current one, and onDestory closes it and drops the
 * listener. Each event handler captures the socket it was made for and hops to the main thread,
 * where it checks that this socket is still mSocket, so events from a replaced or closed socket
 * are dropped. Only getInstance is synchronized; the other methods do no locking of their own.
 */
package com.syvidor.benben.module.livevideo.socket;

import android.os.Handler;
import android.os.Looper;

import com.syvidor.commoncore.utils.LogUtils;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The live room's socket.io connection (one at a time). Events reach the listener on the main
 * thread: connect → onConnect, the server's "conn" answer → onHandShakeListener, "broadcast" →
 * onBroadCastingListener, disconnect → onDisConnect.
 */
public class SocketIoUtils {
    private static final String TAG = "SocketIoUtils";
    private static SocketIoUtils sInstance;

    /**
     * The current socket. It is null before connect, after close, and after a URL that could not
     * be parsed.
     */
    private Socket mSocket;
    /**
     * Read when a posted event runs rather than when it is received, so a listener swapped in
     * between still gets it.
     */
    private SocketCallbackListener mListener;

    private SocketIoUtils() {
    }

    public static synchronized SocketIoUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SocketIoUtils();
        }
        return sInstance;
    }

    /**
     * Returns this so the call chains with connect. It may be set before or after connecting.
     */
    public SocketIoUtils setSocketCallbackListener(SocketCallbackListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Connects anew: an earlier socket is closed first.
     */
    public void connect(String url) {
        // Closing first removes the old socket's handlers and nulls mSocket, so any of its events
        // already posted fail the identity check.
        close();
        IO.Options options = new IO.Options();
        // forceNew makes socket.io open a separate Manager instead of sharing a cached connection
        // to the same URL with an earlier socket.
        options.forceNew = true;
        final Socket socket;
        try {
            socket = IO.socket(url, options);
        } catch (URISyntaxException e) {
            LogUtils.e(TAG, "bad socket url " + url + ": " + e);
            return;
        }
        mSocket = socket;
        // Handlers are registered before connect is called, so the connect event itself cannot be
        // missed.
        socket.on(Socket.EVENT_CONNECT, deliver(socket, Socket.EVENT_CONNECT))
                .on("conn", deliver(socket, "conn"))
                .on("broadcast", deliver(socket, "broadcast"))
                .on(Socket.EVENT_DISCONNECT, deliver(socket, Socket.EVENT_DISCONNECT));
        socket.connect();
    }

    /**
     * Emits text as the event; does nothing unless connected.
     */
    public void sendMsg(String event, String text) {
        // Emits only while the current socket reports connected. Otherwise the message is logged
        // and lost, with no queue or retry.
        if (mSocket == null || !mSocket.connected()) {
            LogUtils.e(TAG, "not connected, dropped " + event);
            return;
        }
        mSocket.emit(event, text);
    }

    /**
     * Closes and forgets the socket, so the next screen connects anew.
     */
    public void onDestory() {
        // After this, a late event from the old socket finds both mSocket and mListener null and
        // is dropped.
        close();
        mListener = null;
    }

    private void close() {
        if (mSocket != null) {
            // off() removes every handler first, so the disconnect that close() causes is not
            // reported to the listener.
            mSocket.off();
            mSocket.close();
            mSocket = null;
        }
    }

    /**
     * Posts the event to the main thread, where it reaches the listener if this socket is still
     * the current one.
     */
    private Emitter.Listener deliver(final Socket socket, final String event) {
        return new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                // socket.io calls back on its own thread. Posting keeps listener calls on the UI
                // thread, and the args array is passed on untouched.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        SocketCallbackListener listener = mListener;
                        // Identity check against mSocket: an event posted by a socket that has
                        // since been closed or replaced is dropped.
                        if (socket != mSocket || listener == null) return;
                        switch (event) {
                            case Socket.EVENT_CONNECT:
                                listener.onConnect(args);
                                break;
                            case "conn":
                                listener.onHandShakeListener(args);
                                break;
                            case "broadcast":
                                listener.onBroadCastingListener(args);
                                break;
                            // EVENT_DISCONNECT is the only other event registered, so this default
                            // branch is the disconnect case.
                            default:
                                listener.onDisConnect(args);
                                break;
                        }
                    }
                });
            }
        };
    }
}
