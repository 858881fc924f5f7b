package com.braranor.android.lib.common.network;

public interface UmeHttpCallbackNew<T> {
    /**
     * 服务器端成功返回
     * 参数:
     * 0:YourDataType 表示与服务器的通信一切正常 并成功调用到服务端API
     */
    void onSuccess(T t);
    /**
     *  请求出错
     * @param errorCode 错误码
     * @param msg 错误信息
     */
    void onError(int errorCode,String msg);

}
