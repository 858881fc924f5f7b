// Stand-in for universal-image-loader under its obfuscated names (com.f.a.*), handing on to the served
// universal-image-loader: how images are scaled (ImageScaleType).
package com.f.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum e {
    EXACTLY(ImageScaleType.EXACTLY), EXACTLY_STRETCHED(ImageScaleType.EXACTLY_STRETCHED);

    private final ImageScaleType served;

    e(ImageScaleType served) {
        this.served = served;
    }

    public ImageScaleType served() {
        return served;
    }
}
