// Stand-in for universal-image-loader under its obfuscated names (com.f.a.*), handing on to the served
// universal-image-loader: how images are scaled (ImageScaleType), as another build names it.
package com.f.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum d_2 {
    EXACTLY_STRETCHED(ImageScaleType.EXACTLY_STRETCHED);

    private final ImageScaleType served;

    d_2(ImageScaleType served) {
        this.served = served;
    }

    public ImageScaleType served() {
        return served;
    }
}
