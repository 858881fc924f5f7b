/*
 * Post-processes the photo at norsabexTemp/temp.jpg on external storage. It decodes it
 * downsampled, turns it a quarter turn, keeps a band around the middle, overwrites the same file
 * as JPEG and broadcasts "com.norsabex.takephotoservice.receive". A failure before the bitmap
 * exists returns without writing or broadcasting. Unbinding ends the process.
 */
package com.norsabex.android.msky.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.IBinder;
import android.os.Process;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 拍照服务：读取拍照得到的临时照片，缩放、旋转并截取中间部分后写回，再发送广播通知
 */

public class TakePhotoService extends Service {

	private IBinder binder;

	public TakePhotoService() {
		binder = new ServiceBinder(this);
	}

	/**
	 * 处理临时照片并发送广播
	 */
	static void processPhoto(TakePhotoService service) {
		int sampleSize = 1;
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
				+ "norsabexTemp" + File.separator + "temp.jpg");
		Bitmap bitmap = null;
		try {
			// readStream returns null on failure, and data.length then throws inside this try,
			// leaving bitmap null.
			byte[] data = readStream(new FileInputStream(file));
			int length = data.length;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, length, options);
			int outHeight = options.outHeight;
			int outWidth = options.outWidth;
			// 超过400x600时，取高宽比例中较小的一个作为采样率
			if (outHeight > 400 || outWidth > 600) {
				// For a photo 3000 high and 4000 wide, round(7.5) = 8 and round(6.67) = 7, so the
				// sample size is 7; a 1000 by 500 photo gives min(3, 1) = 1.
				sampleSize = Math.round(outHeight / 400.0F);
				int widthRatio = Math.round(outWidth / 600.0F);
				if (sampleSize >= widthRatio) {
					sampleSize = widthRatio;
				}
			}
			options.inSampleSize = sampleSize;
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeByteArray(data, 0, length, options);
			Matrix matrix = new Matrix();
			matrix.postRotate(90.0F);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			// The matrix now totals 90 plus 270 degrees, a full turn, so the next createBitmap
			// crops without turning the image again.
			matrix.postRotate(270.0F);
			// The band starts at h/2 - h/5 and is (int)(h/2.5) rows tall: for h = 1000 that is
			// rows 300 to 699, the middle 40 percent.
			bitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2 - bitmap.getHeight() / 5, bitmap.getWidth(),
					(int) (bitmap.getHeight() / 2.5), matrix, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bitmap == null) {
			return;
		}
		try {
			BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.flush();
			outStream.close();
			bitmap.recycle();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent even when writing failed, because that catch does not return.
		service.sendBroadcast(new Intent("com.norsabex.takephotoservice.receive"));
	}

	/**
	 * 读取输入流的全部内容，失败时返回null
	 */
	static byte[] readStream(FileInputStream inStream) {
		byte[] buffer = null;
		try {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream(1000);
			byte[] buffer1 = new byte[1000];
			int len = -1;
			while ((len = inStream.read(buffer1)) != -1) {
				outStream.write(buffer1, 0, len);
			}
			inStream.close();
			outStream.close();
			buffer = outStream.toByteArray();
			return buffer;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Ends the whole app process once the service is unbound.
		Process.killProcess(Process.myPid());
		return super.onUnbind(intent);
	}

}
