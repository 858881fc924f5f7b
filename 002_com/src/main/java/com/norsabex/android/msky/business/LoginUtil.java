/*
 * Applies a successful login response to the app's shared state. It copies server user fields into
 * the global UmeSystem.userInfo, stores that object and its session id, and saves trips, trip
 * stats and weather. It then remembers the login name (and the password where one is given). Each
 * process* entry point handles one response type and ends with an XMPP relogin followed by
 * onSuccess. Trip and static-data writes run on new background threads, so callers cannot wait for
 * them.
 */
package com.norsabex.android.msky.business;

import android.app.Activity;
import android.content.Context;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.share.data.S2cTripStat;
import com.braranor.android.lib.common.data.share.data.Twitterdata;
import com.braranor.android.lib.common.event.StartMessageServiceEvent;
import com.braranor.android.lib.common.event.WearEvent;
import com.braranor.android.lib.common.plugin.UmePluginTool;
import com.braranor.android.lib.common.s2c.S2cCarCityUpdateSub;
import com.braranor.android.lib.common.s2c.S2cCkiNationUpdateSub;
import com.braranor.android.lib.common.s2c.S2cTravel;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.s2c.S2cTwitter;
import com.braranor.android.lib.common.s2c.S2cUserLgnNew;
import cn.hx.msky.mob.p1.s2c.data.S2cUserRegist;
import com.braranor.android.lib.common.s2c.S2cUserinfo;
import com.braranor.android.lib.common.s2c.S2cUserinfoTwitterSub;
import com.braranor.android.lib.common.s2c.S2cUserinfoWeatherSub;
import com.braranor.android.lib.common.s2c.S2cWeather;
import com.braranor.android.lib.common.s2c.S2cWeatherSub;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter;
import com.braranor.android.lib.common.storage.adapter.SqliteUserInfoAdapter;
import com.braranor.android.lib.common.storage.adapter.SqliteWeathersAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCarCityAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCkiNationAdapter;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DesUtilTool;
import com.braranor.android.lib.common.util.chat.InitXMPPLoginStates;
import com.norsabex.android.msky.lib_im.database.ImSessionManager;
import com.braranor.android.lib.common.s2c.S2cGetOneUserInfo;
import com.norsabex.android.msky.lib_im.util.ChatUtil;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * [Class]登录工具类
 */

public class LoginUtil {

    /**
     * Common tail of all four process* methods: runs the plugin upgrade, fetches the user's social
     * profile asynchronously, posts a wear login event carrying the user id as text, and finally
     * posts StartMessageServiceEvent. The user id is read from UmeSystem, so user info must
     * already be saved when this runs.
     */
    public static void onSuccess() {
        UmePluginTool.upgrade(UmeSystem.getApp());
        saveSocialData();
        EventBus.getDefault().post(new WearEvent("event://login", "" + UmeSystem.getUserid()));

        // The crash-log tag "userid:" carries the value of getUserid().
        CountlyHelper.addCrashLog("userid:" + UmeSystem.getUserid());
        EventBus.getDefault().post(new StartMessageServiceEvent());
    }

    /**
     * Handles an S2cTwitter login. User info goes through this class's own saveUserinfo overload
     * rather than User.saveUserinfo, then trips, trip stats, credentials, the chat flag, XMPP
     * relogin, onSuccess and chat reconnect follow. Neither the response nor its user info is
     * null-checked, and activity must be non-null.
     */
    public static void processAliLoginSuccess(S2cTwitter s2cTwitter, Activity activity) {
        saveUserinfo(s2cTwitter.getS2cUserinfo(), activity);
        insertTravels(s2cTwitter.getPtraveldata());
        saveTripStat(s2cTwitter.getPtripstat());
        String userName = s2cTwitter.getS2cUserinfo().getUserName();
        String pwd = s2cTwitter.getS2cUserinfo().getPpassword();

        // 保存最后一次登录的用户信息以及聊天气泡设置
        DesUtilTool.saveDes("UME_lGOIN_USER_NAME", userName, activity);
        DesUtilTool.saveDes("UME_lGOIN_USER_PWD", pwd, activity);
        // Besides the DesUtilTool copy, the plain name is also kept in PreferenceData under
        // User.NORSABEX_lOGIN_USER_NAME.
        PreferenceData.putMQCString(User.NORSABEX_lOGIN_USER_NAME, userName);

        boolean isSns = s2cTwitter.isSns();
        // The chat flag is applied only when a global user object exists. The preference key is
        // the user name itself, so each account keeps its own flag.
        if (UmeSystem.userInfo != null) {
            UmeSystem.userInfo.setNewChat(isSns);
            PreferenceData.putMQCBoolean(userName, isSns);
        }
        // 登录聊天服务器
        InitXMPPLoginStates.getInstances(activity.getApplicationContext()).reloginXMPP();
        onSuccess();
        ChatUtil.setReconnectEnabled(true);
    }

