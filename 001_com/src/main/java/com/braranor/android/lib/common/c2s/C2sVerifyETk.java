package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request of the user's certificate list (pid 300318): it carries no fields, the server answers
 * for the logged-in user.
 */
public class C2sVerifyETk implements C2sParamInf {

	private static final long serialVersionUID = 1L;
}
