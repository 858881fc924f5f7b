/*
 * A parameter object with no fields beyond its serialVersionUID, for a call that sends no input
 * values.
 */
package com.norsabex.android.msky.journey.myjourney.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetCertTypeRuler implements C2sParamInf {
    private static final long serialVersionUID = -5119786927335428277L;
}
