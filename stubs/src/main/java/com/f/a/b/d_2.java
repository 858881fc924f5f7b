// Stand-in for universal-image-loader under its obfuscated names (com.f.a.*), handing on to the served
// universal-image-loader: display options (DisplayImageOptions), made by e_2. As another build names
// the loader "d", d_2.a() also gives the image loader (f_2).
package com.f.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 {
    private final DisplayImageOptions served;

    protected d_2(DisplayImageOptions served) {
        this.served = served;
    }

    public DisplayImageOptions served() {
        return served;
    }

    public static f_2 a() {
        return f_2.a();
    }
}