    /**
     * Calls UmeDbHelper.logout on every call, even when ptraveldata is null. The trip write needs
     * both a non-null array and UmeSystem.context, runs on a new thread, and may finish after this
     * method returns.
     */
    public static void insertTravels(final S2cTravelSub[] ptraveldata) {
        UmeDbHelper.logout();
        if (ptraveldata != null && UmeSystem.context != null) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    S2cTravel project = new S2cTravel();
                    project.setPtraveldata(ptraveldata);
                    SqliteActivityAdapter.getInstance().updateTravels(project);
                }
            }).start();
        }
    }

    /**
     * Copies the S2cUserinfo login fields into the existing UmeSystem.userInfo, which must be
     * non-null. It derives weather cities, message settings and bound accounts, stores the object
     * through SqliteUserInfoAdapter, and then makes its session id the global sid. A null userinfo
     * changes nothing.
     */
    public static void saveUserinfo(S2cUserinfo userinfo, Context context) {
        if (userinfo != null) {
            UmeSystem.userInfo.setTimestamp(userinfo.getLoginTime());
            // The long user id is narrowed by cast, so values above Integer.MAX_VALUE wrap around.
            UmeSystem.userInfo.setId((int) userinfo.getUserId());
            UmeSystem.userInfo.setPnickname(userinfo.getUserName());
            UmeSystem.userInfo.setPnickname2(userinfo.getNickName());
            UmeSystem.userInfo.setPcert(userinfo.getPcertid());
            UmeSystem.userInfo.setPcity(userinfo.getPcity());
            UmeSystem.userInfo.setPenname(userinfo.getPenname());
            UmeSystem.userInfo.setPmail(userinfo.getPmail());
            UmeSystem.userInfo.setPmob(userinfo.getMobile());
            UmeSystem.userInfo.setpAreaCode(userinfo.getAreaCode());
            UmeSystem.userInfo.setPrealname(userinfo.getChnName());
            UmeSystem.userInfo.setPtripviewset(userinfo.getPtripviewset());
            UmeSystem.userInfo.setPuuid(userinfo.getSessionId());
            UmeSystem.userInfo.setRegType(userinfo.getRegType());
            UmeSystem.userInfo.setAuthstatus(userinfo.getAuthenStatus());

            UmeSystem.setAuthStatus(userinfo.getAuthenStatus());
            S2cUserinfoWeatherSub[] weatherSub = userinfo.getPweatherdata();
            // Only the city of each weather entry is kept, in the same order; for example, two
            // entries give a two-element String array. A null or empty array leaves the previous
            // cities in place.
            if (weatherSub != null && weatherSub.length > 0) {

                String[] s = new String[weatherSub.length];
                for (int i = 0; i < s.length; i++) {
                    s[i] = weatherSub[i].getPcity();
                }
                UmeSystem.userInfo.setPweatherdata(s);
            }

            // isMsgOpen 1 turns messages on. isSendAtNight 0 turns do-not-disturb on, so any other
            // value, such as 1, turns it off.
            User.setMsgSwitch(context, userinfo.getIsMsgOpen() == 1);
            User.setMsgNotDisturbSwitch(context, userinfo.getIsSendAtNight() == 0);
            int level = userinfo.getNoticeLevel();
            // Levels 1, 2 and 3 pass through unchanged; any other value, such as 0 or 5, becomes
            // 2.
            level = ((level == 1) ? 1
                    : ((level == 2) ? 2 : ((level == 3) ? 3 : 2)));
            User.setMsgNoticeLevel(context, level);

            // 三方账号绑定
            S2cUserinfoTwitterSub[] bindingAccount = userinfo.getPtwitterdata();
            // Each bound account becomes a Twitterdata. ptype 0, 2 and 3 also fill the Sina, QQ
            // and WX slots, while other types such as 1 appear only in the list. A later entry of
            // the same type overwrites the slot, and with no accounts the old list is kept.
            if (bindingAccount != null && bindingAccount.length > 0) {
                ArrayList<Twitterdata> lst = new ArrayList<Twitterdata>();
                Twitterdata obj = null;
                for (int i = 0, bindingAccountLen = bindingAccount.length; i < bindingAccountLen; i++) {
                    obj = new Twitterdata();
                    obj.setPtype(bindingAccount[i].getPtype());
                    obj.setPkey(bindingAccount[i].getPkey());
                    obj.setPtwitterid(bindingAccount[i].getPtwitterid());
                    obj.setPpwd(bindingAccount[i].getPpwd());
                    obj.setPeriod(bindingAccount[i].getPeriod());

                    if (obj.getPtype() == 0) {
                        UmeSystem.userInfo.setSinaTwitterdata(obj);
                    } else if (obj.getPtype() == 2) {
                        UmeSystem.userInfo.setQQTwitterdata(obj);
                    } else if (obj.getPtype() == 3) {
                        UmeSystem.userInfo.setWXTwitterdata(obj);
                    }
                    // Index i always equals the list's current size here, so this appends in array
                    // order.
                    lst.add(i, obj);
                }
                UmeSystem.userInfo.setPtwitterdata(lst);
            }
            SqliteUserInfoAdapter.insertOrUpdate(UmeSystem.userInfo);
            UmeSystem.setSid(UmeSystem.userInfo.getPuuid());
        }

    }

    /**
     * Handles an S2cUserLgnNew response; a null response does nothing. With a null activity, user
     * info, trips, trip stats and weather are not saved, yet credentials, auth status, the chat
     * flag and relogin still run. getUserInfo() is read without a check and must be non-null.
     */
    public static void processLoginSuccess(Activity activity, S2cUserLgnNew s2cUserLgnNew) {
        if (s2cUserLgnNew == null) {
            return;
        }
        if (activity != null) {
            // Goes through User.saveUserinfo, not this class's overload.
            User.saveUserinfo(activity, s2cUserLgnNew.getUserInfo());
            insertTravels(s2cUserLgnNew.getPtraveldata());
            saveTripStat(s2cUserLgnNew.getPtripstat());
            saveWeather(activity, s2cUserLgnNew.getPweatherarray());
        }


        String userName = s2cUserLgnNew.getUserInfo().getUserName();
        String pwd = s2cUserLgnNew.getUserInfo().getPpassword();
        // 保存最后一次登录的用户信息以及聊天气泡设置
        DesUtilTool.saveDes("UME_lGOIN_USER_NAME", userName, activity);
        DesUtilTool.saveDes("UME_lGOIN_USER_PWD", pwd, activity);
        PreferenceData.putMQCString(User.NORSABEX_lOGIN_USER_NAME, userName);
        UmeSystem.setAuthStatus(s2cUserLgnNew.getUserInfo().getAuthenStatus());
        boolean isSns = s2cUserLgnNew.isSns();
        if (UmeSystem.userInfo != null) {
            UmeSystem.userInfo.setNewChat(isSns);
            PreferenceData.putMQCBoolean(userName, isSns);
        }
        // 登录聊天服务器
        InitXMPPLoginStates.getInstances(activity != null ? activity.getApplicationContext() : UmeSystem.getApp()).reloginXMPP();
        onSuccess();
        ChatUtil.setReconnectEnabled(true);
    }

    /**
     * Lighter variant for a bare S2cUserinfo. It does the same storage and relogin as
     * processLoginSuccess but sets no weather, auth status or chat flag and does not call
     * setReconnectEnabled. A null s2cUserinfo does nothing.
     */
    public static void processLogin(Activity activity, S2cUserinfo s2cUserinfo) {
        if (s2cUserinfo == null) {
            return;
        }
        if (activity != null) {
            User.saveUserinfo(activity, s2cUserinfo);
            insertTravels(s2cUserinfo.getPtraveldata());
            saveTripStat(s2cUserinfo.getPtripstat());
        }
        String userName = s2cUserinfo.getUserName();
        String pwd = s2cUserinfo.getPpassword();
        // 保存最后一次登录的用户信息以及聊天气泡设置
        DesUtilTool.saveDes("UME_lGOIN_USER_NAME", userName, activity);
        DesUtilTool.saveDes("UME_lGOIN_USER_PWD", pwd, activity);
        PreferenceData.putMQCString(User.NORSABEX_lOGIN_USER_NAME, userName);
        // 登录聊天服务器
        InitXMPPLoginStates.getInstances(activity != null ? activity.getApplicationContext() : UmeSystem.getApp()).reloginXMPP();
        onSuccess();
    }

    /**
     * Null trip stats keep the current value; otherwise UmeSystem.userInfo must be non-null.
     */
    public static void saveTripStat(S2cTripStat tripStat) {
        if (tripStat != null) {
            UmeSystem.userInfo.setTripStat(tripStat);
        }
    }

    /**
     * Wraps the array in an S2cWeather and stores it through SqliteWeathersAdapter on the calling
     * thread; null or empty arrays are ignored.
     */
    public static void saveWeather(Context context, S2cWeatherSub[] weather) {
        if (weather != null && weather.length > 0) {
            S2cWeather caCityWeather = new S2cWeather();
            caCityWeather.setPweatherarray(weather);
            SqliteWeathersAdapter.insertWeather(caCityWeather, 0);
        }
    }

    /** 概述：在后台线程中保存 carcity 数据
     * @param carcitys
     */
    public static void saveCarCity(final List<S2cCarCityUpdateSub> carcitys) {
        // A null or empty list starts no thread. The same list object is read later on the new
        // thread, so changing it after the call races with the update.
        if (carcitys != null && carcitys.size() > 0) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    StaticDataCarCityAdapter.update_carcitys(carcitys);
                }
            }).start();
        }
    }

    /**
     * 保存 carcity 的 timestamp
     */
    public static void saveCarCitytimestamp(long carcitiestimestamp) {
        // Only positive timestamps are stored; 0 or a negative value leaves the saved one.
        if (carcitiestimestamp > 0) {
            SqliteConfigAdapter.updateCarCityTimestamp(carcitiestimestamp);
        }
    }

    /**
     * Same pattern as saveCarCity: a null or empty list does nothing, otherwise one background
     * thread updates the rows.
     */
    public static void saveCkiNation(final List<S2cCkiNationUpdateSub> pckinations) {
        if (pckinations != null && pckinations.size() > 0) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    StaticDataCkiNationAdapter.update_ckinations(pckinations);
                }
            }).start();
        }
    }

    /**
     * Stores positive values only, as in saveCarCitytimestamp.
     */
    public static void saveCkiNationtimestamp(long ckinationstimestamp) {
        if (ckinationstimestamp > 0) {
            SqliteConfigAdapter.updateCkiNationTimestamp(ckinationstimestamp);
        }
    }

    /**
     * Handles an S2cUserRegist response. It saves through the overload below, stores the user name
     * with DesUtilTool but the mobile number under User.NORSABEX_lOGIN_USER_NAME, and saves no
     * password. userRegist and activity are both dereferenced and must be non-null.
     */
    public static void processNormalLoginSuccess(S2cUserRegist userRegist, Activity activity) {
        saveUserinfo(userRegist, activity);
        // 保存最后一次登录的用户信息以及聊天气泡设置
        DesUtilTool.saveDes("UME_lGOIN_USER_NAME", userRegist.getUserName(), activity);
        PreferenceData.putMQCString(User.NORSABEX_lOGIN_USER_NAME, userRegist.getMobile());
        // 登录聊天服务器
        InitXMPPLoginStates.getInstances(activity.getApplicationContext()).reloginXMPP();
        onSuccess();
        ChatUtil.setReconnectEnabled(true);
    }

    /**
     * Copies S2cUserRegist fields into UmeSystem.userInfo. Unlike the S2cUserinfo overload, it
     * sets no mail, area code, trip view, weather cities or bound accounts, and passes the notice
     * level through unmapped, so 5 stays 5.
     */
    public static void saveUserinfo(S2cUserRegist userinfo, Context context) {
        if (userinfo != null) {
            UmeSystem.userInfo.setTimestamp(userinfo.getUpdateTime());
            UmeSystem.userInfo.setId((int) userinfo.getUserId());
            UmeSystem.userInfo.setPnickname(userinfo.getUserName());
            UmeSystem.userInfo.setPnickname2(userinfo.getNickName());
            UmeSystem.userInfo.setPcert(userinfo.getCertNo());
            UmeSystem.userInfo.setPcity(userinfo.getCityCode());
            UmeSystem.userInfo.setPenname(userinfo.getEnName());
            UmeSystem.userInfo.setPmob(userinfo.getMobile());
            UmeSystem.userInfo.setPrealname(userinfo.getChnName());
            UmeSystem.userInfo.setPuuid(userinfo.getSessionId());
            UmeSystem.userInfo.setRegType(userinfo.getRegType());
            UmeSystem.userInfo.setAuthstatus(userinfo.getAuthenStutas());

            boolean isOpen = userinfo.getIsMsgOpen() == 1;
            boolean isOpen2 = userinfo.getIsSendAtNight() == 0;
            User.setMsgSwitch(context, isOpen);
            User.setMsgNotDisturbSwitch(context, isOpen2);
            User.setMsgNoticeLevel(context, userinfo.getNoticeLevel());
            SqliteUserInfoAdapter.insertOrUpdate(UmeSystem.userInfo);
            UmeSystem.setSid(UmeSystem.userInfo.getPuuid());
        }
    }

    /**
     * Requests the current user's profile by id. When a non-null result arrives, it caches the
     * head image URL, nickname, id and flight number in ImSessionManager. Request errors fall to
     * the callback's default handling.
     */
    private static void saveSocialData() {
        ImSessionManager.getInstance().requestUserInfo(String.valueOf(UmeSystem.getUserid()), new RequestCallback<S2cGetOneUserInfo>(UmeSystem.getApp()) {
            @Override
            public void onRequestSuccess(S2cGetOneUserInfo result, boolean isManual) {
                if (result != null) {
                    ImSessionManager.getInstance().saveUserInfo(result.getHeadImgUrl(), result.getNickName(), String.valueOf(result.getUserId()),
                            result.getFlightNo());
                }
            }
        });
    }


}
