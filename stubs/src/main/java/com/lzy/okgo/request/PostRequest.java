// Stand-in for OkGo (com.lzy.okgo, not served on Maven Central): an HTTP request builder that hands the
// requests on to okhttp3 (served) and calls back on the main thread.
// PostRequest: a POST of the request's body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

import okhttp3.RequestBody;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request generateRequest(RequestBody requestBody) {
        return newBuilder(url).post(requestBody).build();
    }
}
