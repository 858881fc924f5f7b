package com.braranor.android.lib.common.s2c;

import java.io.Serializable;

/**
 * One fellow traveller of the same flight in S2cGetSameTripMsg. Lists show nickName2 and fall back
 * to nickName when it is empty.
 */
public class S2cGetSameTripMsgStub implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nickName;
	private String nickName2;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getNickName2() {
		return nickName2;
	}

	public void setNickName2(String nickName2) {
		this.nickName2 = nickName2;
	}
}
