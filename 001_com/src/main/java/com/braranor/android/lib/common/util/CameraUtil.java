package com.braranor.android.lib.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Base64;
import android.view.Surface;

import com.braranor.android.lib.common.log.SystemLog;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The camera screens' helpers: the preview and picture sizes to ask the camera for, the display and
 * picture rotation, and the photo as a smaller JPEG file, a round picture or Base64 text.
 */
public class CameraUtil {

    private static CameraUtil instance;

    public static synchronized CameraUtil getInstance() {
        if (instance == null) {
            instance = new CameraUtil();
        }
        return instance;
    }

    /**
     * The preview size whose shape is nearest to the surface's (in portrait the camera's width runs
     * along the surface's height), among the sizes at least minSide high when there are any.
     */
    public static Camera.Size getCloselyPreSize(boolean isPortrait, int surfaceWidth, int surfaceHeight,
            List<Camera.Size> sizes, int minSide) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        float target = isPortrait ? (float) surfaceHeight / surfaceWidth : (float) surfaceWidth / surfaceHeight;
        boolean anyLargeEnough = false;
        for (Camera.Size size : sizes) {
            if (size.height >= minSide) {
                anyLargeEnough = true;
                break;
            }
        }
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (anyLargeEnough && size.height < minSide) {
                continue;
            }
            float diff = Math.abs((float) size.width / size.height - target);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }

    public static Camera.Size getOptimalPreviewSize(boolean isPortrait, int surfaceWidth, int surfaceHeight,
            List<Camera.Size> sizes, int minSide) {
        return getCloselyPreSize(isPortrait, surfaceWidth, surfaceHeight, sizes, minSide);
    }

    /** The lowest size at least minHeight high; the highest one when none is. */
    public Camera.Size getPropSizeForHeight(List<Camera.Size> sizes, int minHeight) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        Camera.Size highest = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (size.height > highest.height) {
                highest = size;
            }
            if (size.height >= minHeight && (best == null || size.height < best.height)) {
                best = size;
            }
        }
        return best != null ? best : highest;
    }

    public Camera.Size getPictureSize(List<Camera.Size> sizes, int minHeight) {
        return getPropSizeForHeight(sizes, minHeight);
    }

    /** Turns the preview so that it stands upright on the screen as the activity is turned. */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /** The picture taken, turned upright (and, from the front camera, mirrored as the preview showed it). */
    public Bitmap setTakePicktrueOrientation(int cameraId, Bitmap bitmap) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        Matrix matrix = new Matrix();
        matrix.postRotate(info.orientation);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix.postScale(-1, 1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void resizePicture(String srcPath, String destPath, int maxWidth, int maxHeight, int quality) {
        resizePicture(srcPath, destPath, (float) maxWidth, (float) maxHeight, quality);
    }

    /** Writes the picture of srcPath, scaled down to fit maxWidth x maxHeight, as a JPEG to destPath. */
    public static void resizePicture(String srcPath, String destPath, float maxWidth, float maxHeight, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return;
        }
        float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(destPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            SystemLog.error("CameraUtil.resizePicture", e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** The largest centred circle of the picture. */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawCircle(side / 2f, side / 2f, side / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - side) / 2;
        int top = (bitmap.getHeight() - side) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + side, top + side), new Rect(0, 0, side, side), paint);
        return output;
    }

    /** The picture as JPEG in Base64 text; null for no picture. */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
