package com.norsabex.android.msky.lib_im.callback;

import com.norsabex.android.msky.lib_im.s2c.S2cImageResult;

/**
 * What ChatUtil.uploadImage reports: the parsed result with the raw answer, or the error code.
 */
public interface ImageUploadCallback2 {

    void onSuccess(S2cImageResult result, String data);

    void onFail(String code);
}
