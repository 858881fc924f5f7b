package com.norsabex.android.msky.user.account.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Company whose staff authentication is asked for (type "0" add, "1" other steps).
 */
public class C2sCompanyAuth implements C2sParamInf {
	private String companyName;
	private String tfnNum;
	private String type;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
