package com.norsabex.android.msky.util.helper;

import com.norsabex.android.msky.app.common.util.im.ChatMessageParser;
import com.norsabex.android.msky.app.entity.IMSysChatMessage;
import com.norsabex.android.msky.bean.FriendRelation;

/**
 * Reads the relation out of a system message's text, as the program reads system messages
 * (ChatMessageParser: {"type":0,"content":"..."}; type 0 an invitation): status is the type,
 * description the content. Any other text is a plain notice (status 1, the text).
 */
public final class RelationParser {

	private RelationParser() {
	}

	public static FriendRelation parse(String text) {
		IMSysChatMessage message = ChatMessageParser.parse(text);
		FriendRelation relation = new FriendRelation();
		relation.setStatus(message.getType());
		relation.setDescription(message.getContent());
		return relation;
	}
}
