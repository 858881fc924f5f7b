/*
 * Declares a source-only annotation whose five int constants run from 0 to 4 with no gaps. As
 * compile-time constants they can serve directly as switch case labels.
 */
package com.norsabex.android.msky.ticket.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FilterType {

    public final static int filter = 0;

    public final static int time = 1;

    public final static int price = 2;

    public final static int nonStop = 3;

    public final static int more = 4;
}
