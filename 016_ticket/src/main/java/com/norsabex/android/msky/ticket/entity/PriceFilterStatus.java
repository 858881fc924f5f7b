/*
 * Holds the three label strings for the price sort control: default, high to low and low to high.
 */
package com.norsabex.android.msky.ticket.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PriceFilterStatus {
    String defaultStatus = "价格";
    String highToLow = "从高到低";
    String lowToHigh = "从低到高";
}
