/*
 * Value key made of a label, a ratio and an index, all set once in the constructor. equals and
 * hashCode cover all three fields, so the key can be used in hash-based collections.
 */
package com.norsabex.android.msky.checkin.virtualcabin.cabinMessage;

public class CabinSeatKey {
    private String label;
    private float ratio;
    private int index;

    public CabinSeatKey(String label, float ratio, int index) {
        this.label = label;
        this.ratio = ratio;
        this.index = index;
    }

    public float getRatio() {
        return ratio;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CabinSeatKey cabinSeatKey = (CabinSeatKey) o;

        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike the ==
        // operator.
        if (Float.compare(cabinSeatKey.ratio, ratio) != 0) return false;
        if (index != cabinSeatKey.index) return false;
        return !(label != null ? !label.equals(cabinSeatKey.label) : cabinSeatKey.label != null);
    }

    @Override
    public int hashCode() {
        int result = label != null ? label.hashCode() : 0;
        // -0.0f == +0.0f is true, so both zeros hash to 0. Keys that differ only in the sign of
        // zero share a hash but are still unequal.
        result = 31 * result + (ratio != +0.0f ? Float.floatToIntBits(ratio) : 0);
        result = 31 * result + index;
        return result;
    }
}
