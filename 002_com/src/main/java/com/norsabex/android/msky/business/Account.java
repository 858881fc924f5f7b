/*
 * Registers the account pages with UmePage, each under a numeric page code and with a map that
 * pairs each extra name with a Java Class object. It also opens the account list screen by class
 * name. init is the only public entry to the registrations and runs all seventeen private init
 * methods in the order listed. The two goToAccountList overloads are independent of init, and the
 * class keeps no state between calls.
 */
package com.norsabex.android.msky.business;

import android.content.Context;
import android.content.Intent;

import com.braranor.android.lib.common.s2c.S2cUserLgnNew;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.util.UmeClass;

import java.util.HashMap;
import java.util.Map;

public class Account {
    

    /**
     * Each call builds fresh maps and repeats every UmePage.register call, so running init twice
     * registers every page code a second time; what that does depends on UmePage.
     */
    public static void init() {
        initCouponDetailActivity();
        initAccountChangeInfoActivity();
        initAccountSocialCardActivity();
        initRiskTipActivity();
        initAddCertVerifiedSelectedActivity();
        initAuthenticationActivity();
        initAddCertDetailActivity();
        initAddCertSelectedActivity();
        initAccountInfoActivity();
        initLogoutUploadCertifyActivity();
        initAccountModifyInfoActivity();
        initAuthActivity();
        initLogoutAccountActivity();
        initAddCertVerifiedDetailActivity();
        initThirdAccountBindActivity();
        initInputMobilActivity();
        initThirdPartyAuthActivity();
    }

    private static void initCouponDetailActivity() {
        // Raw Map type: keys are extra names and values are Class objects, so couponId pairs with
        // Long.class and couponType with Integer.class.
        Map params = new HashMap<>();
        params.put("couponId", Long.class);
        params.put("couponType", Integer.class);
        UmePage.register("107106", params);
    }

    private static void initAccountChangeInfoActivity() {
        // Pages that take no extras still pass an empty map rather than null.
        UmePage.register("110031", new HashMap<>());
    }

    private static void initAccountSocialCardActivity() {
        UmePage.register("200504", new HashMap<>());
    }

    private static void initRiskTipActivity() {
        Map params = new HashMap<>();
        params.put("couponType", Integer.class);
        params.put("ffc_isCardNoHide", Boolean.class);
        UmePage.register("110018", params);
    }

    private static void initAddCertVerifiedSelectedActivity() {
        Map params = new HashMap<>();
        params.put("hasID", Boolean.class);
        params.put("validateChnName", Integer.class);
        params.put("validateChnName", Integer.class);
        UmePage.register("107110", params);
    }

    private static void initAuthenticationActivity() {
        Map params = new HashMap<>();
        params.put("reason_id", Integer.class);
        UmePage.register("110017", params);
    }

    private static void initAddCertDetailActivity() {
        Map params = new HashMap<>();
        params.put("certType", Integer.class);
        params.put("validateChnName", Integer.class);
        params.put("validateEngName", Integer.class);
        UmePage.register("107112", params);
    }

    private static void initAddCertSelectedActivity() {
        Map params = new HashMap<>();
        params.put("hasID", Boolean.class);
        UmePage.register("110014", params);
    }

    private static void initAccountInfoActivity() {
        Map params = new HashMap<>();
        // Values need not be boxed primitives; here the data extra is paired with the
        // S2cUserinfoinit response class.
        params.put("data", S2cUserinfoinit.class);
        UmePage.register("110001", params);
    }

    private static void initLogoutUploadCertifyActivity() {
        Map params = new HashMap<>();
        params.put("reason_id", Integer.class);
        UmePage.register("110012", params);
    }

    private static void initAccountModifyInfoActivity() {
        Map params = new HashMap<>();
        params.put("type", Integer.class);
        params.put("curPosId", Integer.class);
        UmePage.register("200506", params);
    }

    private static void initAuthActivity() {
        // Largest map here, with seven extras mixing Integer, Boolean and Long, where id is the
        // only Long.
        Map params = new HashMap<>();
        params.put("type", Integer.class);
        params.put("rushflag", Integer.class);
        params.put("backtoList", Boolean.class);
        params.put("isDisable", Boolean.class);
        params.put("isChn", Boolean.class);
        params.put("inflict", Boolean.class);
        params.put("id", Long.class);
        UmePage.register("107117", params);
    }

    private static void initLogoutAccountActivity() {
        UmePage.register("110010", new HashMap<>());
    }

    private static void initAddCertVerifiedDetailActivity() {
        Map params = new HashMap<>();
        params.put("type", Integer.class);
        params.put("validateChnName", Integer.class);
        params.put("validateEngName", Integer.class);
        params.put("isrush", Integer.class);
        params.put("id", Long.class);
        UmePage.register("107119", params);
    }

    private static void initThirdAccountBindActivity() {
        Map params = new HashMap<>();
        params.put("type", Integer.class);
        UmePage.register("107120", params);
    }

    private static void initInputMobilActivity() {
        Map params = new HashMap<>();
        // The loginData extra is paired with the S2cUserLgnNew class rather than a primitive
        // wrapper.
        params.put("loginData", S2cUserLgnNew.class);
        UmePage.register("110306", params);
    }

    private static void initThirdPartyAuthActivity() {
        Map params = new HashMap<>();
        params.put("rcerttype", Integer.class);
        UmePage.register("107122", params);
    }

    /**
     * Builds an explicit Intent from the context's package and the UmeClass.ACCOUNT_LIST class
     * name, then starts it with no extras and no flags.
     */
    public static void goToAccountList(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, UmeClass.ACCOUNT_LIST);
        context.startActivity(intent);
    }

    /**
     * Works like the overload above, except setFlags replaces all flags on the Intent with flag;
     * for example, Intent.FLAG_ACTIVITY_NEW_TASK is what Android requires when context is not an
     * Activity.
     */
    public static void goToAccountList(Context context, int flag) {
        Intent intent = new Intent();
        intent.setClassName(context, UmeClass.ACCOUNT_LIST);
        intent.setFlags(flag);
        context.startActivity(intent);
    }

}
