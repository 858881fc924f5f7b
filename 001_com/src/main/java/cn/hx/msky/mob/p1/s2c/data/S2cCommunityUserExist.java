package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.data.User;

/**
 * Answer to "has the user joined the airport community" (1701011): exist 1 joined, 0 not; the
 * user's community profile (nickname, level, kilometres, face picture).
 */
public class S2cCommunityUserExist implements S2cParamInf {
	private static final long serialVersionUID = 1L;

	private int exist;
	private User user;

	public int getExist() {
		return exist;
	}

	public void setExist(int exist) {
		this.exist = exist;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
