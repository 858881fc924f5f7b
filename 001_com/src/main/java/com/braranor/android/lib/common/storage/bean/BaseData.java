/*
 * One process-wide map of airline URL strings held in a public static field; the setter replaces
 * the map reference instead of copying entries.
 */
package com.braranor.android.lib.common.storage.bean;

import java.util.HashMap;
import java.util.Map;

public class BaseData {
    public static Map<String, String> airCorpURL = new HashMap<String, String>();

    public static Map<String, String> getAirCorpURL() {
        return airCorpURL;
    }

    public static void setAirCorpURL(Map<String, String> airCorpURL) {
        BaseData.airCorpURL = airCorpURL;
    }
}
