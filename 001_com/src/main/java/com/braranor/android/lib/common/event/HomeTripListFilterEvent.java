/*
 * Carries a filter selection: a map from each key to its chosen values, plus a selected count.
 */
package com.braranor.android.lib.common.event;

import java.util.List;
import java.util.Map;

/**
 * 首页行程列表筛选结果的通知
 */

public class HomeTripListFilterEvent {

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
         * The count is passed in separately, not computed from the map, so the two match only if
         * the sender keeps them in step.
         */
        public int selectedCount;

        public sendFilterData(Map<String, List<String>> filterDataMap, int selectedCount) {
            this.filterDataMap = filterDataMap;
            this.selectedCount = selectedCount;
        }

    }

}
