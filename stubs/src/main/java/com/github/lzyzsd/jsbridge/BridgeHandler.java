// Stand-in for lzyzsd's JsBridge (com.github.lzyzsd.jsbridge, not served on Maven Central): a native handler
// that a page calls by name; it answers through the callback.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
