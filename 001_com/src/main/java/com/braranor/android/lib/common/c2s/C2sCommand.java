/*
 * Two public string fields, qrCode and command, are set directly without accessors.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sCommand implements C2sParamInf {

    /**二维码*/
    public String qrCode ;
    /**命令码*/
    public String command ;

}
