/*
 * String constants for payment channel names and a payment failure marker, a current-code key, and
 * photo count and source-type parameter names.
 */
package com.braranor.android.lib.common.webview.entity;

public class JsApiConstKey {
    //公共支付
    public final static String COMMONPAY_WECHAT = "Wechat";
    public final static String COMMONPAY_ALIPAY = "Alipay";
    public final static String COMMONPAY_FAILD= "payFaild";

    //获取当前编码
    public final static String CURRENTCODE = "currentCode";

    //相册参数
    public final static String MEDIA_PHOTO_COUNT = "count";
    public final static String MEDIA_PHOTO_SOURCETYPE = "sourceType";

}
