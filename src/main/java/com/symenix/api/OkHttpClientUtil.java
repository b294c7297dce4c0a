package com.symenix.api;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * The OkHttpClient the application installs into OkHttpUtils, with SymeNixInterceptro joined to it.
 */
public class OkHttpClientUtil {

    public static OkHttpClient getOkHttpClient(Context context) {
        return new OkHttpClient.Builder()
                .addInterceptor(new SymeNixInterceptro(context))
                .build();
    }
}
