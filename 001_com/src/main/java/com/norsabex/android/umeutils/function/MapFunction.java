package com.norsabex.android.umeutils.function;

import com.norsabex.android.umeutils.a.Mapper;

/**
 * A one-argument function: the utilities' Mapper under the name some callers use.
 */
public interface MapFunction<T, R> extends Mapper<T, R> {
}
