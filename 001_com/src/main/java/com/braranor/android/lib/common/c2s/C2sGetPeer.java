/*
 * Exposes six public string fields with no accessors, so callers assign and read them directly.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetPeer implements C2sParamInf {
	public String familyName;
	public String givenName;
	public String airline;
	public String certType;
	public String certNo;
	public String token;
}
