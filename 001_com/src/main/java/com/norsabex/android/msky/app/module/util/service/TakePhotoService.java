/*
 * Rewrites a fixed temporary JPEG on external storage as a downsampled, rotated and cropped image,
 * then announces the result with a broadcast. processTempPhoto reads the file through
 * readStreamToBytes and decodes it at reduced size through decodeSampledBitmap, which gets its
 * scale factor from calculateInSampleSize. It then transforms the image, overwrites the same file
 * and sends the intent. Clients reach the service through the binder returned by onBind, and
 * unbinding ends the whole process.
 */
package com.norsabex.android.msky.app.module.util.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.IBinder;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class TakePhotoService extends Service {
    /**
     * Created once per service instance and handed to every client by onBind.
     */
    private IBinder binder = new TakePhotoBinder(this);

    @Override
    public boolean onUnbind(Intent intent) {
        // Terminates the current process as soon as a client unbinds, so code after this line
        // should not be relied on to run.
        android.os.Process.killProcess(android.os.Process.myPid());
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return this.binder;
    }

    final void processTempPhoto() {
        // 将图片保存到磁盘上
        Bitmap bitmap = null;
        // The same path is both read and later overwritten, so the photo is replaced in place.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "norsabexTemp" + File.separator + "temp.jpg");
        try {
            // readStreamToBytes returns null on a read error; the .length below then throws, the
            // catch runs and bitmap stays null.
            byte[] rotatedPhotoData = readStreamToBytes(new FileInputStream(file));
            // 先压缩取得图片
            bitmap = decodeSampledBitmap(rotatedPhotoData, 0, rotatedPhotoData.length, 600, 400);
            final Matrix matrix = new Matrix();
            matrix.postRotate(90);// 旋转90度
            bitmap = Bitmap.createBitmap(bitmap,
                    0,
                    0,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    matrix,
                    true);

            // Adding 270 to the 90 already in the matrix gives a full 360 degrees, so this second
            // pass only crops. The band starts at h/2 - h/5 and is h/2.5 tall: for h = 600 it runs
            // from row 180 to row 420, the middle 40 percent.
            matrix.postRotate(270);// 旋转270
            bitmap = Bitmap.createBitmap(bitmap,
                    0,
                    bitmap.getHeight() / 2 - bitmap.getHeight() / 5,
                    bitmap.getWidth(),
                    (int) (bitmap.getHeight() / 2.5),
                    matrix,
                    true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If reading or decoding failed, the photo is left as it is and nothing is broadcast.
        if (bitmap == null) {
            return;
        }
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            bitmap.recycle();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent whenever a bitmap was produced, even if writing it back threw above.
        sendBroadcast(new Intent("com.norsabex.takephotoservice.receive"));
    }

    /**
     * 计算图像缩放比例
     *
     * @param reqWidth
     *         缩放后图片宽度
     * @param reqHeight
     *         缩放后图片高度
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // No downsampling unless the image is larger than the target in at least one dimension.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Takes the smaller ratio so neither side drops far below the request: 4000x3000
            // against 600x400 gives width 7 (6.67 rounded) and height 8 (7.5 rounded), so 7.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 图像压缩主题方法
     *
     * @param data
     * @param offset
     * @param length
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeSampledBitmap(byte[] data, int offset, int length,
                                             int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds = true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight for the size calculation; no pixels
        // are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, offset, length, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, offset, length, options);
    }

    /**
     * 将序列 转换为字节
     */
    public static byte[] readStreamToBytes(FileInputStream fins) {
        // Stays null if anything below throws, so callers must handle a null result.
        byte[] data = null;
        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream(1000);
            byte[] buffer = new byte[1000];
            int len;
            while ((len = fins.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            fins.close();
            outStream.close();
            data = outStream.toByteArray(); // 这里并不想要输出流，而是直接将指定流转为字节
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
