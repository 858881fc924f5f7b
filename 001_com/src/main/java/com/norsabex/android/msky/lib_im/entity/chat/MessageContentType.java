/*
 * Integer codes for message content kinds, with a gap between the image code 1 and the next code
 * 10.
 */
package com.norsabex.android.msky.lib_im.entity.chat;

public class MessageContentType{
	
	public static int COMMON_TEXT = 0;
	public static int COMMON_IMG = 1;
	public static int CKI_INFO_FLOW_TEXT = 10;
	public static int COMMON_SYS = 11;
	
}
