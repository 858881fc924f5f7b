package com.norsabex.android.msky.user.account.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import java.io.Serializable;
import java.util.List;

/**
 * Authentication methods offered by the server.
 */
public class S2cAuthConfig implements S2cParamInf {
	private List<AuthenMethod> authenMethod;

	public List<AuthenMethod> getAuthenMethod() {
		return authenMethod;
	}

	public void setAuthenMethod(List<AuthenMethod> authenMethod) {
		this.authenMethod = authenMethod;
	}

	public static class AuthenMethod implements Serializable {
		private int type;
		private String title;
		private String desc;
		private String logo;
		private String statusString;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getLogo() {
			return logo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public String getStatusString() {
			return statusString;
		}

		public void setStatusString(String statusString) {
			this.statusString = statusString;
		}
	}
}
