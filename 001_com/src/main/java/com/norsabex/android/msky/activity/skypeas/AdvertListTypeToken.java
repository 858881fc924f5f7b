package com.norsabex.android.msky.activity.skypeas;

import cn.hx.msky.mob.p1.s2c.data.S2cGetAdvertData;

import com.google.gson.reflect.TypeToken;

/** The type the exchange centre's cached adverts are written as. */
class AdvertListTypeToken extends TypeToken<S2cGetAdvertData> {
	AdvertListTypeToken(SkypeasConvertCentreActivity activity) {
	}
}
