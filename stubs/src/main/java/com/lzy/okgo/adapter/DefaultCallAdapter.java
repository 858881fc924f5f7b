// Stand-in for OkGo (com.lzy.okgo, not served on Maven Central): an HTTP request builder that hands the
// requests on to okhttp3 (served) and calls back on the main thread.
// DefaultCallAdapter: hands the Call itself back.
package com.lzy.okgo.adapter;

public class DefaultCallAdapter<T> implements CallAdapter<T, Call<T>> {
    @Override
    public Call<T> adapt(Call<T> call, AdapterParam param) {
        return call;
    }
}
