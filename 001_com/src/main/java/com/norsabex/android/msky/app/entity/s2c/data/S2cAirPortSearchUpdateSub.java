/*
 * Adds only its own serialVersionUID to the airport entry fields it inherits.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import cn.hx.msky.mob.p1.s2c.data.S2cAirPortSearchAllSub;

import java.io.Serializable;

public class S2cAirPortSearchUpdateSub extends S2cAirPortSearchAllSub implements Serializable{

	private static final long serialVersionUID = -361165569699382344L;	
}
