package com.norsabex.android.msky.util.chat;

import android.content.Context;

import com.braranor.android.lib.common.storage.adapter.SqliteChatAdapter_new;
import com.norsabex.android.msky.app.social.chat.ChatUtils;
import com.norsabex.android.msky.dao.FriendDao;

import java.util.Map;

/**
 * What the older chat screen reads at start: the faces (code -> drawable name, the program's face
 * table, ChatUtils), the name the user chats under and a friend's stored display name.
 */
public class PrefWriter {

	private static boolean opened;

	public static void open() {
		opened = true;
	}

	public static void close() {
		opened = false;
	}

	public static Map<String, String> readFaceMap(Context context) {
		return ChatUtils.getFaces(context);
	}

	public static String readCurrentUser(Context context) {
		FriendDao.init(context);
		String name = FriendDao.currentLoginName();
		return name == null || name.length() == 0 ? null : name;
	}

	/** The friend's nickname kept with his session, else his user name. */
	public static String readDisplayName(String friendName) {
		String nickName = friendName == null ? null : SqliteChatAdapter_new.selectNickNameFromSession(friendName);
		return nickName == null || nickName.length() == 0 ? friendName : nickName;
	}
}
