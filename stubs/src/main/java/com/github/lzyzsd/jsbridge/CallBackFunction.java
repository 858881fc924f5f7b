// Stand-in for lzyzsd's JsBridge (com.github.lzyzsd.jsbridge, not served on Maven Central): the answer to one
// call across the bridge.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
