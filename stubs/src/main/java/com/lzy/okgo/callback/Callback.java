// Stand-in for OkGo (com.lzy.okgo, not served on Maven Central): an HTTP request builder that hands the
// requests on to okhttp3 (served) and calls back on the main thread.
// Callback: what a request reports, on the main thread: start, converted result (from the network or the
// cache), error, finish, and progress.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);
}
