/*
 * Static entry point that configures the UmeHttp singleton and keeps a channel string. init chains
 * UmeHttp's builder-style setters. It registers an MMKV-backed location provider, the caller's
 * listener and error handler, and a DefaultIdProvider. The other setters forward single values to
 * UmeHttp, except setChannel, which only updates the static field that DefaultIdProvider reads.
 */
package com.norsabex.android.umehttp.f;

import android.app.Application;

import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.e.DefaultIdProvider;
import com.norsabex.android.umehttp.e.ErrorHandler;
import com.norsabex.android.umehttp.e.LifecycleListener;
import com.norsabex.android.umehttp.e.LocationProvider;
import com.norsabex.android.umehttp.e.RequestMarker;

public class HttpSetup {
    /**
     * Starts empty, so DefaultIdProvider.getId returns "" until setChannel is called.
     */
    private static String channel = "";

    /**
     * Cache and debug mode are always switched on here. The location provider reads MMKV on each
     * call, so coordinates stored later are seen; missing keys give empty strings.
     */
    public static void init(Application application, String baseUrl, LifecycleListener listener, ErrorHandler errorHandler) {
        UmeHttp.getInstance().init2((application))
                .setBaseUrl(baseUrl)
                .setCacheEnabled(true)
                .setDebugMode(true)
                .setTokenProvider(new LocationProvider() {
                    @Override
                    public String getLatitude() {
                        return MMKVWrapper.getMultiInstance().getString("LATITUDE","");
                    }

                    @Override
                    public String getLongitude() {
                        return MMKVWrapper.getMultiInstance().getString("LONGITUDE","");
                    }
                })
                .setErrorListener(new RequestMarker() {
                })
                .setCommonListener(errorHandler)
                .setSuccessListener(listener)
                .setHostProvider(new DefaultIdProvider());
    }

    /**
     * Replaces the provider from init with one that returns the values captured here, so MMKV is
     * no longer consulted.
     */
    public static void setLocation(final String longitude, final String latitude) {
        UmeHttp.getInstance().setTokenProvider(new LocationProvider() {
            @Override
            public String getLatitude() {
                return latitude;
            }

            @Override
            public String getLongitude() {
                return longitude;
            }
        });
    }

    /**
     * Passed to setSid; C2sBodyWrap.init reads it back through getSid into rsid.
     */
    public static void setAppId(String appId) {
        UmeHttp.getInstance().setSid(appId);
    }

    /**
     * Passed to setCuuid; C2sBodyWrap.init copies getCuuid into rcuuid.
     */
    public static void setSessionId(String sessionId) {
        UmeHttp.getInstance().setCuuid(sessionId);
    }

    /**
     * Passed to setChannelId; C2sBodyWrap.init copies getChannelId into rchannel.
     */
    public static void setKey(String key) {
        UmeHttp.getInstance().setChannelId(key);
    }

    public static void setChannel(String ref) {
        channel = ref;
    }

    /**
     * The count goes to UmeHttp.setClientId unchanged.
     */
    public static void setRetryCount(int count) {
        UmeHttp.getInstance().setClientId(count);
    }

    public static String getChannel() {
        return channel;
    }
}
