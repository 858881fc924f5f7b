/*
 * Wrapper that holds a list of BasePoint events as the data field of one upload.
 */
package com.braranor.android.lib.common.point;

import java.util.List;

public class C2sPoints {

    private List<BasePoint> data;

    public void setData(List<BasePoint> data) {
        this.data = data;
    }

}
