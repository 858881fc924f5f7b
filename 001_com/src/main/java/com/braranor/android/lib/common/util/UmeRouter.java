/*
 * Routes navigation requests to Android screens by page ID. The first call to getInstance builds
 * the singleton, and its constructor fills a static table from the asset pm.dat that maps page IDs
 * to class names. An optional redirect list set by init can swap a requested ID for another and
 * add JSON extras. Callers get a Builder from a Fragment or AbstractActivity, set extras, flags
 * and gating options, then call open or openFromClassName. The router then resolves the class, may
 * divert to the login or account-list screens, starts the screen for a result and may store a
 * click record in MMKV. The static open method skips the table and starts a class name directly.
 */
package com.braranor.android.lib.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.config.UserVirtualIdentity;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.point.ServiceItemClickPoint;
import com.braranor.android.lib.common.point.ServiceTitleClickPoint;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.point.PointUtil;
import com.norsabex.android.msky.dataencryption.StringShifter;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UmeRouter {
    /**
     * Intent extra key under which setClassName stores the fragment index parsed from an
     * "Activity:index" class name.
     */
    public static final String INDEX_FRAGMENT = "umeFragmentIndex";
    /** The login screen, for {@link #open(Context, String)}. */
    public static final String LOGIN = UmeClass.LOGIN;
    private static final String TAG = "UmeRouter";
    //page表，页面ID到类名的映射
    private static HashMap<String, String> pageTable = new HashMap<>();

    /**
     * Redirect entries passed to init; while this is null, getPage finds no redirect.
     */
    private List<Item> routers;

    private UmeRouter() {
        //从assets中的pm.dat读取页面表
        getFromAssets("pm.dat");
    }

    private static UmeRouter router;

    /**
     * Creates the router on the first call, which is when pm.dat is read; later calls return the
     * same instance.
     */
    public static UmeRouter getInstance() {
        if (router == null) {
            router = new UmeRouter();
        }
        return router;
    }

    /** Starts the screen of the class name ("Activity" or "Activity:fragment index") from any context. */
    public static void open(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return;
        }
        Intent intent = new Intent();
        // Goes through setClassName so the "Activity:index" form works here too, but pageTable is
        // not consulted.
        getInstance().setClassName(context, intent, className);
        // A non-Activity context, such as the application, has no task to start into, so NEW_TASK
        // is added; Android refuses the start from such a context without it.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Replaces the redirect list used by getPage; the list is kept by reference, not copied.
     */
    public void init(List<Item> routers) {
        this.routers = routers;
    }

    /**
     * Reads the named asset line by line. Each line is first passed through StringShifter.shift
     * and then split on single spaces into a class name and an ID field. Lines with fewer than two
     * fields or an empty second field are skipped, and fields after the second are ignored. Any
     * exception, such as a missing asset or no app context, is logged and stops reading, leaving
     * entries already added in place.
     */
    public void getFromAssets(String fileName) {
        Context app = UmeSystem.getApp();
        try {
            InputStreamReader isr = new InputStreamReader(app.getResources().getAssets().open(fileName));
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                line = StringShifter.shift(line);
                String[] strings = line.split(" ");
                if (strings == null || strings.length <= 1 || TextUtils.isEmpty(strings[1])) {
                    continue;
                }
                String pageClass = strings[0];
                String id = strings[1];
                // An ID field with underscores lists several IDs for one class: "a_b" adds both a
                // and b. A doubled or leading underscore also adds an empty-string key for the
                // class.
                if (!id.contains("_")) {
                    pageTable.put(id, pageClass);
                } else {
                    String[] split = id.split("_");
                    for (String s : split) {
                        pageTable.put(s, pageClass);
                    }
                }
            }
        } catch (Exception e) {
            SystemLog.e(e);
        }
    }

    /**
     * True when nothing was loaded, for example because the asset was missing or unreadable.
     */
    public boolean isEmpty() {
        return pageTable.isEmpty();
    }

    //设置Intent的目标类。className可为Activity全类名，或"Activity全类名:Fragment序号"格式，序号通过INDEX_FRAGMENT传递
    public void setClassName(Context context, Intent intent, String className) {
        if (context == null || intent == null || TextUtils.isEmpty(className)) {
            return;
        }
        int index = 0;
        if (className.contains(":")) { //className为Activity+fragment序号的组合
            String[] classNameSplit = className.split(":");
            // Only the first two pieces count: "com.x.Main:2" sets index 2. "com.x.Main:" splits
            // into one piece, so it is used unchanged, colon included, as the class name.
            if (classNameSplit != null && classNameSplit.length > 1) {
                className = classNameSplit[0];
                try {
                    // A non-numeric index is logged and the extra is still put, with 0.
                    index = Integer.parseInt(classNameSplit[1]);
                } catch (Exception e) {
                    SystemLog.e(e);
                }
                intent.putExtra(INDEX_FRAGMENT, index);
            }
        }
        // Only the component is set; whether the class exists is found out when the activity is
        // started.
        intent.setClassName(context, className);
    }

    //根据class名称获取路由
    public String getPageId(String className) throws NullPointerException {
        if (className == null) {
            throw new NullPointerException("className 不能为空！！！！！！");
        }
        String pageId = null;
        Iterator<Map.Entry<String, String>> iterator = pageTable.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            if (next.getValue().equals(className)) {
                pageId = next.getKey();
                break;
            }
        }
        return pageId;
    }

    //根据路由获取class名称
    public String getClassName(String pageId) throws NullPointerException {
        if (pageId == null) {
            throw new NullPointerException("pageId 不能为空！！！！！！");
        }
        String classN = null;
        Iterator<Map.Entry<String, String>> iterator = pageTable.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            if (next.getKey().equals(pageId)) {
                classN = next.getValue();
                break;
            }
        }
        return classN;
    }

    //通过原路由获取重定向后的路由
    private Item getPage(String pageId) {
        Item item;
        if (routers != null) {
            for (Item rt : routers) {
                if (pageId != null && pageId.equals(rt.bugPageId) && rt.pageId != null) {
                    item = rt;
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Fragment counterpart of the activity open below, with the same resolution, gates and extras.
     * The screen is started through the fragment, so the result comes back to the fragment.
     */
    private void openFromFragment(Fragment fragment, String pageId, String parameter,
                                  final Map intentValues, final Bundle bundle, int requestCode,
                                  boolean needLogin, boolean needIdentify, boolean needPersonalPage, int groupStyle, int serviceId,
                                  int intentFlag) {
        Item page = getPage(pageId);
        String cn = null;
        String pid;
        if (page != null) {
            pid = page.pageId;
        } else {
            pid = pageId;
        }
        cn = pageTable.get(pid);
        // Validity is checked against the requested ID, not the redirected one, and needs the
        // resolved class name to be non-empty.
        if (isValid(pageId, cn, parameter)) {
            try {
                Intent intent = new Intent();
                // Same gate order as the activity version: login, then account list, then personal
                // page. The first gate that applies replaces the target screen.
                if (needLogin && UmeSystem.isNotLogin()) {
                    intent.setClassName(fragment.getContext(), UmeClass.LOGIN);
                    fragment.startActivityForResult(intent, requestCode);
                } else if (needIdentify && !UmeSystem.isNotLogin() && UmeSystem.getAuthStatus() == 0) {
                    intent.setClassName(fragment.getContext(), UmeClass.ACCOUNT_LIST);
                    fragment.startActivityForResult(intent, requestCode);
                } else if (needPersonalPage && !UmeSystem.isNotLogin() && !PreferenceData.getMQCString("virtualIdentitySwitch", "false").equals("true")) {
                    UserVirtualIdentity.userInfoInitServiceForRouter(fragment.getActivity());
                } else {
                    if (intentFlag != 0) {
                        intent.setFlags(intentFlag);
                    }
                    setClassName(fragment.getContext(), intent, cn);
                    intent.putExtra("Parameter", parameter);
                    if (bundle != null) {
                        intent.putExtras(bundle);
                    }
                    if (intentValues != null) {
                        for (Object obj : intentValues.entrySet()) {
                            if (((Map.Entry) obj).getValue() instanceof Boolean) {
                                intent.putExtra((String) ((Map.Entry) obj).getKey(), (Boolean) ((Map.Entry) obj).getValue());
                            } else if (((Map.Entry) obj).getValue() instanceof String) {
                                intent.putExtra((String) ((Map.Entry) obj).getKey(), (String) ((Map.Entry) obj).getValue());
                            } else if (((Map.Entry) obj).getValue() instanceof Integer) {
                                intent.putExtra((String) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj).getValue());
                            } else if (((Map.Entry) obj).getValue() instanceof Float) {
                                intent.putExtra((String) ((Map.Entry) obj).getKey(), (Float) ((Map.Entry) obj).getValue());
                            } else if (((Map.Entry) obj).getValue() instanceof Double) {
                                intent.putExtra((String) ((Map.Entry) obj).getKey(), (Double) ((Map.Entry) obj).getValue());
                            } else if (((Map.Entry) obj).getValue() instanceof Parcelable) {
                                intent.putExtra((String) ((Map.Entry) obj).getKey(), (Parcelable) ((Map.Entry) obj).getValue());
                            } else if (((Map.Entry) obj).getValue() instanceof Serializable) {
                                intent.putExtra((String) ((Map.Entry) obj).getKey(), (Serializable) ((Map.Entry) obj).getValue());
                            }
                        }
                    }
                    if (page != null && page.param != null) {
                        Map<String, String> params = new HashMap<>();
                        GsonBuilder gson = new GsonBuilder();
                        params = gson.create().fromJson(page.param, params.getClass());
                        Set<Map.Entry<String, String>> entries = params.entrySet();
                        for (Iterator<Map.Entry<String, String>> it = entries.iterator(); it.hasNext(); ) {
                            Map.Entry<String, String> entry = it.next();
                            intent.putExtra(entry.getKey(), entry.getValue());
                        }
                    }
                    fragment.startActivityForResult(intent, requestCode);
                    // Tracking needs the host activity to be an AbstractActivity, which supplies
                    // the current page ID; a detached fragment records nothing.
                    if (fragment.getActivity() != null && fragment.getActivity() instanceof AbstractActivity) {
                        if (serviceId != -1) {
                            makeItemPoint(((AbstractActivity) fragment.getActivity()).getCurPageId(), serviceId, groupStyle);
                        } else if (groupStyle != -1) {
                            makeTitlePoint(((AbstractActivity) fragment.getActivity()).getCurPageId(), groupStyle);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including a class that cannot be started, is uploaded with the
                // source component and target rather than crashing the caller.
                SystemLog.upload("Failed to jump from " + (fragment.getActivity() != null ? fragment.getActivity().getComponentName() : null) + " to " + cn + ":" + parameter, e);
            }
        }
    }

    /**
     * Resolves pageId to a class, following a redirect from getPage first. It then either diverts
     * to a gate or starts the screen for a result with all extras. Example: with a redirect entry
     * whose bugPageId is "12" and pageId is "34", opening "12" starts pageTable.get("34"), while
     * error reports still name "12".
     */
    private void open(AbstractActivity activity, String pageId, String parameter, Map intentValueMap,
                      Bundle bundle, int requestCode, boolean needLogin,
                      boolean needIdentify, boolean needPersonalPage, int groupStyle, int serviceId, int intentFlag) {
        Item page = getPage(pageId);
        String cn = null;
        String pid;
        if (page != null) {
            pid = page.pageId;
        } else {
            pid = pageId;
        }
        cn = pageTable.get(pid);
        if (isValid(pageId, cn, parameter)) {
            try {
                Intent intent = new Intent();
                // Gates run in order and only the first that applies acts. With needLogin and no
                // login, the login screen opens. With needIdentify, a login and auth status 0, the
                // account list opens. With needPersonalPage, a login and the virtualIdentitySwitch
                // preference not "true", control passes to UserVirtualIdentity. Gates set no
                // extras and record no tracking.
                if (needLogin && UmeSystem.isNotLogin()) {
                    intent.setClassName(activity, UmeClass.LOGIN);
                    activity.startActivityForResult(intent, requestCode);
                } else if (needIdentify && !UmeSystem.isNotLogin() && UmeSystem.getAuthStatus() == 0) {
                    intent.setClassName(activity, UmeClass.ACCOUNT_LIST);
                    activity.startActivityForResult(intent, requestCode);
                } else if (needPersonalPage && !UmeSystem.isNotLogin() && !PreferenceData.getMQCString("virtualIdentitySwitch", "false").equals("true")) {
                    //用户信息初始化
                    UserVirtualIdentity.userInfoInitServiceForRouter(activity);
                } else {
                    // 0 means no flags; setFlags replaces rather than adds to the intent's flags.
                    if (intentFlag != 0) {
                        intent.setFlags(intentFlag);
                    }
                    setClassName(activity, intent, cn);
                    // The parameter, or the Builder's JSON text, always goes under "Parameter",
                    // even when null.
                    intent.putExtra("Parameter", parameter);
                    // Extras are added in the order bundle, map entries, redirect params, so for
                    // the same key a later source overwrites an earlier one.
                    if (bundle != null) {
                        intent.putExtras(bundle);
                    }
                    if (intentValueMap != null) {
                        // Each value goes through the putExtra overload for its type. Boolean and
                        // the other boxed types are tested before Serializable, which they also
                        // implement, so they keep their primitive extra types. Null values and
                        // values of other types are dropped. A non-String key throws
                        // ClassCastException, which the catch below reports, and the screen is not
                        // started.
                        for (Object obj : intentValueMap.entrySet()) {
                            if (((Map.Entry) obj).getValue() instanceof Boolean) {
                                intent.putExtra((String) ((Map.Entry) obj).getKey(), (Boolean) ((Map.Entry) obj).getValue());
                            } else if (((Map.Entry) obj).getValue() instanceof String) {
                                intent.putExtra((String) ((Map.Entry) obj).getKey(), (String) ((Map.Entry) obj).getValue());
                            } else if (((Map.Entry) obj).getValue() instanceof Integer) {
                                intent.putExtra((String) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj).getValue());
                            } else if (((Map.Entry) obj).getValue() instanceof Float) {
                                intent.putExtra((String) ((Map.Entry) obj).getKey(), (Float) ((Map.Entry) obj).getValue());
                            } else if (((Map.Entry) obj).getValue() instanceof Double) {
                                intent.putExtra((String) ((Map.Entry) obj).getKey(), (Double) ((Map.Entry) obj).getValue());
                            } else if (((Map.Entry) obj).getValue() instanceof Parcelable) {
                                intent.putExtra((String) ((Map.Entry) obj).getKey(), (Parcelable) ((Map.Entry) obj).getValue());
                            } else if (((Map.Entry) obj).getValue() instanceof Serializable) {
                                intent.putExtra((String) ((Map.Entry) obj).getKey(), (Serializable) ((Map.Entry) obj).getValue());
                            }
                        }
                    }
                    // The redirect's param is parsed by Gson into a map, and each pair becomes a
                    // String extra. For example, {"tab":"2"} adds the extra tab = "2". A value
                    // that is not a JSON string fails the String cast, and the catch below reports
                    // it.
                    if (page != null && page.param != null) {
                        Map<String, String> params = new HashMap<>();
                        GsonBuilder gson = new GsonBuilder();
                        params = gson.create().fromJson(page.param, params.getClass());
                        Set<Map.Entry<String, String>> entries = params.entrySet();
                        for (Iterator<Map.Entry<String, String>> it = entries.iterator(); it.hasNext(); ) {
                            Map.Entry<String, String> entry = it.next();
                            intent.putExtra(entry.getKey(), entry.getValue());
                        }
                    }
                    activity.startActivityForResult(intent, requestCode);
                    // serviceId takes precedence. When it is not -1, an item click is recorded
                    // along with groupStyle. Otherwise a title click is recorded if groupStyle is
                    // not -1. With both at -1, nothing is recorded.
                    if (serviceId != -1) {
                        makeItemPoint(activity.getCurPageId(), serviceId, groupStyle);
                    } else if (groupStyle != -1) {
                        makeTitlePoint(activity.getCurPageId(), groupStyle);
                    }
                }
            } catch (Exception e) {
                SystemLog.upload("Failed to jump from " + activity.getComponentName() + " to " + cn + ":" + parameter, e);
            }
        }
    }

    public Builder from(Fragment fragment) {
        return new Builder(fragment);
    }

    public Builder from(AbstractActivity activity) {
        return new Builder(activity);
    }

    /**
     * Casts the context to AbstractActivity. A null context is logged and gives null; a context of
     * another type throws ClassCastException at the cast.
     */
    public Builder from(Context context) {
        AbstractActivity activity = (AbstractActivity) context;
        if (activity != null) {
            return new Builder(activity);
        }
        SystemLog.e(new Exception("Activity should inherit from AbstractActivity."));
        return null;
    }

    /**
     * Redirect entry: a request for bugPageId is served by pageId, and param, when present, holds
     * a JSON object of string extras.
     */
    public class Item {
        String bugPageId;
        String pageId;
        String param;
    }

    /**
     * Collects options for one navigation; the constructor sets one target, activity or fragment.
     * Unset values stay null, 0 or false, except groupStyle and serviceId, whose -1 means no
     * tracking.
     */
    public class Builder {
        private AbstractActivity activity;
        private Fragment fragment;
        private String parameter;
        private Map intentValueMap;
        private Bundle bundle;
        private int requestCode;
        /**
         * When set, its text replaces parameter entirely as the "Parameter" extra.
         */
        private JsonObject json;
        private boolean needLogin;
        private boolean needIdentify;
        private boolean needPersonalPage;
        private int groupStyle = -1; //默认为-1
        private int serviceId = -1; //埋点上报的服务ID，默认为-1
        /**
         * 0 leaves the intent's flags untouched.
         */
        private int intentFlag;

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder(AbstractActivity activity) {
            this.activity = activity;
        }

        public Builder setParameter(String parameter) {
            this.parameter = parameter;
            return this;
        }

        public <T> Builder setIntentValueMap(Map<String, T> intentValueMap) {
            this.intentValueMap = intentValueMap;
            return this;
        }

        public Builder setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setPmJson(JsonObject pmJson) {
            this.json = pmJson;
            return this;
        }

        public Builder setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
            return this;
        }

        public Builder setNeedIdentify(boolean needIdentify) {
            this.needIdentify = needIdentify;
            return this;
        }

        public Builder setGroupStyle(int groupStyle) {
            this.groupStyle = groupStyle;
            return this;
        }

        public Builder setServiceId(int serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        public Builder setIntentFlag(int intentFlag) {
            this.intentFlag = intentFlag;
            return this;
        }

        public Builder setNeedPersonalPage(boolean needPersonalPage) {
            this.needPersonalPage = needPersonalPage;
            return this;
        }

        /**
         * json wins over parameter. The activity is used when set, otherwise the fragment, and
         * with neither an error is only logged.
         */
        public void open(String pageId) {
            if (json != null) {
                if (activity != null) {
                    UmeRouter.this.open(activity, pageId, String.valueOf(json), intentValueMap, bundle, requestCode,
                            needLogin, needIdentify, needPersonalPage, groupStyle, serviceId, intentFlag);
                } else if (fragment != null) {
                    UmeRouter.this.openFromFragment(fragment, pageId, String.valueOf(json), intentValueMap, bundle, requestCode,
                            needLogin, needIdentify, needPersonalPage, groupStyle, serviceId, intentFlag);
                } else {
                    SystemLog.e(new Exception("Activity or Fragment is required"));
                }
            } else {
                if (activity != null) {
                    UmeRouter.this.open(activity, pageId, parameter, intentValueMap, bundle, requestCode,
                            needLogin, needIdentify, needPersonalPage, groupStyle, serviceId, intentFlag);
                } else if (fragment != null) {
                    UmeRouter.this.openFromFragment(fragment, pageId, parameter, intentValueMap, bundle, requestCode,
                            needLogin, needIdentify, needPersonalPage, groupStyle, serviceId, intentFlag);
                } else {
                    SystemLog.e(new Exception("Activity or Fragment is required"));
                }
            }
        }

        //className为Activity全类名
        public void openFromClassName(String className) {
            if (json != null) {
                if (activity != null) {
                    UmeRouter.this.open(activity, UmeRouter.this.getPageId(className), String.valueOf(json), intentValueMap, bundle,
                            requestCode, needLogin, needIdentify, needPersonalPage, groupStyle, serviceId, intentFlag);
                } else if (fragment != null) {
                    UmeRouter.this.openFromFragment(fragment, UmeRouter.this.getPageId(className), String.valueOf(json),
                            intentValueMap, bundle, requestCode, needLogin, needIdentify, needPersonalPage, groupStyle, serviceId, intentFlag);
                } else {
                    SystemLog.e(new Exception("Activity or Fragment is required"));
                }
            } else {
                if (activity != null) {
                    UmeRouter.this.open(activity, UmeRouter.this.getPageId(className), parameter, intentValueMap, bundle,
                            requestCode, needLogin, needIdentify, needPersonalPage, groupStyle, serviceId, intentFlag);
                } else if (fragment != null) {
                    UmeRouter.this.openFromFragment(fragment, UmeRouter.this.getPageId(className), parameter, intentValueMap, bundle,
                            requestCode, needLogin, needIdentify, needPersonalPage, groupStyle, serviceId, intentFlag);
                } else {
                    SystemLog.e(new Exception("Activity or Fragment is required"));
                }
            }
        }
    }

    //为服务item点击事件生成point表单，并存储到MMKV中
    private void makeItemPoint(String pageId, int serviceId, int groupStyle) {
        ServiceItemClickPoint serviceItemClickPoint = new ServiceItemClickPoint(pageId,
                String.valueOf(serviceId),
                String.valueOf(groupStyle));

        // Nothing is stored when PointUtil provides no MMKV instance. The key is the current time
        // in milliseconds, so two records made in the same millisecond share one key and the later
        // one replaces the first.
        MMKVWrapper mmkv = PointUtil.getNeedMMKVWrapperInstance();
        if (mmkv != null) {
            mmkv.putString(String.valueOf(System.currentTimeMillis()), serviceItemClickPoint.toString());
        }
    }

    //为tab点击事件生成point表单，并存储到MMKV中
    private void makeTitlePoint(String pageId, int groupStyle) {
        // Stored the same way as item clicks, keyed by the current millisecond.
        ServiceTitleClickPoint serviceTitleClickPoint = new ServiceTitleClickPoint(pageId, String.valueOf(groupStyle));
        MMKVWrapper mmkv = PointUtil.getNeedMMKVWrapperInstance();
        if (mmkv != null) {
            mmkv.putString(String.valueOf(System.currentTimeMillis()), serviceTitleClickPoint.toString());
        }
    }

    /**
     * True only when pageId and cn are both non-empty. An empty pageId fails without a report. A
     * non-empty pageId with no class is uploaded as an error together with the parameter.
     */
    private static boolean isValid(String pageId, String cn, String parameter) {
        boolean isValid = false;
        if (!TextUtils.isEmpty(pageId)) {
            if (TextUtils.isEmpty(cn)) {
                SystemLog.upload(new Exception("Class name is null: " + pageId + ":" + parameter));
            } else {
                isValid = true;
            }
        }
        return isValid;
    }
}
