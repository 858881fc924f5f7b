/*
 * Holds the three label strings for the time sort control: default, early to late and late to
 * early.
 */
package com.norsabex.android.msky.ticket.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TimeFilterStatus {
    String defaultStatus = "时间";
    String earlyToLate = "从早到晚";
    String lateToEarly = "从晚到早";
}
