/*
 * Carries the HuaweiAttentionReceiver that issues the cancel-attention request, as that request's
 * parameter object.
 */
package com.norsabex.android.msky.app.flight;

import com.braranor.android.lib.common.data.C2sParamInf;

class CancelAttentionParam implements C2sParamInf {

    final HuaweiAttentionReceiver receiver;

    CancelAttentionParam(HuaweiAttentionReceiver receiver){
        this.receiver = receiver;
    }
}
