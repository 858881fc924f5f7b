/*
 * A C2sParamInf with no fields, so it carries no request values.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sEmptyRequest implements C2sParamInf{
}
