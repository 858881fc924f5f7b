/*
 * Tells UmePage which launch parameters four SkyPeas page ids accept. Each helper builds a raw map
 * from parameter name to expected class and registers it under one page id. Pages take Long ids or
 * typed objects such as SkypeasFlightInfo and SkypeasOrderDetail. init runs all four
 * registrations.
 */
package com.norsabex.android.msky.business;

import com.braranor.android.lib.common.c2s.SkypeasOrderDetail;
import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * skypeas模块 请求页面传参数注册表
 * 
 */
public class SkyPeasAPI
{

    public static void init()
    {
        initSkypeasPredictDetailActivity();
        initSkypeasPredictSettleActivity();
        initSkypeasPredictParticularActivity();
        initSkypeasExchangeInfoConfirmActivity();
    }

    /**
     * 110220:skypeas竞猜详情页面页面参数注册
     */
    private static void initSkypeasPredictDetailActivity()
    {
        Map map = new HashMap();
        map.put("issueId", Long.class);
        map.put("flightInfo",
                SkypeasFlightInfo.class);
        UmePage.register("110220", map);
    }

    /**
     * 110212:跳转skypeas竞猜结算页面页面参数注册
     */
    private static void initSkypeasPredictSettleActivity()
    {
        Map map = new HashMap();
        map.put("orderDetail",
                SkypeasOrderDetail.class);
        UmePage.register("110212", map);
    }

    /**
     * 110217:skypeas竞猜详单页面页面参数注册
     */
    private static void initSkypeasPredictParticularActivity()
    {
        Map map = new HashMap();
        map.put("issueId", Long.class);
        UmePage.register("110217", map);
    }

    /**
     * 211045:跳转skypeas兑换信息确认页面页面参数注册
     */
    private static void initSkypeasExchangeInfoConfirmActivity()
    {
        Map map = new HashMap();
        map.put("orderid",
                Long.class);
        UmePage.register("211045", map);
    }
}
