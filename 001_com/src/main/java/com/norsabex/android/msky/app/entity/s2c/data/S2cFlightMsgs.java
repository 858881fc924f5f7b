/*
 * Wraps an array of S2cFlightMsg items as a serializable bean.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cFlightMsg;

import java.io.Serializable;

/**
 * 该类用于保存flightMsg列表
 * 
 */
public class S2cFlightMsgs implements S2cParamInf,Serializable
{
	/**
	 * Serialized instances deserialize only while this value stays unchanged.
	 */
	private static final long	serialVersionUID	= 1908758546350035531L;
	private S2cFlightMsg[] flightmsgs;
	
    /**
     * Returns the array reference itself, which is null until set. Element changes made through it
     * affect this object.
     */
    public S2cFlightMsg[] getFlightmsgs()
    {
     	return flightmsgs;
    }
    
	public void setFlightmsgs(S2cFlightMsg[] flightmsgs)
    {
     	this.flightmsgs = flightmsgs;
    } 	

}
