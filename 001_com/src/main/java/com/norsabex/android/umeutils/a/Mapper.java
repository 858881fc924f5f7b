/*
 * A single-method function from an input of type T to a result of type R.
 */
package com.norsabex.android.umeutils.a;

public interface Mapper<T, R> {
	R apply(T input);
}
