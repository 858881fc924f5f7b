/*
 * Static helpers around the current user. They start the login, registration and account-list
 * screens by class name and store message settings in the default shared preferences. They copy a
 * server user-info response into the global UmeSystem.userInfo, persist it and set the session id.
 * They derive a status code from the stored name, session id and auth status. They also run the
 * home page switch flow: a cached string flag is checked first; otherwise the server is asked, and
 * either the caller's callback runs or a dialog offers to turn the switch on, which then opens the
 * social card screen.
 */
package com.norsabex.android.msky.business;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.share.data.Twitterdata;
import com.braranor.android.lib.common.s2c.S2cPersonalLabel;
import com.braranor.android.lib.common.s2c.S2cUserinfo;
import com.braranor.android.lib.common.s2c.S2cUserinfoTwitterSub;
import com.braranor.android.lib.common.s2c.S2cUserinfoWeatherSub;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.SqliteUserInfoAdapter;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DesUtilTool;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户
 */
public class User {

    /**
     * Preference key whose stored value decides in getUserStatus whether the user counts as
     * registered.
     */
    public static String NORSABEX_lOGIN_USER_NAME = "lOGIN_USER_NAME";
    public static String LOGIN_PHONE = "login_phone";
    public static String HEAD_IMG_SMALL = "head_img_small";
    public static String refreshTrip = "action.refresh.trip";

    /**
     * Values returned by getUserStatus; STATUS_ERROR (5) is also its result when userInfo is null
     * or the auth status matches no branch.
     */
    public static final int STATUS_NOT_REGISTER = 0;   //未注册
    public static final int STATUS_NOT_LOGIN = 1;      //未登录
    public static final int STATUS_NOT_AUTH = 2;       //未认证
    public static final int STATUS_AUTHING = 3;        //认证中
    public static final int STATUS_OK = 4;             //已认证
    public static final int STATUS_ERROR = 5;          //状态错误

    public static final int TYPE_FFC = 1;
    public static final int TYPE_FFH = 2;
    public static final int TYPE_CEBBANK = 3;

