/*
 * Declares no methods; it only makes every implementing parameter class Serializable.
 */
package com.braranor.android.lib.common.data;

import java.io.Serializable;

public interface C2sParamInf extends Serializable {
}
