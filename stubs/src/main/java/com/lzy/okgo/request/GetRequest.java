// Stand-in for OkGo (com.lzy.okgo, not served on Maven Central): an HTTP request builder that hands the
// requests on to okhttp3 (served) and calls back on the main thread.
// GetRequest: a GET with the parameters in the query.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.RequestBody;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public RequestBody generateRequestBody() {
        return null;
    }

    @Override
    public okhttp3.Request generateRequest(RequestBody requestBody) {
        return newBuilder(urlWithParams()).get().build();
    }
}
