package com.norsabex.android.msky.ticket.util;

import com.norsabex.android.msky.ticket.entity.FilterMultiSelectedEntity;
import com.norsabex.android.msky.ticket.entity.FilterSingleSelectedEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Copies of the filter state, so that a screen can edit a copy and keep or drop the edits.
 */
public class FilterMapUtil {

    /**
     * A copy of the filter map whose single and multi selection entities are new objects, so
     * that selecting in the copy leaves the original unchanged. Other values (Integer, String,
     * Boolean) are shared, as they cannot change.
     */
    public static HashMap<String, Object> copyFilterMap(HashMap<String, Object> filterMap) {
        HashMap<String, Object> copy = new HashMap<>();
        if (filterMap == null) {
            return copy;
        }
        for (Map.Entry<String, Object> entry : filterMap.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof FilterMultiSelectedEntity) {
                FilterMultiSelectedEntity source = (FilterMultiSelectedEntity) value;
                FilterMultiSelectedEntity entity = new FilterMultiSelectedEntity();
                entity.setUnlimited(source.isUnlimited());
                entity.setSelected(source.getSelected() == null ? null : new ArrayList<>(source.getSelected()));
                value = entity;
            } else if (value instanceof FilterSingleSelectedEntity) {
                FilterSingleSelectedEntity source = (FilterSingleSelectedEntity) value;
                FilterSingleSelectedEntity entity = new FilterSingleSelectedEntity();
                entity.setUnlimited(source.isUnlimited());
                entity.setSelected(source.getSelected());
                value = entity;
            }
            copy.put(entry.getKey(), value);
        }
        return copy;
    }

    /**
     * A new list with the same elements, or null for null, so that filtering and sorting the
     * copy leaves the source list as it was.
     */
    public static <T> List<T> copyList(List<T> list) {
        return list == null ? null : new ArrayList<>(list);
    }
}
