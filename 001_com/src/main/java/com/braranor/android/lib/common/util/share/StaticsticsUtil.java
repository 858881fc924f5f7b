/*
 * Reports one share event to the server. staticstics packs the page, channel, way and outcome into
 * a C2sShareStatistics request and sends it through OkHttpWrapper, whose callback only logs the
 * returned error code. The caller gets no result back, and a request failure reaches onError,
 * which does nothing.
 */
package com.braranor.android.lib.common.util.share;

import android.app.Activity;

import com.braranor.android.lib.common.c2s.C2sShareStatistics;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cShareStatistics;

import share.log.ShareLog;

public class StaticsticsUtil {
    /**
     * Values for the status argument of staticstics, telling how the share ended.
     */
    public final static int SHARE_SUCCESS = 0;
    public final static int SHARE_CANCEL  = 1;
    public final static int SHARE_FAIL    = 2;

    public static void staticstics(Activity activity, String pageCode, int sharedChannel, int sharedWay, int status) {
        final C2sShareStatistics statistics = new C2sShareStatistics();
        statistics.setPageId(pageCode);
        statistics.setSharedChannel(sharedChannel);
        statistics.setSharedWay(sharedWay);
        statistics.setStatus(status);
        final OkRequestCallBack requestCallBack = new OkRequestCallBack() {
            @Override
            public void onError(String rname, Exception e, String... tags) {

            }

            @Override
            public void onSuccess(Object response, String rname, String... tags) {
                final S2cShareStatistics s2cShareStatistics = (S2cShareStatistics) response;
                // 当s2cShareStatistics.getErrCode()为0的时候，说明统计成功
                ShareLog.d("ShareLog", "Share Statistics Result(0 is Success) " + s2cShareStatistics.getErrCode());
            }
        };
        final OkHttpWrapper okHttpWrapper = new OkHttpWrapper(activity);
        okHttpWrapper.setCallBack(requestCallBack);
        // The result is delivered to requestCallBack rather than returned; the remaining arguments
        // are passed in the form OkHttpWrapper expects.
        okHttpWrapper.request(S2cShareStatistics.class, "1000004", false, statistics, 3, "2.0");
    }
}
