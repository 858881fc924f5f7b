// Stand-in for lzyzsd's JsBridge (com.github.lzyzsd.jsbridge, not served on Maven Central): the handler of
// messages sent without a handler name; it answers that nothing handled them.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
