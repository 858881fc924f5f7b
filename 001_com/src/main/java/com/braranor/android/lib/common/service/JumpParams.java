/*
 * Carries a target page id, a text and a map of parameters for opening a page; getJsonParams turns
 * the map into the JSON string that ActivityStartHelper puts on the Intent.
 */
package com.braranor.android.lib.common.service;

import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.HashMap;

/**
 * Description：跳转页面参数对象
 */

public class JumpParams implements C2sParamInf {


    private HashMap<String, Object> params;

    private String text;

    private String pageId;



    public HashMap<String, Object> getParams() {
        return params;
    }

    /**
     * A new Gson is built on each call, and a null map comes out as the JSON literal null.
     */
    public String getJsonParams() {
        GsonBuilder gson = new GsonBuilder();
        return gson.create().toJson(params);
    }

    public String getPageId() {
        return pageId;
    }

    public String getText() {
        return text;
    }


}
