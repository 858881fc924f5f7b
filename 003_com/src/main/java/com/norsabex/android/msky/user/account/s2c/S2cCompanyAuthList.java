package com.norsabex.android.msky.user.account.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import java.io.Serializable;
import java.util.List;

/**
 * Companies the user's staff authentication is asked or held for.
 */
public class S2cCompanyAuthList implements S2cParamInf {
	private int errorCode;
	private List<DataBean> data;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean implements Serializable {
		private String companyName;
		private String tfnNum;
		private String logoToUrl;
		private int status;
		private String descString;
		private List<String> strongFontList;
		private List<String> serviceList;

		public String getCompanyName() {
			return companyName;
		}

		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}

		public String getTfnNum() {
			return tfnNum;
		}

		public void setTfnNum(String tfnNum) {
			this.tfnNum = tfnNum;
		}

		public String getLogoToUrl() {
			return logoToUrl;
		}

		public void setLogoToUrl(String logoToUrl) {
			this.logoToUrl = logoToUrl;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getDescString() {
			return descString;
		}

		public void setDescString(String descString) {
			this.descString = descString;
		}

		public List<String> getStrongFontList() {
			return strongFontList;
		}

		public void setStrongFontList(List<String> strongFontList) {
			this.strongFontList = strongFontList;
		}

		public List<String> getServiceList() {
			return serviceList;
		}

		public void setServiceList(List<String> serviceList) {
			this.serviceList = serviceList;
		}
	}
}
