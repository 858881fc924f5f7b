package com.norsabex.android.msky.activity;

import cn.hx.msky.mob.p1.s2c.data.S2cGetAdvertData;

import com.google.gson.reflect.TypeToken;

/**
 * The type the kept advert list is written as (S2cGetAdvertData).
 */
class AdvertDataTypeToken extends TypeToken<S2cGetAdvertData> {

	AdvertDataTypeToken(MainActivity activity) {
	}
}
