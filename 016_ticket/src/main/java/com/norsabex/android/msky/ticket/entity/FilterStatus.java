/*
 * Declares an annotation kept only in source, so it leaves nothing at runtime. Its two constants,
 * 0 and 1, are implicitly public static final and can be read as FilterStatus.filter and so on.
 */
package com.norsabex.android.msky.ticket.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FilterStatus {

    public final static int defaultStatus = 0;
    public final static int filter = 1;
}
