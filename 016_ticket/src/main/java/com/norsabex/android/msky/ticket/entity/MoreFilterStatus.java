/*
 * Source-only annotation whose string constants are the sort-menu labels themselves, so a chosen
 * option is the shown text and matching it needs String equals.
 */
package com.norsabex.android.msky.ticket.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * 航班列表更多筛选类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MoreFilterStatus {

    String defaultStatus    = "更多排序";
    String deptEarlyToLate  = "起飞 早到晚";
    String deptLateToEarly  = "起飞 晚到早";
    String destEarlyToLate  = "到达 早到晚";
    String destLateToEarly  = "到达 晚到早";
    String shortestTime     = "耗时最短";
}
