package com.norsabex.android.msky.locale;

import android.content.Context;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.s2c.S2cWeather;
import com.braranor.android.lib.common.s2c.S2cWeatherSub;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.norsabex.android.msky.bean.BoardingCardInfo;
import com.norsabex.android.umehttp.f.GsonUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the older screens keep about this installation and its user between runs: the client's
 * uuid, the server's time stamp, the signed-in user and the boarding card last shown. Values are
 * kept in the program's preferences; init (or setContext) gives the holder the application context.
 */
public class AppContextHolder {

    private static final String KEY_UUID = "APP_CLIENT_UUID";
    private static final String KEY_TIMESTAMP = "APP_SERVER_TIMESTAMP";
    private static final String KEY_USER_ID = "APP_USER_ID";
    private static final String KEY_BOARDING_CARD = "APP_BOARDING_CARD";

    private static final AppContextHolder instance = new AppContextHolder();
    private static Context context;

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static void setContext(Context ctx) {
        init(ctx);
    }

    public static AppContextHolder getInstance(Context ctx) {
        init(ctx);
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    /** Time stamp of the airport data the phone holds (0 when none). */
    public long getAirportsTimestamp() {
        Long stamp = StaticDataCitycodeAdapter.getAirPortTimeStamp();
        return stamp == null ? 0 : stamp;
    }

    /** Keeps the client id, uuid and chat password the server gave at install. */
    public static void setClient(int clientId, String clientUuid, String chatPassword) {
        com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter.updateClientidAndXmpppw(clientId, clientUuid,
                chatPassword);
    }

    public static String getUuid() {
        return PreferenceData.getMQCString(KEY_UUID, "");
    }

    public static void setUuid(String uuid) {
        PreferenceData.putMQCString(KEY_UUID, uuid);
    }

    public static void setTimestamp(long timestamp) {
        PreferenceData.putMQLong(KEY_TIMESTAMP, timestamp);
    }

    public static long getTimestamp() {
        return PreferenceData.getMQLong(KEY_TIMESTAMP, 0);
    }

    /** Keeps the signed-in user: the session's user and, between runs, its id. */
    public static void saveUser(UserInfo user) {
        if (user == null) {
            return;
        }
        UmeSystem.userInfo = user;
        PreferenceData.putMQCString(KEY_USER_ID, user.getId() > 0 ? String.valueOf(user.getId()) : "");
    }

    /** The id of the kept user ("" when nobody is signed in). */
    public static String getUserId() {
        String stored = PreferenceData.getMQCString(KEY_USER_ID, "");
        if (stored != null && stored.length() > 0) {
            return stored;
        }
        UserInfo user = UserSession.userInfo != null ? UserSession.userInfo : UmeSystem.userInfo;
        return user != null && user.getId() > 0 ? String.valueOf(user.getId()) : "";
    }

    /** Keeps the boarding card last shown. */
    public static void save(BoardingCardInfo info) {
        PreferenceData.putMQCString(KEY_BOARDING_CARD, info == null ? "" : GsonUtil.toJson(info));
    }

    public static void setBoardingCardInfo(BoardingCardInfo info) {
        save(info);
    }

    /** The boarding card last shown, or null. */
    public static BoardingCardInfo getBoardingCardInfo() {
        String json = PreferenceData.getMQCString(KEY_BOARDING_CARD, "");
        return json == null || json.length() == 0 ? null : GsonUtil.fromJson(json, BoardingCardInfo.class);
    }

    /**
     * The messages received while the program runs, for the older message screens. Each is a
     * Bundle: "message_id" (long), "type" (1 system, 2 user), "pmsgstatus" and "cont_data" (the
     * serialized S2cGetMsgSub). Newest first.
     */
    private static final java.util.List<android.os.Bundle> MESSAGES = new java.util.ArrayList<android.os.Bundle>();

    /** The messages (a copy). */
    public static synchronized java.util.List<android.os.Bundle> getMessages() {
        return new java.util.ArrayList<android.os.Bundle>(MESSAGES);
    }

    /** The message with this id; an empty Bundle when there is none. */
    public static synchronized android.os.Bundle getMessage(long messageId) {
        for (android.os.Bundle message : MESSAGES) {
            if (message.getLong("message_id") == messageId) {
                return message;
            }
        }
        return new android.os.Bundle();
    }

    /** Keeps a message that arrived (replacing one with the same id). */
    public static synchronized void addMessage(android.os.Bundle message) {
        removeMessage(message.getLong("message_id"));
        MESSAGES.add(0, message);
    }

    public static synchronized void removeMessage(long messageId) {
        for (int i = MESSAGES.size() - 1; i >= 0; i--) {
            if (MESSAGES.get(i).getLong("message_id") == messageId) {
                MESSAGES.remove(i);
            }
        }
    }

    public static synchronized void clearMessages() {
        MESSAGES.clear();
    }

    private static final String KEY_WEATHER_CITIES = "APP_WEATHER_CITIES";

    /**
     * The cities (codes) of the older weather screens, kept between runs; null until a list was
     * kept (the weather screen then starts from the user's own city).
     */
    public static ArrayList<String> getCityCodes() {
        String stored = PreferenceData.getMQCString(KEY_WEATHER_CITIES, null);
        if (stored == null) {
            return null;
        }
        ArrayList<String> codes = new ArrayList<String>();
        for (String code : stored.split(",")) {
            if (code.length() > 0) {
                codes.add(code);
            }
        }
        return codes;
    }

    public static void setCityCodes(List<String> codes) {
        StringBuilder stored = new StringBuilder();
        if (codes != null) {
            for (String code : codes) {
                if (stored.length() > 0) {
                    stored.append(',');
                }
                stored.append(code);
            }
        }
        PreferenceData.putMQCString(KEY_WEATHER_CITIES, stored.toString());
    }

    /** The forecasts received while the program runs, by city code (the forecast's pcitycode). */
    private static final Map<String, S2cWeatherSub> WEATHER = new LinkedHashMap<String, S2cWeatherSub>();

    /** Keeps the forecasts of an answer (replacing older ones of the same city). */
    public static synchronized void addWeather(S2cWeather weather) {
        if (weather == null || weather.getPweatherarray() == null) {
            return;
        }
        for (S2cWeatherSub sub : weather.getPweatherarray()) {
            if (sub != null && sub.getPcitycode() != null) {
                WEATHER.put(sub.getPcitycode().toUpperCase(), sub);
            }
        }
    }

    public static synchronized boolean hasWeather(String cityCode) {
        return cityCode != null && WEATHER.containsKey(cityCode.toUpperCase());
    }

    /** The kept forecasts of the kept cities, in the cities' order (cities without one left out). */
    public static synchronized S2cWeather getWeather() {
        List<String> codes = getCityCodes();
        List<S2cWeatherSub> subs = new ArrayList<S2cWeatherSub>();
        if (codes != null) {
            for (String code : codes) {
                S2cWeatherSub sub = WEATHER.get(code.toUpperCase());
                if (sub != null) {
                    subs.add(sub);
                }
            }
        }
        S2cWeather weather = new S2cWeather();
        weather.setPweatherarray(subs.toArray(new S2cWeatherSub[subs.size()]));
        return weather;
    }

    /** A named value the older screens keep between runs (e.g. "nowChatObject": the friend chatted with now). */
    public static String getProperty(String name) {
        return PreferenceData.getMQCString("APP_PROPERTY_" + name, "");
    }

    public static void setProperty(String name, String value) {
        PreferenceData.putMQCString("APP_PROPERTY_" + name, value == null ? "" : value);
    }
}
