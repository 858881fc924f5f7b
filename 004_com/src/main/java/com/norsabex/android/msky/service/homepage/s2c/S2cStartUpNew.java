/*
 * Carries a startup response from server to client as three string-keyed maps: surprise entities,
 * base data results and loosely typed config values. The public static strings name keys that
 * belong to that response, but nothing in this class reads them. The maps are plain fields set and
 * read through accessors with no copying, so callers share and can change the same map instance.
 */
package com.norsabex.android.msky.service.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.entity.SurpriseEntity;

import java.util.HashMap;

/**
 * S2C 服务器到客户端返回的属性
 *
 */
public class S2cStartUpNew implements S2cParamInf {

    public static String ANNUALREPORTTITLE = "annualReportTitle";

    public static String ANNUALREPORTURL = "annualReportUrl";


    //arcLive站点切换参考URL
    public static String ARC_FLAG = "arc_flag";

    public static String OPENFIREIP = "openFireIp";

    public static String COBUBSWITCH = "cobubSwitch"; //Cobub日志上传开关

    public static String COUNTLYSWITCH = "countlySwitch"; //新的统一日志上传开关

    public static String DOMAIN_SWITCH = "domainSwitch"; //是否需要域名切换

    public static String UPGRADE = "upgrade";//是否有升级消息
    public static String EJABBERDIP = "ejabberdIp";

    public static String AIRCORPARRAY = "aircorpArray";
    public static String AIRPORTARRAY = "airportArray";
    public static String CARCITYARRAY = "carcityArray";
    public static String SHAREARRAY = "sharedArray";
    public static String SHARE_FILE_PATH = "shareData";

    public static String NATIONARRAY = "nationArray";
    public static String H5_WHITELIST = "h5WhiteList";
    public static String OPERATOR_DOMAIN = "operatorDomain";

    /**
     * Null until setSurpriseMap is called; the getter hands back the stored reference as is.
     */
    private HashMap<String, SurpriseEntity> surpriseMap;

    private HashMap<String, BaseDataResult> baseDataMap;
    /**
     * Values are typed Object, so each reader must cast to the type it expects for a given key.
     */
    private HashMap<String, Object> configMap;

    public HashMap<String, BaseDataResult> getBaseDataMap() {
        return baseDataMap;
    }

    public HashMap<String, Object> getConfigMap() {
        return configMap;
    }

    public HashMap<String, SurpriseEntity> getSurpriseMap() {
        return surpriseMap;
    }

    public void setBaseDataMap(HashMap<String, BaseDataResult> baseDataMap) {
        this.baseDataMap = baseDataMap;
    }

    public void setConfigMap(HashMap<String, Object> configMap) {
        this.configMap = configMap;
    }

    public void setSurpriseMap(HashMap<String, SurpriseEntity> surpriseMap) {
        this.surpriseMap = surpriseMap;
    }


}
