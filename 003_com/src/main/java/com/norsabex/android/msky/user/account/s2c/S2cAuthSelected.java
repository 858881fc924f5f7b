package com.norsabex.android.msky.user.account.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import java.io.Serializable;
import java.util.List;

/**
 * Authentication methods, grouped by certificate.
 */
public class S2cAuthSelected implements S2cParamInf {
	private String info;
	private String imgUrl;
	private List<AuthenMethodGroupList> authenMethodGroupList;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public List<AuthenMethodGroupList> getAuthenMethodGroupList() {
		return authenMethodGroupList;
	}

	public void setAuthenMethodGroupList(List<AuthenMethodGroupList> authenMethodGroupList) {
		this.authenMethodGroupList = authenMethodGroupList;
	}

	public static class AuthenMethodGroupList implements Serializable {
		private String groupName;
		private List<AuthenMethodList> authenMethodList;

		public String getGroupName() {
			return groupName;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}

		public List<AuthenMethodList> getAuthenMethodList() {
			return authenMethodList;
		}

		public void setAuthenMethodList(List<AuthenMethodList> authenMethodList) {
			this.authenMethodList = authenMethodList;
		}

		public static class AuthenMethodList implements Serializable {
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
}
