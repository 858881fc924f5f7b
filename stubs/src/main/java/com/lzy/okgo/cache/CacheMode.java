// Stand-in for OkGo (com.lzy.okgo, not served on Maven Central): an HTTP request builder that hands the
// requests on to okhttp3 (served) and calls back on the main thread.
// CacheMode: when a request reads or writes the response cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Only the network, nothing cached. */
    NO_CACHE,
    /** The network; HTTP caching left to okhttp. */
    DEFAULT,
    /** The network; when it fails, the cached response of the same key. */
    REQUEST_FAILED_READ_CACHE,
    /** The cached response when there is one, else the network. */
    IF_NONE_CACHE_REQUEST,
    /** The cached response first, then the network. */
    FIRST_CACHE_THEN_REQUEST
}
