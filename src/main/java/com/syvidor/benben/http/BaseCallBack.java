package com.syvidor.benben.http;

import java.io.IOException;

import okhttp3.Call;

/**
 * Answer of one BaseOkHttpClient request, always called on the main thread. T is the type the
 * envelope's "data" is read into (String gives a JSON string's value, or the raw JSON text of an
 * object or array); the subclass's generic superclass names it.
 */
public abstract class BaseCallBack<T> {

    /**
     * code 1: data read as T, msg the server's message.
     */
    public abstract void onSuccess(T data, String msg);

    /**
     * Any other code, with the server's message.
     */
    public abstract void onError(int code, String msg);

    /**
     * The request failed or the answer could not be read.
     */
    public abstract void onFailure(Call call, IOException e);
}
