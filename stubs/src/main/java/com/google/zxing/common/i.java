// Stand-in for ZXing's HybridBinarizer under the short name that some callers use
// (com.google.zxing.common.i, not in the served zxing core 3.3.3): it binarizes through the served
// HybridBinarizer.
package com.google.zxing.common;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;

public final class i extends Binarizer {

    private final HybridBinarizer binarizer;

    public i(LuminanceSource source) {
        super(source);
        binarizer = new HybridBinarizer(source);
    }

    @Override
    public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
        return binarizer.getBlackRow(y, row);
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        return binarizer.getBlackMatrix();
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        return new i(source);
    }
}
