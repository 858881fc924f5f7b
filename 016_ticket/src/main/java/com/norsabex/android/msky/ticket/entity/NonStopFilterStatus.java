/*
 * Source-only annotation holding the non-stop filter's two int states: 0 default, 1 non-stop
 * first.
 */
package com.norsabex.android.msky.ticket.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 是否需要直飞航班筛选状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface NonStopFilterStatus {

    int defaultStatus   = 0;
    int nonStopFirst    = 1;
}
