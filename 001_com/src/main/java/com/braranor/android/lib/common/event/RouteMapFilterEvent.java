/*
 * Carries a map filter selection as a map from each key to its values plus a selected count, the
 * same shape as the home trip list filter holder.
 */
package com.braranor.android.lib.common.event;

import java.util.List;
import java.util.Map;

/**
 * surface事件通知
 * 1 地图弹出选择后的确认以及清空
 */

public class RouteMapFilterEvent {

    public static class sendFilterData {

        public Map<String, List<String>> getFilterDataMap() {
            return filterDataMap;
        }

        public Map<String, List<String>> filterDataMap;//选择数据

        //选择数目
        public int getSelectedCount() {
            return selectedCount;
        }

        /**
         * The count is supplied by the sender, not derived from the map, and both public fields
         * can be overwritten after construction.
         */
        public int selectedCount;

        public sendFilterData(Map<String, List<String>> filterDataMap, int selectedCount) {
            this.filterDataMap = filterDataMap;
            this.selectedCount = selectedCount;
        }

    }

}
