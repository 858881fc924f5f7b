/*
 * Response body of the chat-room request in CabinChatRoomManager, carrying a room id, a first flag
 * and a fake nickname, content and user id. The manager logs the room id and posts the whole
 * object on the default EventBus. It has only plain getters and setters, with no checks.
 */
package com.norsabex.android.msky.checkin.virtualcabin.cabinMessage;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cMakeCabinAsChatRoom implements S2cParamInf {
	private String fakeNickName;
	private String fakeContent;
	private String fakeUserId;
	private int firstFlag;
	private String roomId;

	public String getFakeNickName() {
		return fakeNickName;
	}

	public void setFakeNickName(String fakeNickName) {
		this.fakeNickName = fakeNickName;
	}

	public String getFakeContent() {
		return fakeContent;
	}

	public void setFakeContent(String fakeContent) {
		this.fakeContent = fakeContent;
	}

	public String getFakeUserId() {
		return fakeUserId;
	}

	public void setFakeUserId(String fakeUserId) {
		this.fakeUserId = fakeUserId;
	}

	public int getFirstFlag() {
		return firstFlag;
	}

	public void setFirstFlag(int firstFlag) {
		this.firstFlag = firstFlag;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
}
