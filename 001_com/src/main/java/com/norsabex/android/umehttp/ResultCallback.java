/*
 * Base callback that turns an OkGo response carrying CommonResponse<T> into a success or error
 * call on a subclass. TypedCallback parses the body; onSuccess and onCacheSuccess then hand it to
 * processResponse. processResponse checks pret, pulls data, code and message from either the
 * protobuf wrapper or the JSON fields, and calls onRequestSuccess or handleError. Errors reach the
 * shared UmeHttp common listener only when needHandleError is set, and always reach
 * onRequestError. The constructor flags also switch the progress hooks and the extra JSON or pdata
 * success calls.
 */
package com.norsabex.android.umehttp;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norsabex.android.msky.lib_xlog.XlogUtil;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.entity.CommonResponse;
import com.norsabex.android.umehttp.store.MmkvStore;
import com.norsabex.android.umehttp.f.GsonUtil;
import com.norsabex.serial.ProtoSerializer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 核心返回基类，统一处理返回结果
 *
 * @param <T>
 */
public abstract class ResultCallback<T> extends TypedCallback<CommonResponse<T>> {

    /**
     * Passed back to the listener hooks and to handleError; it is not used for anything else here.
     */
    private Context context;
    private boolean needHandleError = true;
    /**
     * When true and a success listener exists, onStart and onFinish call the listener's matching
     * methods with this context.
     */
    private boolean needProgressDialog = true;
    /**
     * needJsonString is checked before needPdataString, so when both are true only the JSON
     * variant runs.
     */
    private boolean needJsonString = false;
    private boolean needPdataString = false;
    private UmeHttp umeRequest = UmeHttp.getInstance();

    public ResultCallback(Context context) {
        this.context = context;
    }

    public ResultCallback(Context context, boolean needProgressDialog) {
        this.context = context;
        this.needProgressDialog = needProgressDialog;
    }

    public ResultCallback(Context context, boolean needProgressDialog, boolean needHandleError) {
        this.context = context;
        this.needProgressDialog = needProgressDialog;
        this.needHandleError = needHandleError;
    }

    public ResultCallback(Context context, boolean needProgressDialog, boolean needHandleError, boolean needJsonString) {
        this.context = context;
        this.needProgressDialog = needProgressDialog;
        this.needHandleError = needHandleError;
        this.needJsonString = needJsonString;
    }

    public ResultCallback(Context context, boolean needProgressDialog, boolean needHandleError, boolean needJsonString, boolean needPdataString) {
        this.context = context;
        this.needProgressDialog = needProgressDialog;
        this.needHandleError = needHandleError;
        this.needJsonString = needJsonString;
        this.needPdataString = needPdataString;
    }

