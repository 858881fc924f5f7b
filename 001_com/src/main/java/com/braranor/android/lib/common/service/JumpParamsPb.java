/*
 * Carries the same jump data as JumpParams, but the parameter map is kept as a JSON string under
 * protostuff tags 1 and 2. The map field is transient, so only that string and the page id are
 * serialized. getParams parses the string back into a map, and getJsonParams hands the string out
 * as it is.
 */
package com.braranor.android.lib.common.service;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.data.C2sParamInf;

import io.protostuff.Tag;

import java.util.HashMap;

/**
 * Description：跳转页面参数对象
 */

public class JumpParamsPb implements C2sParamInf {


    transient HashMap<String, Object> params;
    @Tag(1)
    String paramsMap;
    @Tag(2)
    String pageId;

    public HashMap<String, Object> getParams() {
        if (paramsMap != null) {
            try {
                // While paramsMap is set, it is parsed again with fastjson on every call,
                // replacing params; on a parse error an empty map is returned and params is left
                // as it was.
                params = JSONObject.parseObject(paramsMap, HashMap.class);
            } catch (JsonSyntaxException | JSONException e) {
                e.printStackTrace();
                return new HashMap<>();
            }
        }
        return params;
    }

    public String getJsonParams() {
        // The Gson fallback runs only when no JSON string was received.
        if (paramsMap != null) {
            return paramsMap;
        }
        GsonBuilder gson = new GsonBuilder();
        return gson.create().toJson(params);
    }

    public String getPageId() {
        return pageId;
    }


}
