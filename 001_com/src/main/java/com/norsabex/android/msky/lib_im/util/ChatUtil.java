/*
 * Groups chat helpers that share the MMKV multi-instance store and the sid kept by SystemInfo.
 * getSidPrefix cuts the sid before its "$" and feeds that into the image upload URL. uploadImage
 * posts a file with OkGo and turns the JSON reply into ImageUploadCallback2 calls. The draft
 * methods keep one JSON map of session id to draft text under a single key, and a reconnect flag
 * and a three-minute gap test round it out.
 */
package com.norsabex.android.msky.lib_im.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norsabex.android.msky.lib_im.callback.ImageUploadCallback2;
import com.norsabex.android.msky.lib_im.s2c.S2cImageBase;
import com.norsabex.android.msky.lib_im.s2c.S2cImageResult;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.lib_xlog.XlogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ChatUtil {

    /**
     * 取 sid 中 "$" 之前的部分，失败时返回 null
     */
    public static String getSidPrefix() {
        // Logs only whether a sid exists, never its value.
        XlogUtil.debug("chat", "sid:" + (TextUtils.isEmpty(SystemInfo.getSid()) ? "empty" : "set"));
        try {
            // With no "$" indexOf returns -1 and substring(0, -1) throws, and an empty sid does
            // the same, so both reach the catch and return null. For example, "42$xyz" gives "42".
            int i = SystemInfo.getSid().indexOf("$");
            return SystemInfo.getSid().substring(0, i);
        } catch (Exception e) {
            XlogUtil.debug("UmeSystem", e.getMessage());
        }
        return null;
    }


    /**
     * 上传图片
     */
    public static void uploadImage(String uid, String path, final ImageUploadCallback2 callback) {
        // The sid prefix is appended to the query string, uid travels as a header, and the file at
        // path is sent as the multipart part named file.
        OkGo
                .<String>post("https://img.example/jboss/ImageService/api/fileSystem/uploadFile?module=chat&rsid=" + getSidPrefix())
                .headers("uid", uid)
                .params("file", new File(path))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new GsonBuilder().create();
                        // The reply has two layers: an outer S2cImageBase whose code is compared
                        // with the string "0", and its data string, which is parsed a second time
                        // into S2cImageResult. Any other code is passed to onFail unchanged.
                        S2cImageBase s2cImageBase = gson.fromJson(response.body(), S2cImageBase.class);
                        if (s2cImageBase != null) {
                            if (!"0".equals(s2cImageBase.getCode())) {
                                callback.onFail(s2cImageBase.getCode());
                            } else {
                                S2cImageResult s2cImageResult = gson.fromJson(s2cImageBase.getData(), S2cImageResult.class);
                                // The raw data JSON is handed over alongside the parsed object.
                                callback.onSuccess(s2cImageResult, s2cImageBase.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport or HTTP failures report the fixed code "-1", apart from server
                        // codes, which arrive through onSuccess.
                        callback.onFail("-1");
                    }
                });
    }

    public static boolean isOverThreeMinutesApart(long timestamp1, long timestamp2) {
        // Integer division truncates, so the gap must reach four whole minutes: 239,999 ms gives 3
        // and false, and 240,000 ms gives 4 and true. The difference is not made absolute, so
        // timestamp1 must be the later time, because reversed order gives a negative value and
        // false.
        long differenceMinutes = (timestamp1 - timestamp2) / (60 * 1000);
        return differenceMinutes > 3;
    }


    /**
     * 保存消息草稿
     */
    public static void saveMessageDraft(String sessionId, String draftContent) {
        // Without a session id there is no map key, so nothing is stored.
        if (TextUtils.isEmpty(sessionId)) return;
        Gson gson = new GsonBuilder().create();
        // All drafts share this one key, so each save reads, changes and rewrites the whole map.
        String drafListJson = MMKVWrapper.getMultiInstance().getString("IM_DRAFT_BY_SESSION", "");

        Map<String, String> draftMap = null;
        try {
            if (!TextUtils.isEmpty(drafListJson)) {
                draftMap = gson.fromJson(drafListJson, new TypeToken<Map<String, String>>() {
                }.getType());
                // Gson returns null when the stored JSON is the literal null, hence the fallback
                // to a fresh map.
                if (draftMap != null) {
                    draftMap.put(sessionId, draftContent);
                } else {
                    draftMap = new HashMap<>();
                    draftMap.put(sessionId, draftContent);
                }

                MMKVWrapper.getMultiInstance().putString("IM_DRAFT_BY_SESSION", gson.toJson(draftMap));
            } else {
                draftMap = new HashMap<>();
                draftMap.put(sessionId, draftContent);
                MMKVWrapper.getMultiInstance().putString("IM_DRAFT_BY_SESSION", gson.toJson(draftMap));
            }

        } catch (Exception e) {
            // Stored JSON that fails to parse lands here and is logged, and the new draft is not
            // saved.
            XlogUtil.errorWithCause("ChatUtil", "saveMessageDraft", e);
        }
    }

    /**
     * 获取消息草稿
     */
    public static String getMessageDraft(String sessionId) {
        String drafListJson = MMKVWrapper.getMultiInstance().getString("IM_DRAFT_BY_SESSION", "");

        // Returns null when nothing is stored, when the JSON fails to parse, or when the session
        // has no entry.
        try {
            if (!TextUtils.isEmpty(drafListJson)) {
                Gson gson = new GsonBuilder().create();
                Map<String, String> draftMap = gson.fromJson(drafListJson, new TypeToken<Map<String, String>>() {
                }.getType());
                if (draftMap != null) {
                    return draftMap.get(sessionId);
                }
            }
        } catch (Exception e) {
            XlogUtil.errorWithCause("ChatUtil", "getMessageDraft", e);
        }

        return null;
    }

    public static boolean isReconnectEnabled() {
        // Defaults to true until setReconnectEnabled writes a value.
        return MMKVWrapper.getMultiInstance().getBoolean("RECONNECT_ENABLE", true);
    }

    public static void setReconnectEnabled(boolean enabled) {
        MMKVWrapper.getMultiInstance().putBoolean("RECONNECT_ENABLE", enabled);
    }
}
