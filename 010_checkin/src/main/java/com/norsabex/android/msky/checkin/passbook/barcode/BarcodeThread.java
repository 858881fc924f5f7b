package com.norsabex.android.msky.checkin.passbook.barcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the boarding pass barcode (a QR code of the pass message) off the UI thread and hands it
 * to the handler: message 6661 with the Bitmap in obj, or 6662 when the message cannot be drawn.
 */
public class BarcodeThread extends Thread {

    public static final int MSG_BARCODE = 6661;
    public static final int MSG_BARCODE_ERROR = 6662;
    private static final int SIZE = 400;

    private final Handler handler;
    private final String message;
    private final String charset;

    public BarcodeThread(Handler handler, String message, String charset) {
        this.handler = handler;
        this.message = message;
        this.charset = charset;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        try {
            msg.obj = encode(message, charset, SIZE);
            msg.what = MSG_BARCODE;
        } catch (Exception e) {
            msg.what = MSG_BARCODE_ERROR;
        }
        handler.sendMessage(msg);
    }

    public static Bitmap encode(String content, String charset, int size) throws Exception {
        if (content == null || content.length() == 0) {
            throw new IllegalArgumentException("empty barcode message");
        }
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        if (charset != null) { // no charset: the encoder's default
            hints.put(EncodeHintType.CHARACTER_SET, charset);
        }
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
