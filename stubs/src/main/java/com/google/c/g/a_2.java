// Stand-in for zxing under its obfuscated names (com.google.c.*), handing on to the served zxing core:
// the QR code reader (QRCodeReader); a(bitmap, hints) decodes.
package com.google.c.g;

import com.google.c.c_2;
import com.google.c.d_2;
import com.google.c.e_2;
import com.google.c.f_2;
import com.google.c.i_2;
import com.google.c.l_2;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

public class a_2 {
    private final QRCodeReader served = new QRCodeReader();

    public l_2 a(c_2 bitmap, Map<e_2, String> hints) throws i_2, d_2, f_2 {
        Map<DecodeHintType, Object> servedHints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (hints != null) {
            for (Map.Entry<e_2, String> hint : hints.entrySet()) {
                servedHints.put(hint.getKey().served(), hint.getValue());
            }
        }
        try {
            return new l_2(served.decode(served(bitmap), servedHints));
        } catch (NotFoundException e) {
            throw new i_2(e);
        } catch (ChecksumException e) {
            throw new d_2(e);
        } catch (FormatException e) {
            throw new f_2(e);
        }
    }

    private static BinaryBitmap served(c_2 bitmap) {
        return bitmap.served();
    }
}
