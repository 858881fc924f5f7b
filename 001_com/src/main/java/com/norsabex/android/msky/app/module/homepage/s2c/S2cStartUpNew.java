/*
 * Holds a start-up reply as three string-keyed maps: free-form config values, base data results
 * and surprise entities, each with a plain getter and setter. The public static strings hold key
 * names such as the upgrade, domain switch and H5 white list entries, but nothing in this class
 * reads them. Setters keep the caller's map itself, and getters return that same map, so changes
 * made through either side are shared. Each map is null until its setter runs.
 */
package com.norsabex.android.msky.app.module.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.entity.SurpriseEntity;

import java.util.HashMap;

public class S2cStartUpNew implements S2cParamInf {
    public static String COBUBSWITCH = "cobubSwitch";
    public static String COUNTLYSWITCH = "countlySwitch";
    public static String DOMAIN_SWITCH = "domainSwitch";
    public static String UPGRADE = "upgrade";
    public static String ANNUALREPORTURL = "annualReportUrl";
    public static String ANNUALREPORTTITLE = "annualReportTitle";
    public static String EJABBERDIP = "ejabberdIp";
    public static String OPENFIREIP = "openFireIp";
    public static String AIRPORTARRAY = "airportArray";
    public static String AIRCORPARRAY = "aircorpArray";
    public static String CARCITYARRAY = "carcityArray";
    public static String SHAREARRAY = "sharedArray";
    public static String SHARE_FILE_PATH = "shareData";
    public static String NATIONARRAY = "nationArray";
    public static String H5_WHITELIST = "h5WhiteList";
    public static String OPERATOR_DOMAIN = "operatorDomain";
    public static String ARC_FLAG = "arc_flag";


    /**
     * Values are typed Object, so each reader casts a value to the type it expects, and a wrong
     * type only fails at that cast.
     */
    private HashMap<String, Object> configMap;

    /**
     * Base data results, looked up by a string key.
     */
    private HashMap<String, BaseDataResult> baseDataMap;

    private HashMap<String, SurpriseEntity> surpriseMap;

    /**
     * @return the configMap
     */
    public HashMap<String, Object> getConfigMap() {
        return configMap;
    }

    /**
     * @param configMap the configMap to set
     */
    public void setConfigMap(HashMap<String, Object> configMap) {
        this.configMap = configMap;
    }

    /**
     * @return the baseDataMap
     */
    public HashMap<String, BaseDataResult> getBaseDataMap() {
        return baseDataMap;
    }

    /**
     * @param baseDataMap the baseDataMap to set
     */
    public void setBaseDataMap(HashMap<String, BaseDataResult> baseDataMap) {
        this.baseDataMap = baseDataMap;
    }

    /**
     * @return the surpriseMap
     */
    public HashMap<String, SurpriseEntity> getSurpriseMap() {
        return surpriseMap;
    }

    /**
     * @param surpriseMap the surpriseMap to set
     */
    public void setSurpriseMap(HashMap<String, SurpriseEntity> surpriseMap) {
        this.surpriseMap = surpriseMap;
    }

}
