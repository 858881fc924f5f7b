package com.braranor.android.lib.common.network;

/**
 * Callback
 */
public interface OkRequestCallBack {

    /**
     * 服务器端成功返回
     * 参数:
     * 0:YourDataType(the typeClass you passed when you called request) 表示与服务器的通信一切正常 并成功调用到服务端API
     * 1:url 表示本次请求的url
     * 2:String body 原始json 万不得已的时候使用 不推荐
     */
    void onSuccess(Object data, String url, String... body);

    /**
     * 服务器端返回错误
     * 参数：
     * 0:String url 表示本次请求的url
     * 1:Exception e 网络请求相关异常
     * 2:String body 服务端设置的反馈信息 比如各种error 常用于定位错误类型和错误信息
     */
    void onError(String url, Exception e, String... body);

}
