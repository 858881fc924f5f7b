package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * Answer 300318: the user's certificates (ID card, passport, ...).
 */
public class S2cAccountList implements S2cParamInf {

	private static final long serialVersionUID = 1L;

	private List<S2cAccountIDItem> certs;

	public List<S2cAccountIDItem> getCerts() {
		return certs;
	}

	public void setCerts(List<S2cAccountIDItem> certs) {
		this.certs = certs;
	}
}
