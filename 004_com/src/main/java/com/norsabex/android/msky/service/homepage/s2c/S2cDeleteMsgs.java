package com.norsabex.android.msky.service.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer to marking messages read (pid 300277). The message centre reads nothing from it.
 */
public class S2cDeleteMsgs implements S2cParamInf {

    private static final long serialVersionUID = 1L;
}
