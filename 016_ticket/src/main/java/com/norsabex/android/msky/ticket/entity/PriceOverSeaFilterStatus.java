/*
 * Int codes for the overseas price sort state: 0 means default, 1 means lowest price first.
 */
package com.norsabex.android.msky.ticket.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PriceOverSeaFilterStatus {
    int defaultStatus = 0;
    int lowerPriceFirst = 1;
}
