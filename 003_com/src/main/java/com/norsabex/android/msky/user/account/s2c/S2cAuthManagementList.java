package com.norsabex.android.msky.user.account.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import java.io.Serializable;
import java.util.List;

/**
 * The user's authorizations and the other ones on offer.
 */
public class S2cAuthManagementList implements S2cParamInf {
	private String authListDesc;
	private List<UserAuthsBean> userAuths;
	private List<OtherAuthBean> otherAuths;

	public String getAuthListDesc() {
		return authListDesc;
	}

	public void setAuthListDesc(String authListDesc) {
		this.authListDesc = authListDesc;
	}

	public List<UserAuthsBean> getUserAuths() {
		return userAuths;
	}

	public void setUserAuths(List<UserAuthsBean> userAuths) {
		this.userAuths = userAuths;
	}

	public List<OtherAuthBean> getOtherAuths() {
		return otherAuths;
	}

	public void setOtherAuths(List<OtherAuthBean> otherAuths) {
		this.otherAuths = otherAuths;
	}

	public static class UserAuthsBean implements Serializable {
		private int id;
		private String desc;
		private String notice;
		private int status;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getNotice() {
			return notice;
		}

		public void setNotice(String notice) {
			this.notice = notice;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}

	public static class OtherAuthBean implements Serializable {
		private String authTitle;

		public String getAuthTitle() {
			return authTitle;
		}

		public void setAuthTitle(String authTitle) {
			this.authTitle = authTitle;
		}
	}
}
