package com.norsabex.android.msky.user.login.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import java.io.Serializable;
import java.util.List;

/**
 * Login methods the server offers.
 */
public class S2cLoginConfig implements S2cParamInf {
	private List<LoginMethod> loginMethodList;

	public List<LoginMethod> getLoginMethodList() {
		return loginMethodList;
	}

	public void setLoginMethodList(List<LoginMethod> loginMethodList) {
		this.loginMethodList = loginMethodList;
	}

	public static class LoginMethod implements Serializable {
		private int type;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
}
