// Stand-in for OkGo (com.lzy.okgo, not served on Maven Central): an HTTP request builder that hands the
// requests on to okhttp3 (served) and calls back on the main thread.
// AdapterParam: how a CallAdapter is to run the call.
package com.lzy.okgo.adapter;

public class AdapterParam {
    public boolean isAsync = true;
}
