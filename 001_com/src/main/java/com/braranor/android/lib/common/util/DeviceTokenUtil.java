/*
 * Uploads the device token to the server as request 200130 and tracks which token is stored. The
 * private preferences file "token" holds the latest token under deviceTokenUpdate and the stored
 * one under deviceToken. updateDeviceToken compares the two, saves the latest and uploads it, and
 * the upload callback clears the stored token when the server reports failure. The preferences
 * object sits in a static field because that callback writes to it after updateDeviceToken has
 * returned.
 */
package com.braranor.android.lib.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.braranor.android.lib.common.c2s.C2sUpdateDeviceTokenRuler;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cUpdateDeviceTokenRuler;
import com.norsabex.android.umehttp.ResultCallback;
import com.norsabex.android.umehttp.UmeHttp;

/**
 * 检测是否上传deviceToken  
 * 
 */
public class DeviceTokenUtil {

	private static SharedPreferences tokensp;
	
	/**
	 * 提供接口更新deviceToken
	 * 
	 */
	public static void updateDeviceToken(Context context){
		tokensp = context.getSharedPreferences("token", Context.MODE_PRIVATE);
		String deviceToken = tokensp.getString("deviceToken", "");
		String deviceTokenUpdate = tokensp.getString("deviceTokenUpdate", "");
		// Nothing happens until a latest token exists; whether or not it matches the stored one it
		// is uploaded, and a changed token is saved first.
		if (!TextUtils.isEmpty(deviceTokenUpdate)) {
			if (deviceToken.equals(deviceTokenUpdate)) {
				uploadDeviceToken(deviceTokenUpdate, context);
				SystemLog.debug("deviceToken", "deviceToken没有变化：" + deviceTokenUpdate);
			} else {
				SystemLog.debug("deviceToken", "deviceToken已更新：" + deviceTokenUpdate);
				tokensp.edit().putString("deviceToken", deviceTokenUpdate).commit();
				uploadDeviceToken(deviceTokenUpdate, context);
			}
		}
	}
	
	private static void uploadDeviceToken(String deviceToken,Context context) {
		C2sUpdateDeviceTokenRuler c2s = new C2sUpdateDeviceTokenRuler();
		c2s.setDeviceToken(deviceToken);
		UmeHttp.defaultRequest().pid("200130").data(c2s).request(new ResultCallback<S2cUpdateDeviceTokenRuler>(context,false) {

			@Override
			public void onRequestSuccess(S2cUpdateDeviceTokenRuler ruler, boolean local) {
				// Starts at a failure code; a null response throws into the catch and leaves the
				// stored token untouched.
				int resCode = 1;
				try{
					resCode = ruler.getResCode();
					if (resCode == 0) {
						SystemLog.debug("resCode", "处理成功");
					} else {
						SystemLog.debug("resCode", "处理失败");
						// With the stored token cleared, the next updateDeviceToken sees a
						// mismatch and saves the latest token again before uploading it.
						tokensp.edit().putString("deviceToken", "").commit();
					}
				} catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
}
