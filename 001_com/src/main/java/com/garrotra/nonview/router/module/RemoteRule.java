/*
 * Packs a route rule into a Parcel as its name, params map, an int type code and an extras Bundle.
 * fromRule flattens a RouteRule, storing type 0 for b_2 instances and 1 for anything else. getRule
 * rebuilds the rule lazily from those fields and caches it.
 */
package com.garrotra.nonview.router.module;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Parcelable wrapper of a route rule together with its extras.
 */
public class RemoteRule implements Parcelable{
    private String ruleName;
    private HashMap params;
    private int ruleType;
    private Bundle extras;
    /**
     * Cached by getRule and never written to the parcel, so a received copy rebuilds it from name,
     * params and type.
     */
    private RouteRule rule;

    public RemoteRule() {
    }

    protected RemoteRule(Parcel in) {
        ruleName = in.readString();
        params = in.readHashMap(getClass().getClassLoader());
        ruleType = in.readInt();
        extras = in.readBundle(getClass().getClassLoader());
    }

    public Bundle getExtras() {
        return extras;
    }

    public RouteRule getRule() {
        if (rule != null) return rule;
        // Type 0 rebuilds a b_2, and 1 or any other value builds an a_2.
        switch (ruleType) {
            case 0:
                rule = new b_2(ruleName).setParams(params);
                break;
            case 1:
            default:
                rule = new a_2(ruleName).setParams(params);
                break;
        }
        return rule;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor.
        dest.writeString(this.ruleName);
        dest.writeMap(params);
        dest.writeInt(this.ruleType);
        dest.writeBundle(extras);
    }

    public static final Creator<RemoteRule> CREATOR = new Creator<RemoteRule>() {
        @Override
        public RemoteRule createFromParcel(Parcel in) {
            return new RemoteRule(in);
        }

        @Override
        public RemoteRule[] newArray(int size) {
            return new RemoteRule[size];
        }
    };

    public static RemoteRule fromRule(RouteRule rule, Bundle extras) {
        RemoteRule remoteRule = new RemoteRule();
        remoteRule.ruleName = rule.getName();
        remoteRule.params = rule.getParams();
        // For example, a b_2 rule is stored as 0, and any other RouteRule subclass is stored as 1.
        remoteRule.ruleType = rule instanceof b_2 ? 0 : 1;
        remoteRule.extras = extras;
        return remoteRule;
    }
}
