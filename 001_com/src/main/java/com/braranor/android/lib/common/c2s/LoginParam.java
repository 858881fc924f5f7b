package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Body of a request about the signed-in user only: the session names the user, so it carries no
 * fields.
 */
public interface LoginParam extends C2sParamInf {
}
