/*
 * Declares one listener that receives three airline lists in one call (all airlines, most searched
 * and comment info) and is told which airline item was clicked, with its position.
 */
package com.norsabex.android.msky.ticket;

import com.braranor.android.lib.common.entity.SearchAirlineItem;

import java.util.List;

/**
 * 搜索航司列表相关 Callback 接口定义
 */
public interface SearchAirlineCallback {

    interface SearchAirlineListener {
        /**
         * 航司列表加载完成回调
         */
        void onSearchAirlinesLoaded(List<SearchAirlineItem> allAirlines,
                                    List<SearchAirlineItem> mostSearchInfo,
                                    List<SearchAirlineItem> commentInfo);

        /**
         * 航司项被点击回调
         *
         * @param airlineItem 被点击的航司项
         * @param position    点击位置
         */
        void onSearchAirlineClick(SearchAirlineItem airlineItem, int position);
    }
}
