/*
 * Base for the tracking event records that are sent as JSON. The constructor stamps each event
 * with the session id stored in MMKV, the creation time and an event type code. Subclasses fill a
 * Property with their own values and attach it through setP. toString uses Gson to serialize the
 * whole object, nested Property included.
 */
package com.braranor.android.lib.common.point;

import com.google.gson.Gson;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

public class BasePoint {

    // the short field names are the JSON keys written by Gson
    private Property p;
    private String s;
    private String t;
    private String e;

    /**
     * The type code is fixed by each subclass, and t holds epoch milliseconds as text, for example
     * "1700000000000".
     */
    BasePoint(String type) {
        s = MMKVWrapper.getMultiInstance().getString("session_id");
        t = String.valueOf(System.currentTimeMillis());
        this.e = type;
    }

    public void setP(Property p) {
        this.p = p;
    }

    @Override
    public String toString() {
        // Gson skips null fields by default, so Property values that were never set do not appear
        // in the JSON.
        return new Gson().toJson(this);
    }

    /**
     * Inner class, so it can only be created from inside a BasePoint or a subclass, which is where
     * each subclass builds it.
     */
    class Property {
        private String g;
        private String pi;
        private String pp;
        private String sv;

        public void setG(String g) {
            this.g = g;
        }

        public void setPi(String pi) {
            this.pi = pi;
        }

        public void setPp(String pp) {
            this.pp = pp;
        }

        public void setSv(String sv) {
            this.sv = sv;
        }
    }

}
