/*
 * Downloads an image to a file with OkGo and notifies a Handler when done, and can read a file
 * back into memory. Both downLoadImage variants split the save path into a directory and a file
 * name for FileCallback, and obtain the reply Message before the request starts. On success they
 * send it with what 0 and arg1 set to the caller's value; on failure they send an empty message
 * with what -1. The second variant also reads the saved file with getBytes and attaches the bytes
 * under the caller's Bundle key.
 */
package com.braranor.android.lib.common.network.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.braranor.android.lib.common.log.SystemLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageNet {
	
	/**
	 * 读取文件内容
	 * @param sourceFile 文件路径
	 * @return 文件的字节数据，读取失败时为null
	 */
	public static byte[] getBytes(String sourceFile)   {
		// Reads the whole file into memory in 1000-byte chunks; it returns null, after printing
		// the stack trace, if the file is missing or a read fails.
		File file = new File(sourceFile);
		try {
			FileInputStream fin = new FileInputStream(file); //输入流
			ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream(1000); //用于存放byte的流
			byte[] buffer = new byte[1000];  //读取时的buffer
			int len = 0;
			while((len = fin.read(buffer)) != -1){ //循环读取
				byteOutStream.write(buffer, 0, len);
			}
			fin.close();
			byteOutStream.close();

			return byteOutStream.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * 下载图片
	 * @param url 图片地址
	 * @param savepath 保存路径
	 * @param handler 结果回调
	 * @param arg 回传的arg1
	 */
	public void downLoadImage(String url ,final String savepath, final Handler handler,final int arg){
		
		// A null or empty URL sends no message at all.
		if (!TextUtils.isEmpty(url)) {
				final Message msg = handler.obtainMessage();
				SystemLog.debug("ImageNet:downLoadImage", url);

				String destFileDir = savepath;
				String destFileName = null;

				// Splits at the last slash, so "/sdcard/img/a.png" gives directory "/sdcard/img"
				// and name "a.png". With no slash, or only a leading one, the whole path is passed
				// as the directory and the name stays null.
				int index = savepath.lastIndexOf("/");
				if (index > 0 && index < savepath.length()) {
					destFileDir = savepath.substring(0, index);
					destFileName = savepath.substring(index + 1, savepath.length());
				}
				// The request is tagged with this instance, and the callback runs later, filling
				// in and sending the Message obtained above.
				OkGo.<File>get(url).tag(this)
						.execute(new FileCallback(destFileDir, destFileName) {
							@Override
							public void onSuccess(Response<File> response) {

								msg.what = 0;
								msg.arg1 = arg;

								msg.sendToTarget();
								
								SystemLog.debug("ImageNet:onSuccess", ""+msg.what);
							}

							@Override
							public void onError(Response<File> response) {

								// The failure message carries only what -1, without the caller's
								// arg.
								handler.sendEmptyMessage(-1);
								SystemLog.debug("ImageNet:onFailure", response.getException().getMessage());
							}
						});
		}
	}
	
	/**
	 * 下载图片，并将图片数据回传
	 * @param url 图片地址
	 * @param savepath 保存路径
	 * @param handler 结果回调
	 * @param arg 回传的arg1
	 * @param sendBackDataName 回传数据在Bundle中的key
	 */
	public void downLoadImage(String url,final String savepath,final Handler handler,final int arg,final String sendBackDataName){
		
		// Unlike the first variant, this one makes no empty-URL check.
		final Message msg = handler.obtainMessage();
		SystemLog.debug("ImageNet:downLoadImage", url);

		String destFileDir = savepath;
		String destFileName = null;
		int index = savepath.lastIndexOf("/");
		if(index>0 && index < savepath.length()){
			destFileDir = savepath.substring(0, index);
			destFileName = savepath.substring(index + 1, savepath.length());
		}

		OkGo.<File>get(url).tag(this)
				.execute(new FileCallback(destFileDir,destFileName) {
			@Override
			public void onSuccess(Response<File> response) {

				msg.what = 0;
				msg.arg1 = arg;

				Bundle bundle = new Bundle();
				// Reads the file back from savepath; if that read fails, null is stored under the
				// key.
				bundle.putByteArray( sendBackDataName, ImageNet.getBytes(savepath));

				msg.setData(bundle);

				msg.sendToTarget();

				SystemLog.debug("ImageNet:onSuccess", ""+msg.what);
			}

			@Override
			public void onError(Response<File> response) {
				handler.sendEmptyMessage(-1);
				SystemLog.debug("ImageNet:onFailure", response.getException().getMessage());
			}
		});
	}
	
	
}