    /**
     * 执行登录
     *
     * @param context
     */
    public static void login(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, UmeClass.LOGIN);
        context.startActivity(intent);
    }

    /**
     * 执行快速注册
     *
     * @param context
     */
    public static void register(Context context) {
        Intent intent = new Intent();
        intent.putExtra("isRegister", true);
        intent.setClassName(context, UmeClass.LOGIN);
        context.startActivity(intent);
    }

    /**
     * 开账户列表
     *
     * @param context
     */
    public static void openAccountList(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, UmeClass.ACCOUNT_LIST);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, but also passes authStatus as an intent extra.
     */
    public static void openAccountList(Context context, int authStatus) {
        Intent intent = new Intent();
        intent.putExtra("authStatus", authStatus);
        intent.setClassName(context, UmeClass.ACCOUNT_LIST);
        context.startActivity(intent);
    }

    /**
     * 是否开启消息接收开关
     *
     * @param flag true开  false 关
     */
    public static void setMsgSwitch(Context context, boolean flag) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("msg_switch", flag);
        // commit writes synchronously; its boolean result is ignored here and in the two setters
        // below.
        editor.commit();
    }


    /**
     * 是否开启非打扰消息接收开关
     *
     * @param flag true开  false 关
     */
    public static void setMsgNotDisturbSwitch(Context context, boolean flag) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("msg_not_disturb", flag);
        editor.commit();
    }


    /**
     * 设置消息通知级别
     *
     * @param flag 通知级别
     */
    public static void setMsgNoticeLevel(Context context, int flag) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("msg_notice_level", flag);
        editor.commit();
    }


    /**
     * 获取消息通知级别
     *
     * @return 通知级别，默认2
     */
    public static int isMsgNoticeLevelSwitch(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 2 when nothing is stored; saveUserinfo also maps unknown levels to 2, so readers
        // see 1, 2 or 3 whenever the value was written by saveUserinfo.
        return prefs.getInt("msg_notice_level", 2);
    }


    /**
     * 数据保存到数据库
     *
     * @param userinfo
     * @param context
     */
    public static void saveUserinfo(Context context, S2cUserinfo userinfo) {
        // A null response leaves the global user and all settings unchanged.
        if (userinfo == null) {
            return;
        }

        // Writes into the shared global object directly, so UmeSystem.userInfo must already be
        // non-null.
        UmeSystem.userInfo.setTimestamp(userinfo.getLoginTime());
        // The user id is narrowed to int; ids outside the int range would be truncated.
        UmeSystem.userInfo.setId((int) userinfo.getUserId());

        UmeSystem.userInfo.setPnickname(userinfo.getUserName());
        UmeSystem.userInfo.setPnickname2(userinfo.getNickName());
        UmeSystem.userInfo.setPcert(userinfo.getPcertid());
        UmeSystem.userInfo.setPcity(userinfo.getPcity());
        UmeSystem.userInfo.setPmail(userinfo.getPmail());
        UmeSystem.userInfo.setPmob(userinfo.getMobile());
        UmeSystem.userInfo.setpAreaCode(userinfo.getAreaCode());
        UmeSystem.userInfo.setPrealname(userinfo.getChnName());
        UmeSystem.userInfo.setPtripviewset(userinfo.getPtripviewset());
        UmeSystem.userInfo.setPuuid(userinfo.getSessionId());
        UmeSystem.userInfo.setPenname(userinfo.getPenname());
        UmeSystem.userInfo.setRegType(userinfo.getRegType());

        UmeSystem.userInfo.setAuthstatus(userinfo.getAuthenStatus());

        // Keeps only the city of each weather entry; a null or empty array leaves the previously
        // stored weather list in place.
        S2cUserinfoWeatherSub[] pweatherdata = userinfo.getPweatherdata();
        if (pweatherdata != null && pweatherdata.length > 0) {
            int len = pweatherdata.length;
            String pweatherArray[] = new String[len];
            for (int i = 0; i < len; i++) {
                pweatherArray[i] = pweatherdata[i].getPcity();
            }
            UmeSystem.userInfo.setPweatherdata(pweatherArray);
        }

        // The message switch is on only for isMsgOpen 1; the not-disturb switch is stored as true
        // when isSendAtNight is 0, so the two fields are inverted.
        setMsgSwitch(context, userinfo.getIsMsgOpen() == 1 ? true : false);
        setMsgNotDisturbSwitch(context, userinfo.getIsSendAtNight() == 0 ? true : false);

        // Example: a server level of 3 is kept as 3, while 0 or 7 becomes 2.
        int noticeLevel;
        if(userinfo.getNoticeLevel() == 1 ){
        	noticeLevel = 1;
        }else if(userinfo.getNoticeLevel() == 2){
        	noticeLevel = 2;
        }else if(userinfo.getNoticeLevel() == 3){
        	noticeLevel = 3;
        }else{
        	noticeLevel =2;
        }
        setMsgNoticeLevel(context, noticeLevel);

        // Each entry is copied into a Twitterdata; types 0, 2 and 3 also fill their own slots
        // through setSinaTwitterdata, setQQTwitterdata and setWXTwitterdata, and any other type
        // appears only in the list.
        S2cUserinfoTwitterSub[] ptwitterdata = userinfo.getPtwitterdata();
        if (ptwitterdata != null && ptwitterdata.length > 0) {
            int len = ptwitterdata.length;
            ArrayList<Twitterdata> ArrayList = new ArrayList<Twitterdata>();

            for (int i = 0; i < len; i++) {
                Twitterdata val = new Twitterdata();
                val.setPtype(ptwitterdata[i].getPtype());
                val.setPkey(ptwitterdata[i].getPkey());
                val.setPtwitterid(ptwitterdata[i].getPtwitterid());
                val.setPpwd(ptwitterdata[i].getPpwd());
                val.setPeriod(ptwitterdata[i].getPeriod());
                if (val.getPtype() == 0) {
                    UmeSystem.userInfo.setSinaTwitterdata(val);
                } else if (val.getPtype() == 2) {
                    UmeSystem.userInfo.setQQTwitterdata(val);
                } else if (val.getPtype() == 3) {
                    UmeSystem.userInfo.setWXTwitterdata(val);
                }
                // The list size equals i at this point, so add(i, val) appends.
                ArrayList.add(i, val);
            }
            UmeSystem.userInfo.setPtwitterdata(ArrayList);
        }

        // Persisted only after every field is set, and the session id in puuid then becomes the
        // global sid.
        SqliteUserInfoAdapter.insertOrUpdate(UmeSystem.userInfo);
        UmeSystem.setSid(UmeSystem.userInfo.getPuuid());
    }


    /**
     * 获取当前的xmpp登录用户名
     *
     * @param context
     * @return
     */
    public static String getCurrentXMPPLoginName(Context context  ) {
        // When the database reports an active sid the name is read under the first key, otherwise
        // under the second.
        if(!Tools.isEmptyString(SqliteUserInfoAdapter.getActiveSid())){
            return DesUtilTool.getAes("UME_lGOIN_USER_NAME", context);
        }else{
            return DesUtilTool.getAes("XMPP_LOGIN_USER_NAME", context);
        }

    }

    public static int getUserStatus() {
        int status = 5;
        if(UmeSystem.userInfo!=null){
            int authStatus = UmeSystem.userInfo.getAuthstatus();
            String userName = PreferenceData.getMQCString(NORSABEX_lOGIN_USER_NAME,"");
            // With no stored login name the result is STATUS_NOT_REGISTER, whatever the session or
            // auth state.
            if(TextUtils.isEmpty(userName)){
                status = STATUS_NOT_REGISTER;
            }else{
                String seesionId = UmeSystem.userInfo.getPuuid();
                if (TextUtils.isEmpty(seesionId)) {
                    status = STATUS_NOT_LOGIN;
                } else if (authStatus == 0 || authStatus == -1) {
                    status = STATUS_NOT_AUTH;
                } else if (authStatus == 2) {
                    status = STATUS_AUTHING;
                } else if (authStatus == 1) {
                    status = STATUS_OK;
                }
            }
        }
        return status;
    }


    /**
     * Besides returning the login state, copies sid, cUUID and clientId into the MMKV
     * multi-instance store when logged in and no sid is stored there yet; an existing stored sid
     * is never overwritten.
     */
    public static boolean isNotLogin() {
        boolean isNotLogin = UmeSystem.isNotLogin();
        if (!isNotLogin) {
            String localSid = MMKVWrapper.getMultiInstance().getString("sid", "");
            if (TextUtils.isEmpty(localSid)) {
                MMKVWrapper.getMultiInstance().putString("sid", UmeSystem.getSid());
                MMKVWrapper.getMultiInstance().putString("cUUID", UmeSystem.getcUUID());
                MMKVWrapper.getMultiInstance().putInt("clientId", UmeSystem.getClientId());
            }
        }
        return isNotLogin;
    }


    //判断当前配置是否为开启虚拟增表
    public static void isHaveVirtualIdentity(Context context, int pageType, VirtualIdentityCallBack callBack) {
        // Cached as the strings "true" or "false" by userInfoInitService; the default "false"
        // means the first call always asks the server.
        String virtualIdentitySwitch = PreferenceData.getMQCString("virtualIdentitySwitch", "false");
        if (virtualIdentitySwitch.equals("true")) {
            // With the switch known to be on, the callback runs at once without a request.
            callBack.methodCallBack();
        } else {
            userInfoInitService(context, pageType, callBack);
        }
    }

    /**
     * 提示是否显示开启虚拟增表开关对话框
     */
    public static void showVirtualIdentitySwitchDialog(final Context context, String homePageSwitchTitle, String homePageSwitchDesc, final int pageType) {
        // Only the positive button has a callback; the negative button just closes the dialog.
        DialogUtil.showMaterialDialog(context, homePageSwitchTitle, homePageSwitchDesc, "建立", "取消", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Requests switch value 1; pageType 0 only chooses which analytics label is
                // recorded.
                homePageSwitchChangeService(context, 1);
                if (pageType == 0) {
                    CountlyHelper.recordEventToCountly("互动", new String[]{"个人中心建立主页"});
                } else {
                    CountlyHelper.recordEventToCountly("互动", new String[]{"客舱建立主页"});
                }
            }
        }, null);
    }


    /**
     * 虚拟增表用户信息初始化接口
     */
    public static void userInfoInitService(final Context context, final int pageType, final VirtualIdentityCallBack virtualIdentityCallBack) {

        UmeHttp.defaultRequest().pid("300378").data(null).request(new RequestCallback<S2cUserinfoinit>(context, true) {
            @Override
            public void onRequestSuccess(S2cUserinfoinit s2cUserinfoinit, boolean isCacheData) {
                // A null response runs neither the dialog nor the callback.
                if (s2cUserinfoinit != null) {
                    String homePageSwitchTitle;
                    String homePageSwitchDesc;
                    // pageType 0 uses the general title and description; any other value uses the
                    // Cki variants.
                    if (pageType == 0) {
                        homePageSwitchTitle = s2cUserinfoinit.getHomePageSwitchTitle();
                        homePageSwitchDesc = s2cUserinfoinit.getHomePageSwitchDesc();
                    } else {
                        homePageSwitchTitle = s2cUserinfoinit.getHomePageSwitchCkiTitle();
                        homePageSwitchDesc = s2cUserinfoinit.getHomePageSwitchCkiDesc();
                    }
                    int homePageSwitch = s2cUserinfoinit.getHomePageSwitch();
                    // Cached before branching so that a later isHaveVirtualIdentity call skips the
                    // server once the switch is on.
                    PreferenceData.putMQCString("virtualIdentitySwitch", homePageSwitch == 0 ? "false" : "true");
                    if (homePageSwitch == 0) { //为关闭，虚拟增表功能
                        // When the switch is off the caller's callback is not run; it runs only on
                        // a later call after the switch has been turned on.
                        showVirtualIdentitySwitchDialog(context, homePageSwitchTitle, homePageSwitchDesc, pageType);
                    } else {
                        virtualIdentityCallBack.methodCallBack();
                    }
                }
            }
        });
    }

    /**
     * Action the caller runs once the home page switch is known to be on.
     */
    public interface VirtualIdentityCallBack {
        void methodCallBack();
    }

    private static void homePageSwitchChangeService(final Context context, int homePageSwitchChange) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("homePageSwitch", homePageSwitchChange);
        UmeHttp.defaultRequest().pid("1107014").data(map).request(new RequestCallback<S2cPersonalLabel>(context, true) {
            @Override
            public void onRequestSuccess(S2cPersonalLabel entity, boolean isCacheData) {
                if (entity != null) {
                    // Status 0 opens the social card screen; the server description is toasted for
                    // any non-null response.
                    if (entity.getStatus() == 0) { //为开启，跳转虚拟增表
                        Intent intent = new Intent();
                        intent.setClassName(context, UmeClass.SOCIAL_CARD);
                        context.startActivity(intent);
                    }
                    UmeSystem.showToast(context, entity.getDescription());
                }
            }
        });
    }
}
