package com.norsabex.android.msky.user.account.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.google.gson.JsonObject;
import java.io.Serializable;
import java.util.List;

/**
 * Methods of the strict authentication.
 */
public class S2cStrictAuth implements S2cParamInf {
	private List<StrictAuthBean> authenMethod;

	public List<StrictAuthBean> getAuthenMethod() {
		return authenMethod;
	}

	public void setAuthenMethod(List<StrictAuthBean> authenMethod) {
		this.authenMethod = authenMethod;
	}

	public static class StrictAuthBean implements Serializable {
		private String title;
		private String desc;
		private String logo;
		private String statusString;
		private String targetPageId;
		private JsonObject parameter;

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

		public String getTargetPageId() {
			return targetPageId;
		}

		public void setTargetPageId(String targetPageId) {
			this.targetPageId = targetPageId;
		}

		public JsonObject getParameter() {
			return parameter;
		}

		public void setParameter(JsonObject parameter) {
			this.parameter = parameter;
		}
	}
}
