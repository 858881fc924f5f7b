package com.braranor.android.lib.common.entity;

/**
 * The passenger of an international check-in (CheckinInterPsgInfo) under the name that
 * InternationalCheckInParam and the check-in screens use, so one passenger object passes between them.
 */
public class CheckInInterPsgInfo extends CheckinInterPsgInfo {
}
