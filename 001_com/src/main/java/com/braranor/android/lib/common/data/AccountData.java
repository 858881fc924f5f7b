package com.braranor.android.lib.common.data;

/**
 * Answer of 1100100 (whether the user's personal data was changed). No page reads a field of it.
 */
public class AccountData implements S2cParamInf {
}
