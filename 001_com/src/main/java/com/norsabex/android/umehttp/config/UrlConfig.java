/*
 * Keeps the service base URLs in static fields that initUrls fills from string resources, using
 * built-in defaults when needed, and checks response headers to tell whether a body is in pb form.
 */
package com.norsabex.android.umehttp.config;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.norsabex.android.msky.lib_net.R;
import com.norsabex.android.msky.lib_xlog.XlogUtil;

import okhttp3.Headers;

public class UrlConfig {
    /**
     * @description 读取资源文件中url到内存
     */
    public static String baseUrl = "";
    public static String communityUrl = "";
    public static String hxtUrl = "";
    public static String eventUrl = "";
    public static String uploadPhotoUrl = "";
    /**
     * The file server's address; a file's path from the server is appended (offline trail pictures).
     */
    public static String TFS_BASE_URL = "";

    /**
     * An empty resource string is replaced by its default, except TFS_BASE_URL, which has no
     * fallback on either path. If any lookup throws, the catch resets the other five URLs to their
     * defaults and overwrites values already read; for example, a missing base_url_hxt resource
     * discards the base_url that was just loaded.
     */
    public static void initUrls(Context context) {
        Resources resources = context.getResources();
        try {
            baseUrl = resources.getString(R.string.base_url);
            communityUrl = resources.getString(R.string.base_url_community);
            eventUrl = resources.getString(R.string.base_url_event);
            uploadPhotoUrl = resources.getString(R.string.upload_photo_offline);
            TFS_BASE_URL = resources.getString(R.string.tfs_base_url);
            hxtUrl = resources.getString(R.string.base_url_hxt);
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = "http://api1.example/gateway/api/app/native";
            }
            if (TextUtils.isEmpty(communityUrl)) {
                communityUrl = "http://img.example/jboss/ImageMagic/api/app/p2/";
            }

            if (TextUtils.isEmpty(hxtUrl)) {
                hxtUrl = "https://hxt.example/gateway/api/app/p3/";
            }

            if (TextUtils.isEmpty(eventUrl)) {
                eventUrl = "https://event.example/gateway/api/app/native";
            }

            if (TextUtils.isEmpty(uploadPhotoUrl)) {
                uploadPhotoUrl = "http://img.example/jboss/ImageMagic/getImage?filekey=";
            }

        } catch (Exception e) {
            baseUrl = "http://api1.example/gateway/api/app/native";
            communityUrl = "http://img.example/jboss/ImageMagic/api/app/p2/";
            hxtUrl = "https://hxt.example/gateway/api/app/p3/";
            eventUrl = "https://event.example/gateway/api/app/native";
            uploadPhotoUrl = "http://img.example/jboss/ImageMagic/getImage?filekey=";
        }

    }

    /**
     * Reads the Content-Serialize response header, the same name SerializeInterceptor sets on
     * requests. The match ignores case, so pb or PB gives true; an absent header gives null, which
     * equalsIgnoreCase treats as false.
     */
    public static boolean isPbResponse(Headers headers) {
        boolean isInPb = false;
        String rspSerMode = headers.get("Content-Serialize");
        if ("pb".equalsIgnoreCase(rspSerMode)) {
            XlogUtil.debug("OkHttp_origin_response", "Found a pb response!");
            isInPb = true;
        }

        return isInPb;
    }
}
