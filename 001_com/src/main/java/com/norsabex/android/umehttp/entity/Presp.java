/*
 * Typed payload pdata plus an error code and message, under tags 1 to 3.
 */
package com.norsabex.android.umehttp.entity;

import io.protostuff.Tag;

import java.io.Serializable;

public class Presp<T> implements Serializable{

    @Tag(1)
    public T pdata;

    @Tag(2)
    public int perrcode;

    @Tag(3)
    public String perrmsg;

}
