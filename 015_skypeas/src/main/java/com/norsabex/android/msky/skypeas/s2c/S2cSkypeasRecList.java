/*
 * Holds two lists of SkypeasFlightInfo, recommends and availableActivitys, as plain fields
 * implementing S2cParamInf.
 */
package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;

import java.util.List;

public class S2cSkypeasRecList implements S2cParamInf {

    /**
     * Changing this serialVersionUID makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -7132682070547322956L;

    private List<SkypeasFlightInfo> recommends;
    /**
     * Both lists share one element type but are stored independently. Either may be null when not
     * set, and the getters return the stored lists themselves rather than copies.
     */
    private List<SkypeasFlightInfo> availableActivitys;

    public List<SkypeasFlightInfo> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<SkypeasFlightInfo> recommends) {
        this.recommends = recommends;
    }

    public List<SkypeasFlightInfo> getAvailableActivitys() {
        return availableActivitys;
    }

    public void setAvailableActivitys(List<SkypeasFlightInfo> availableActivitys) {
        this.availableActivitys = availableActivitys;
    }
}
