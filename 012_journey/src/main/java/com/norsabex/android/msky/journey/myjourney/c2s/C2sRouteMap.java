/*
 * Wraps one conditionMap value typed as Object; unlike its neighbours, it implements no
 * C2sParamInf.
 */
package com.norsabex.android.msky.journey.myjourney.c2s;

public class C2sRouteMap {
    private Object conditionMap;

    public Object getConditionMap() {
        return conditionMap;
    }

    public void setConditionMap(Object conditionMap) {
        this.conditionMap = conditionMap;
    }
}
