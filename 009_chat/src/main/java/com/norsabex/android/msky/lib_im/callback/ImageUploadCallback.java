package com.norsabex.android.msky.lib_im.callback;

import com.norsabex.android.msky.lib_im.s2c.S2cImageResult;

/**
 * Result of a chat image upload (ChatUtil.uploadImage).
 */
public interface ImageUploadCallback extends ImageUploadCallback2 {

    /**
     * @param result the stored image's key and size
     * @param path   the upload's raw answer
     */
    @Override
    void onSuccess(S2cImageResult result, String path);

    /**
     * @param path the server's error code, or "-1" when the upload did not get through
     */
    @Override
    void onFail(String path);
}
