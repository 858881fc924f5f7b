/*
 * Reports share events to the server and keeps a locally stored list of share templates in step
 * with server updates. compensateShareDataService sends the local data timestamps, and its success
 * callback hands the returned share array to updateShare. updateShare merges that array into the
 * JSON list kept under the preference key SHARE_DATA. It also records the server's last modify
 * time and clears NEED_CREATE_NEWSHARE_DATA. staticstics works on its own: it posts one share
 * event and only logs the returned error code.
 */
package com.braranor.android.lib.common.util;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braranor.android.lib.common.c2s.C2sShareStatistics;
import com.braranor.android.lib.common.c2s.C2sStartup;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cShareStatistics;
import com.braranor.android.lib.common.s2c.S2cUpdateService;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter;
import com.norsabex.android.umehttp.ResultCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import share.data.ShareTemplateData;

public class ShareNotifyServerUtil {
	private static final String PID_DATAUPDATE = "1000013";
	/**
	 * Builds one statistics record from the page id, channel, way and status, and sends it without
	 * waiting; the caller gets no result back.
	 */
	public static void staticstics(Activity activity,String pageId, int sharedChannel, int sharedWay, int status) {
		C2sShareStatistics c2s = new C2sShareStatistics();
		c2s.setPageId(pageId);
		c2s.setSharedChannel(sharedChannel);
		c2s.setSharedWay(sharedWay);
		c2s.setStatus(status);
		UmeHttp.requestFor(3).pid("1000004").version("2.0").data(c2s).request(new ResultCallback<S2cShareStatistics>(activity,false) {
            @Override
            public void onRequestSuccess(S2cShareStatistics result, boolean fatalException) {
                // Only the error code is logged; by the text of the message, 0 means success.
                SystemLog.debug("ShareLog","Share Statistics Result(0 is Success) " + result.getErrCode());
            }
        });

	}

    /**
     * 获取本地时间戳，然后和服务器进行对比，更新分享数据
     */
    public static void compensateShareDataService(Activity activity) {
        // 设置时间戳
        C2sStartup startupData = new C2sStartup();
        startupData.setAircorpTimeStamp(SqliteConfigAdapter.getAircorpTimestamp()); // 航司
        startupData.setAirportTimeStamp(SqliteConfigAdapter.getAircorpTimestamp()); // 机场
        startupData.setCarcityTimeStamp(SqliteConfigAdapter.getCarCityTimestamp()); // 用车城市
        startupData.setNationTimeStamp(SqliteConfigAdapter.getCkiNationTimestamp()); // 国家
        startupData.setSharedTimeStamp(1); //分享

        // The request goes out asynchronously, so the stored share data changes only later, inside
        // this callback, and only when a result arrives.
        UmeHttp.defaultRequest().pid(PID_DATAUPDATE).version("1.0").data(startupData).doRequest(new ResultCallback<S2cUpdateService>(activity, false) {
            @Override
            public void onRequestSuccess(S2cUpdateService result, boolean fatalException) {
                if (result != null) {
                    updateShare(result.getSharedArray());// 更新分享数据
                }
            }
        });
    }

    /**
     * 更新分享数据
     */
    public static void updateShare(S2cUpdateService.ShareArray shareArray) {
        if (null == shareArray) {
            return;
        }
        List<ShareTemplateData> shareDataList = shareArray.getSharedList();
        // A null or empty list leaves every stored value as it is, including LAST_SHARE_TIMESTAMP
        // and the NEED_CREATE_NEWSHARE_DATA flag.
        if (null != shareDataList && shareDataList.size() != 0) {
            // 更新分享数据
            try {
                String temp = PreferenceData.getMQCString("SHARE_DATA", "");
                // 合并已存储的分享数据并去重
                if (!TextUtils.isEmpty(temp)) {
                    Gson gson = new Gson();
                    // The stored string is parsed back into a list so that new entries can be
                    // appended before removing duplicates.
                    List<ShareTemplateData> shareList = gson.fromJson(temp, new TypeToken<List<ShareTemplateData>>(){}.getType());
                    if (shareList != null) {
                        shareList.addAll(shareDataList);
                    }
                    // Duplicates are removed through a HashSet, so what counts as a duplicate
                    // depends on ShareTemplateData's equals and hashCode, and the saved order is
                    // not kept. For example, stored [A, B] plus incoming [B, C] is saved as A, B
                    // and C in set order, provided the two B entries compare equal.
                    Set<ShareTemplateData> removeList = new HashSet<>(shareList);
                    shareList.clear();
                    shareList.addAll(removeList);

                    temp = gson.toJson(shareList);
                    PreferenceData.putMQCString("SHARE_DATA", temp);
                } else {
                    Gson gson = new Gson();
                    PreferenceData.putMQCString("SHARE_DATA", gson.toJson(shareDataList));
                }
                // These two writes come after the list is saved, so if parsing or saving throws,
                // neither the timestamp nor the flag changes.
                PreferenceData.putMQLong("LAST_SHARE_TIMESTAMP", shareArray.getLastModifyTime());

                // 标记无需重新生成分享数据
                PreferenceData.putMQCBoolean("NEED_CREATE_NEWSHARE_DATA", false);
            } catch (Exception e) {
                // 异常收集
                SystemLog.upload(UmeSystem.getApp(), new Exception("DataUpdateService - updateShare", e));
            }
        } else {
            SystemLog.debug("ShareLog"," shareInit shareDataList is null");
        }
    }
}
