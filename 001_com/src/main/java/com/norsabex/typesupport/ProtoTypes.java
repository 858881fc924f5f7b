/*
 * Decides which classes ProtoSerializer writes inside SerializationWrapper, and on first use
 * registers the Time and Timestamp delegates with protostuff's runtime id strategy. The set holds
 * map, list and set types, string builders, BigDecimal, date and time types and the wrapper class;
 * arrays and enums also count.
 */
package com.norsabex.typesupport;

import com.norsabex.serial.SerializationWrapper;
import com.norsabex.sqltypes.SqlTimeSerializer;
import com.norsabex.sqltypes.SqlTimestampSerializer;

import io.protostuff.runtime.DefaultIdStrategy;
import io.protostuff.runtime.RuntimeEnv;

import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class ProtoTypes {
    private static final Set<Class<?>> supportedTypes;

    static {
        // Delegates are added only when the id strategy is a DefaultIdStrategy; otherwise none are
        // registered here.
        if(RuntimeEnv.ID_STRATEGY instanceof DefaultIdStrategy){
            ((DefaultIdStrategy)RuntimeEnv.ID_STRATEGY).registerDelegate(new SqlTimeSerializer());
            ((DefaultIdStrategy)RuntimeEnv.ID_STRATEGY).registerDelegate(new SqlTimestampSerializer());
        }
        supportedTypes = new HashSet<Class<?>>();
        supportedTypes.add(Map.class);
        supportedTypes.add(HashMap.class);
        supportedTypes.add(TreeMap.class);
        supportedTypes.add(Hashtable.class);
        supportedTypes.add(SortedMap.class);
        supportedTypes.add(LinkedHashMap.class);
        supportedTypes.add(ConcurrentHashMap.class);
        supportedTypes.add(List.class);
        supportedTypes.add(ArrayList.class);
        supportedTypes.add(LinkedList.class);
        supportedTypes.add(Vector.class);
        supportedTypes.add(Set.class);
        supportedTypes.add(HashSet.class);
        supportedTypes.add(TreeSet.class);
        supportedTypes.add(BitSet.class);
        supportedTypes.add(StringBuffer.class);
        supportedTypes.add(StringBuilder.class);
        supportedTypes.add(BigDecimal.class);
        supportedTypes.add(Date.class);
        supportedTypes.add(Calendar.class);
        supportedTypes.add(Time.class);
        supportedTypes.add(Timestamp.class);
        supportedTypes.add(SerializationWrapper.class);
    }

    public static boolean isSupportedType(Class<?> type) {
        // Matching is by exact class: a subclass of HashMap, or an interface not in the set such
        // as Collection, returns false and takes ProtoSerializer's direct-schema path.
        return supportedTypes.contains(type) || type.isArray() || type.isEnum();
    }

    public static boolean isSupportedValue(Object value) {
        // value must be non-null, since getClass is called on it; ProtoSerializer tests for null
        // before calling this.
        return isSupportedType(value.getClass());
    }
}
