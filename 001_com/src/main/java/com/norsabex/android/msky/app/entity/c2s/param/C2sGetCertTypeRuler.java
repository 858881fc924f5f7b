/*
 * Request parameter type with no fields of its own beyond its serialVersionUID.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetCertTypeRuler implements C2sParamInf {

	private static final long serialVersionUID = -5119786927335428277L;

}
