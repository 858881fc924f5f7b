/*
 * Declares two city-matching callbacks: MatchView supplies a Context, takes a match result and
 * reports whether it has a match, and SelectionListener receives a chosen city's code and name.
 */
package com.norsabex.android.msky.ticket;

import android.content.Context;

import com.norsabex.android.msky.ticket.s2c.S2cCitySelectMatch;

/**
 * 城市搜索（模糊匹配）相关 Callback 接口定义
 */
public interface CitySelectMatchCallback {

    interface MatchView {
        Context getContext();

        /**
         * 匹配结果回调
         */
        void onMatchResult(S2cCitySelectMatch s2cCitySelectMatch);

        boolean hasMatch();
    }

    /**
     * 城市选择监听器
     */
    interface SelectionListener {
        void onSelected(String cityCode, String cityName);
    }
}
