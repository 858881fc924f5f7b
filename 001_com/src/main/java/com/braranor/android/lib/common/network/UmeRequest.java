/*
 * Builds ParamBuilder POST requests whose URL joins one of four session base URLs, a resource name
 * and the encrypt=1 query, and clears OkGo's cache.
 */
package com.braranor.android.lib.common.network;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.db.CacheManager;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.log.AppLog2;
import com.braranor.android.lib.common.util.ToastUtil;

public class UmeRequest {

    /**
     * Uses base URL type 3 and the resource "query".
     */
    public static <T> ParamBuilder<CommonResponse<T>> post() {
        return new ParamBuilder(getUrl(3, ""));
    }

    public static <T> ParamBuilder<CommonResponse<T>> post(int retinueType) {
        return new ParamBuilder(getUrl(retinueType, ""));
    }


    public static <T> ParamBuilder<CommonResponse<T>> post(String rName) {
        return new ParamBuilder(getUrl(3, rName), rName);
    }


    public static <T> ParamBuilder<CommonResponse<T>> post(int retinueType, String rName) {
        return new ParamBuilder(getUrl(retinueType, rName), rName);
    }

    /**
     * retinueType 1 to 4 picks AppSession.baseUrl1 to baseUrl4; 0, negatives and larger values add
     * no base. For example, type 2 with rName "order" gives baseUrl2 + "order?encrypt=1", and an
     * empty rName becomes "query".
     */
    private static String getUrl(int retinueType, String rName) {
        if (TextUtils.isEmpty(rName)) {
            rName = "query";
        }

        String baseUrl = "";
        String[] urls = {
                "",
                AppSession.baseUrl1,
                AppSession.baseUrl2,
                AppSession.baseUrl3,
                AppSession.baseUrl4};

        if (retinueType > 0 && retinueType < urls.length) {
            baseUrl = urls[retinueType];
        }
        String url = baseUrl + rName + "?encrypt=1";
        AppLog2.d("+++BaseUrl+++", url);
        return url;
    }

    public static void clearAllCache(Context context) {
        // Shows a toast only when the clear succeeds; a failed clear is silent.
        if (CacheManager.getInstance().clear()) {
            ToastUtil.showToast(context, "缓存清理成功");
        }
    }
}
