/*
 * Carries a share type and share content. Only rsharecont passes through InputSanitizer.sanitize
 * before it is stored, so getRsharecont returns the sanitized text, while rsharetype is stored as
 * given.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.norsabex.android.msky.app.common.util.InputSanitizer;

public class C2sTwitterShare implements C2sParamInf {

    private static final long serialVersionUID = -8353203644468731135L;

    public String getRsharetype() {
        return rsharetype;
    }

    public void setRsharetype( String rsharetype ) {
        this.rsharetype = rsharetype;
    }

    public String getRsharecont() {
        return rsharecont;
    }

    public void setRsharecont( String rsharecont ) {
        this.rsharecont = InputSanitizer.sanitize( rsharecont );
    }

    private String rsharetype;

    private String rsharecont;

}
