package com.braranor.android.lib.common.util;

/**
 * @Description : no this action name exception when get page action name frommanifest file
 */
public class ManifestActionNameNotFoundException  extends RuntimeException{
    private static final long serialVersionUID = 1L;

    /**
     * Unchecked, so callers need not declare it.
     */
    public ManifestActionNameNotFoundException(String detailMessage) {
        super(detailMessage);
    }
}
