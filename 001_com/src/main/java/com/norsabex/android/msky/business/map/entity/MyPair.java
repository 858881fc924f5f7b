/*
 * Builds a route key from two City values whose equality needs both positions to match in order,
 * so A to B and B to A are different keys. hashCode adds the two hashes, so a reversed pair hashes
 * alike but still compares unequal. Both cities must be non-null, since equals and hashCode call
 * methods on them.
 */
package com.norsabex.android.msky.business.map.entity;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.braranor.android.lib.common.entity.City;

/** 
 * 用于航线key的组装和比较 
 */
@SuppressLint("NewApi")
public class MyPair extends Pair<City, City>
{

    public MyPair(City first, City second)
    {
        super(first, second);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        MyPair other = (MyPair) obj;
        return this.first.equals(other.first) && this.second.equals(other.second);
    }

    @Override
    public int hashCode()
    {
        return (this.first.hashCode() + this.second.hashCode());
    }

}
