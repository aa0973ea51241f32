/*
 * Builds and sends one POST per BaseOkHttpClient object and turns the answer envelope into one of
 * three BaseCallBack calls. Builder gathers fields, files, URL and auth headers into a finished
 * Request. enqueue finds the callback's declared data type by reflection and sends through one
 * shared OkHttpClient. It reads and sorts the answer on OkHttp's thread, then posts the chosen
 * callback to the main looper, dropping it if the Activity is gone.
 */
package com.syvidor.benben.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvidor.benben.MyApplication;
import com.syvidor.commoncore.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POSTs to the shop backend: form fields, or multipart when files are added. Headers "token" and
 * "uid" come from the stored preferences. The answer is {"code":1,"msg":"…","data":…}; see
 * BaseCallBack for what reaches the callback.
 */
public class BaseOkHttpClient {
    /**
     * A single client for all requests, so connections and threads are shared; connect times out
     * after 15 s, read and write after 30 s.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Gson GSON = new Gson();

    /**
     * Already built, so each enqueue makes a fresh call from the same request.
     */
    private final Request mRequest;

    private BaseOkHttpClient(Request request) {
        mRequest = request;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Sends the request. The callback runs on the main thread, and not at all once the context
     * (when an Activity) is destroyed.
     */
    public <T> void enqueue(final Context context, final BaseCallBack<T> callBack) {
        // Resolved from the callback's class before sending, since the type argument is only
        // recorded in its declared superclass chain.
        final Type dataType = dataType(callBack.getClass());
        CLIENT.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                post(context, new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                String body = null;
                try {
                    // The whole body is read to a string; a missing body counts as empty text,
                    // which then fails parsing below and goes to onFailure.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    // Read errors take the same onFailure path as network errors, so they too
                    // reach the main thread.
                    onFailure(call, e);
                    return;
                } finally {
                    // Closed in finally so the connection is released whether reading worked or
                    // not; the status code is still used in the message below.
                    response.close();
                }
                final int code;
                final String msg;
                final T data;
                // Any parse problem becomes onFailure: a non-object body, a missing or non-numeric
                // code, or data that does not fit T.
                try {
                    JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
                    code = answer.get("code").getAsInt();
                    // A missing or JSON-null msg becomes an empty string, never null.
                    msg = answer.has("msg") && !answer.get("msg").isJsonNull() ? answer.get("msg").getAsString() : "";
                    // data is read only for code 1; every other code passes just code and msg to
                    // onError.
                    data = code == 1 ? BaseOkHttpClient.<T>readData(answer.get("data"), dataType) : null;
                } catch (RuntimeException e) {
                    // The message carries the HTTP status and raw body; for example, a 502
                    // answered with an HTML page fails parsing and reports both.
                    onFailure(call, new IOException("unreadable answer (HTTP " + response.code() + "): " + body, e));
                    return;
                }
                post(context, new Runnable() {
                    @Override
                    public void run() {
                        if (code == 1) {
                            callBack.onSuccess(data, msg);
                        } else {
                            callBack.onError(code, msg);
                        }
                    }
                });
            }
        });
    }

    private static void post(final Context context, final Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, not when it was posted, so an Activity destroyed
                // in between gets no callback; any other context, or null, always gets it.
                if (context instanceof Activity && ((Activity) context).isDestroyed()) return;
                runnable.run();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T readData(JsonElement data, Type type) {
        // Missing or null data gives null to onSuccess even for code 1.
        if (data == null || data.isJsonNull()) return null;
        if (type == String.class) {
            // A JSON string gives its value and anything else its JSON text: "abc" gives abc,
            // {"a":1} gives {"a":1}, and 5 gives 5.
            return (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        // Any other type goes to Gson, so a mismatch throws, and the caller turns that into
        // onFailure.
        return GSON.fromJson(data, type);
    }

    /**
     * The type argument given for BaseCallBack's T somewhere up the callback's class chain;
     * Object when none is given.
     */
    private static Type dataType(Class<?> cls) {
        Map<TypeVariable<?>, Type> vars = new HashMap<>();
        Class<?> c = cls;
        // Walks up from the callback's class, mapping each superclass's type variables to the
        // arguments it was given. Example: with class A<X> extends BaseCallBack<X> and class B
        // extends A<Foo>, the step at B maps X to Foo, and the step at A looks up X, so T maps to
        // Foo.
        while (c != null && c != BaseCallBack.class) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) sup;
                c = (Class<?>) p.getRawType();
                TypeVariable<?>[] params = c.getTypeParameters();
                Type[] args = p.getActualTypeArguments();
                for (int i = 0; i < params.length; i++) {
                    Type arg = args[i];
                    // An argument that is itself an already-mapped variable is replaced by its
                    // mapping, which is how Foo travels through A<X> above.
                    vars.put(params[i], vars.containsKey(arg) ? vars.get(arg) : arg);
                }
            } else {
                // A superclass written without type arguments adds nothing; the walk just moves
                // up.
                c = c.getSuperclass();
            }
        }
        Type t = vars.get(BaseCallBack.class.getTypeParameters()[0]);
        // A raw subclass, or one whose T is still a variable (A<X> used directly), falls back to
        // Object.
        return t == null || t instanceof TypeVariable ? Object.class : t;
    }

    public static class Builder {
        /**
         * Keeps insertion order, so fields go out in the order added; adding a key again replaces
         * its value but keeps its first position.
         */
        private final Map<String, Object> mParams = new LinkedHashMap<>();
        private final List<Object[]> mFiles = new ArrayList<>();
        private String mUrl;

        public Builder addParam(String key, Object value) {
            mParams.put(key, value);
            return this;
        }

        public Builder addFile(String key, String fileName, File file) {
            // Each entry is {form key, file name sent, file on disk}, read back by position in
            // build.
            mFiles.add(new Object[]{key, fileName, file});
            return this;
        }

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        /**
         * Every request is a POST; kept for the callers' chain.
         */
        public Builder post() {
            return this;
        }

        public BaseOkHttpClient build() {
            RequestBody body;
            if (mFiles.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> e : mParams.entrySet()) {
                    // Null values are dropped; others are sent through String.valueOf, so 5 goes
                    // as "5" and true as "true".
                    if (e.getValue() != null) form.add(e.getKey(), String.valueOf(e.getValue()));
                }
                body = form.build();
            } else {
                // Adding any file switches the whole body to multipart form data, fields included.
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, Object> e : mParams.entrySet()) {
                    if (e.getValue() != null) multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
                for (Object[] f : mFiles) {
                    String fileName = (String) f[1];
                    // The part's type is guessed from the file name's extension, so photo.png goes
                    // as image/png; an unknown extension falls back to application/octet-stream.
                    String mime = URLConnection.guessContentTypeFromName(fileName);
                    multipart.addFormDataPart((String) f[0], fileName,
                            RequestBody.create(MediaType.parse(mime == null ? "application/octet-stream" : mime), (File) f[2]));
                }
                body = multipart.build();
            }
            Request.Builder request = new Request.Builder().url(mUrl).post(body);
            // Headers are added only when the provider exists (set in MyApplication.onCreate) and
            // each value is non-empty; otherwise the request goes without them.
            if (MyApplication.mPreferenceProvider != null) {
                String token = MyApplication.mPreferenceProvider.getToken();
                String uid = MyApplication.mPreferenceProvider.getId();
                if (!StringUtils.isEmpty(token)) request.header("token", token);
                if (!StringUtils.isEmpty(uid)) request.header("uid", uid);
            }
            // token and uid are read when build runs, so a later login change needs a new build.
            return new BaseOkHttpClient(request.build());
        }
    }
}
