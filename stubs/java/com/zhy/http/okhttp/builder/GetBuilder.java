// Replacement of okhttputils: GET request builder, params appended to the url's query.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    private Map<String, String> params;

    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public RequestCall build() {
        String u = url;
        if (u != null && params != null && !params.isEmpty()) {
            // HttpUrl.get throws on a url that is not well-formed http or https, while the library
            // adds the query through Android's Uri, which does not throw.
            HttpUrl.Builder b = HttpUrl.get(u).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                b.addQueryParameter(e.getKey(), e.getValue());
            }
            u = b.build().toString();
        }
        return new RequestCall(request(u).get().build(), id);
    }
}
