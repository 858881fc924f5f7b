/*
 * Integer codes for offline chat modes and Report display targets, plus one string constant; every
 * field is a non-final static that can be reassigned.
 */
package com.braranor.android.lib.common.constant;

public class ChatConstants {
	public static int REPORT_PRIVATE_CHAT = 3; // 离线消息给1v1显示Report
	public static int REPORT_GROUP_CHAT = 2; // 离线消息给group显示Report
	public static int CHAT_MODE_PRIVATE=0;//离线消息1V1聊天
	public static int CHAT_MODE_GROUP=1;//离线消息群聊
	public static String IM_UME_OFFICIAL_MSG = "IM_UME_OFFICIAL_MSG_NATIVE";
}
