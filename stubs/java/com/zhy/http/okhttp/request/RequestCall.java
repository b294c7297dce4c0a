// Replacement of okhttputils: runs a built request on OkHttp and hands the answer to a Callback.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final int id;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    /** Asynchronous; onError/onResponse run on the main thread. */
    @SuppressWarnings("unchecked")
    public void execute(final Callback callback) {
        final Executor delivery = OkHttpUtils.getInstance().getDelivery();
        // Unlike okhttputils, this never calls the callback's onBefore or onAfter around the
        // request, and offers no per-call timeouts.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(call, new IOException("request failed , reponse's code is : " + response.code()));
                        return;
                    }
                    final Object o = callback == null ? null : callback.parseNetworkResponse(response, id);
                    delivery.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResponse(o, id);
                            }
                        }
                    });
                } catch (Exception e) {
                    fail(call, e);
                } finally {
                    response.close();
                }
            }

            private void fail(final Call call, final Exception e) {
                delivery.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(call, e, id);
                        }
                    }
                });
            }
        });
    }
}
