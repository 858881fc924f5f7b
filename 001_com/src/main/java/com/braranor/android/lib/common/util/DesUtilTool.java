package com.braranor.android.lib.common.util;

import android.content.Context;

import com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter;
import com.norsabex.android.msky.dataencryption.DataProvider;

import java.io.FileNotFoundException;

public class DesUtilTool {

	/**
	 * 获取原始密钥
	 * @return
	 */
	public static String getKey() {
		try {
			return DesUtil.aesDecrypt(DataProvider.SC,DataProvider.SC2).trim();
		} catch (FileNotFoundException e) {
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * XMPP
	 * AES加密
	 * 
	 * @param src 加密内容
	 * @return
	 */
	public static String desEncrypt(String src) throws Exception {
		return DesUtil.aesEncrypt(src,getKey());
	}
	/**
	 * XMPP
	 * AES解密
	 * 
	 * @return
	 */
	public static String aesDecrypt(String msg) throws Exception {
		return DesUtil.aesDecrypt(msg,getKey());
	}

	/**
	 * XMPP
	 * 加密保存到数据库
	 * 
	 * @param key  key
	 * @param value 加密内容
	 * @param context
	 */
	public static void saveDes(String key, String value, Context context) {
		String des = "";
		try {
			des = desEncrypt(value);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		SqliteConfigAdapter.updateXmppUandP(key, des);
	}



	/**
	 * XMPP
	 * 从数据库中读取并解密
	 * @param key  key
	 * @param context
	 * @return
	 */
	public static String getAes(String key, Context context) {
		String des = SqliteConfigAdapter.getValue(key);
		String aes = "";
		try {
			aes = aesDecrypt(des);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aes;
	}
}