    @Override
    public void onStart(Request<CommonResponse<T>, ? extends Request> request) {
        super.onStart(request);
        // 可以显示 dialog, 在onFinish中取消
        if (needProgressDialog && umeRequest.getSuccessListener() != null) {
            umeRequest.getSuccessListener().onStart(context);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (needProgressDialog && umeRequest.getSuccessListener() != null) {
            umeRequest.getSuccessListener().onFinish(context);
        }
    }

    @Override
    public void onSuccess(Response<CommonResponse<T>> response) {
        processResponse(response, false);
    }

    /**
     * Cached bodies go through the same processResponse with isCache set to true, which is the
     * only way subclasses can tell them apart.
     */
    @Override
    public void onCacheSuccess(Response<CommonResponse<T>> response) {
        super.onCacheSuccess(response);
        processResponse(response, true);
    }

    @Override
    public void onError(Response<CommonResponse<T>> response) {
        super.onError(response);
        // The tag is the string built in ParamBuilder, such as version&millis&pid&cuuid, and it is
        // read here for the error call.
        String tag = response.getRawCall().request().tag().toString();
        // 结果编码 100 请求失败  101 perrorcode异常  102 数据解析错误
        handleError(context, 100, 0, "网络不给力，请刷新重试", tag, response.code(), response.message(), response.getException());
    }

    private void processResponse(Response<CommonResponse<T>> response, boolean isCache) {
        CommonResponse<T> commonResponse;
        String jsonResponse = "";
        T data = null;
        String eMsg = "";
        int errorCode = 0;
        Exception exception = null;
        String tag = response.getRawCall().request().tag().toString();
        try {
            commonResponse = response.body();

            // For JSON responses, the re-serialized body is kept in jsonResponse for
            // onRequestSuccessWithJson; protobuf responses leave it empty.
            if (!UrlConfig.isPbResponse(response.headers())) {
                jsonResponse = GsonUtil.toJson(commonResponse);
                XlogUtil.debug("OkHttp_response", jsonResponse);
            } else {
                XlogUtil.debug("OkHttp_response", new GsonBuilder().create().toJson(commonResponse));
            }
            // pret 1 marks a handled call; even then, a non-empty error message below turns it
            // into a 101 error.
            if (commonResponse.pret == 1) {
                // Stores the round-trip cost before the data is parsed, for the next encodeRequest
                // to send.
                saveTimeStamp();
                // Protobuf: T comes from the concrete subclass's type argument, so new
                // ResultCallback<User>(ctx){...} gives User. It is cast to Class, so T must be a
                // plain class here, and a missing wrapper or body leaves data null.
                if (UrlConfig.isPbResponse(response.headers())) {
                    //解析data
                    Type type = ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];//得到泛型里的class类型对象。
                    if (commonResponse != null && commonResponse.getS2cRspBodyWrapPB() != null &&
                            commonResponse.getS2cRspBodyWrapPB().getResponsebody() != null) {
                        data = (T) ProtoSerializer.deserialize(commonResponse.getS2cRspBodyWrapPB().getResponsebody(), (Class) type);
                    }

                    XlogUtil.debug("OkHttp_response", new GsonBuilder().create().toJson(data));
                    errorCode = (int) commonResponse.getS2cRspBodyWrapPB().getPerrcode();
                    eMsg = commonResponse.getS2cRspBodyWrapPB().getPerrmsg();
                } else {
                    //解析data
                    data = commonResponse.presp.pdata;
                    // JSON responses already hold T in presp.pdata, parsed by Gson in
                    // ResponseConverter; the code and message come from presp too.
                    errorCode = commonResponse.presp.perrcode;
                    eMsg = commonResponse.presp.perrmsg;
                }

                // The message decides, not the code: a non-empty message with code 0 is still an
                // error, while an empty one with a non-zero code counts as success.
                if (!TextUtils.isEmpty(eMsg)) {
                    // 结果编码 101 perrorcode异常
                    handleError(context, 101, errorCode, eMsg, tag, response.code(), response.message(), response.getException());
                } else {
                    // Every branch calls onRequestSuccess first; the JSON and pdata hooks are
                    // extra calls after it.
                    if (needJsonString) {
                        onRequestSuccess(data, isCache);
                        // 直接把 json 返回去，由于开发者进行解析
                        onRequestSuccessWithJson(data, isCache, jsonResponse);
                    } else if (needPdataString) {
                        // pdata is re-serialized from data with GsonUtil, so the string reflects
                        // T's fields rather than the raw body.
                        onRequestSuccess(data, isCache);
                        // 把 pdata json 返回去
                        onRequestSuccessWithPdata(data, isCache, GsonUtil.toJson(data));
                    } else {
                        onRequestSuccess(data, isCache);
                    }
                }
            } else {
                // For a failed pret, the code and message come from the protobuf wrapper, then
                // perror, then presp, with -1000 and a generic message when none is present.
                if (UrlConfig.isPbResponse(response.headers())) {
                    errorCode = (int) commonResponse.getS2cRspBodyWrapPB().getPerrcode();
                    eMsg = commonResponse.getS2cRspBodyWrapPB().getPerrmsg();
                } else if (null != commonResponse.perror) {
                    errorCode = (int) commonResponse.perror.pcode;
                    eMsg = commonResponse.perror.pmessage;
                } else if (null != commonResponse.presp) {
                    errorCode = commonResponse.presp.perrcode;
                    eMsg = commonResponse.presp.perrmsg;
                } else {
                    errorCode = -1000;
                    eMsg = "网络异常";
                }
                // 结果编码 101 perrorcode异常
                handleError(context, 101, errorCode, eMsg, tag, response.code(), response.message(), response.getException());
            }
        } catch (Exception e) {
            // Any exception here, including one thrown by a subclass's success hook, becomes a 102
            // error with code 0.
            exception = e;
            // 结果编码 102 数据解析错误
            handleError(context, 102, 0, "数据异常", tag, response.code(), response.message(), exception);
            XlogUtil.errorWithCause("ServerException", "", exception);
        }
    }

    /**
     * Values are in milliseconds: a send time of 1000 stored by encodeRequest and a response at
     * 1350 store a cost of "350".
     */
    private void saveTimeStamp() {
        long timeStampSecond = System.currentTimeMillis();
        MmkvStore session = MmkvStore.getInstance();

        String mLastReqTimeStr = session.getLastReqTime();
        // An empty stored send time, as before any request has been sent, records no cost.
        if (!mLastReqTimeStr.equals("")) {//不为空，记录距上次请求的耗时
            long lastReqCostTime = timeStampSecond - Long.parseLong(mLastReqTimeStr);
            session.setLastReqCostTime(lastReqCostTime + "");
        }

    }
    /**
     * 请求异常处理方式
     *
     * @param context
     * @param errorSource 结果编码 100 请求失败 101 perrorcode异常 102 数据解析错误
     * @param errorCode   perror 异常code
     * @param eMsg        perror 异常msg
     * @param rawCallTag  请求的tag
     * @param statusCode  http返回码
     * @param message     http返回提示
     * @param exception   异常信息
     */
    private void handleError(Context context,
                             int errorSource,
                             int errorCode,
                             String eMsg,
                             String rawCallTag,
                             int statusCode,
                             String message,
                             Throwable exception) {
        // The listener receives errorCode before errorSource, and it gets the exception only when
        // it is an Exception; other Throwables arrive as null.
        if (needHandleError && umeRequest.getCommonListener() != null) {
            umeRequest.getCommonListener().handleError(context, errorCode, errorSource, eMsg, statusCode, message, exception instanceof Exception ? (Exception) exception : null);
        }
        // This runs even when needHandleError is false or no listener is set.
        onRequestError(errorCode, eMsg);
    }

    /**
     * Receives T from presp.pdata or the decoded protobuf body; it can be null when the response
     * carried no data.
     */
    public abstract void onRequestSuccess(T data, boolean isCache);

    /**
     * These hooks have empty bodies; override only the ones needed.
     */
    public void onRequestError(int errorCode, String eMsg) {

    }

    public void onRequestSuccessWithJson(T data, boolean isCache, String... jsons) {

    }

    public void onRequestSuccessWithPdata(T data, boolean isCache, String pdata) {

    }

}
