/*
 * Holds the shared envelope values of a client-to-server request, and attaches its parameter
 * object through rparams. Every field has a plain getter and setter. init fills rpver, rcver,
 * rchannel, rsid and rcuuid from the app's string resources and UserSession, and sets rcid when a
 * default exists. Any value set for those fields before init is overwritten. The other fields,
 * such as rname, rparams and transactionID, can be set before or after init.
 */
package cn.hx.msky.mob.p1.c2s;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.util.CommonUtil;

public class C2sBodyWrap {
	private String lastTransactionID;
	private String lastReqTime;
	private String latitude;
	private String longitude;
	private String MD5digest;
	private String netType;
	private String rchannel;
	private String rcver;
	private String rkey;
	private String rname;
	/**
	 * rparams is typed Object, so any parameter object can be attached, and nothing here checks
	 * its type.
	 */
	private Object rparams;
	private String rpcode;
	private String rpid;
	private String rpver;
	private String rsid;
	private String transactionID;

	/**
	 * rcid is a primitive, so it reads 0 until init or setRcid changes it.
	 */
	private long rcid;

	private String rcuuid;

	public String getLastReqTime() {
		return lastReqTime;
	}

	public String getLastTransactionID() {
		return lastTransactionID;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getMD5digest() {
		return MD5digest;
	}

	public String getNetType() {
		return netType;
	}

	public String getRchannel() {
		return rchannel;
	}

	public long getRcid() {
		return rcid;
	}

	public String getRcuuid() {
		return rcuuid;
	}

	public String getRcver() {
		return rcver;
	}

	public String getRkey() {
		return rkey;
	}

	public String getRname() {
		return rname;
	}

	public Object getRparams() {
		return rparams;
	}

	public String getRpcode() {
		return rpcode;
	}

	public String getRpid() {
		return rpid;
	}

	public String getRpver() {
		return rpver;
	}

	public String getRsid() {
		return rsid;
	}

	public String getTransactionID() {
		return transactionID;
	}

	/**
	 * Needs UserSession.context to be non-null, since every resource lookup dereferences it. An
	 * rpver argument that CommonUtil.isEmpty reports as non-empty wins; otherwise the pversion
	 * string resource is used.
	 */
	public void init(String rpver) {
		if (!CommonUtil.isEmpty(rpver)) {
			this.rpver = rpver;
		} else {
			this.rpver = UserSession.context.getApplicationContext()
					.getResources()
					.getString(R.string.pversion);
		}
		// rcver and rchannel are always replaced from resources, overwriting anything set earlier
		// through setRcver or setRchannel.
		this.rcver = UserSession.context.getApplicationContext().getResources()
				.getString(R.string.version);
		this.rchannel = UserSession.context
				.getApplicationContext()
				.getResources()
				.getString(R.string.channelid);
		// rsid comes from the current UserSession, replacing any earlier value.
		this.rsid = UserSession.sessionId();

		// -1 means there is no default, and rcid keeps its current value: 0 on a new object, or 7
		// after setRcid(7). Any other default, such as 42, replaces it.
		if (UserSession.defaultRcid != -1) {
			this.rcid = UserSession.defaultRcid;
		}
		// rcuuid is copied without a check, so a null default clears a value set earlier.
		this.setRcuuid(UserSession.defaultRcuuid);

	}

	public void setLastReqTime(String lastReqTime) {
		this.lastReqTime = lastReqTime;
	}

	public void setLastTransactionID(String lastTransactionID) {
		this.lastTransactionID = lastTransactionID;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMD5digest(String md5digest) {
		this.MD5digest = md5digest;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	public void setRchannel(String rchannel) {
		this.rchannel = rchannel;
	}

	public void setRcid(long rcid) {
		this.rcid = rcid;
	}

	public void setRcuuid(String rcuuid) {
		this.rcuuid = rcuuid;
	}

	public void setRcver(String rcver) {
		this.rcver = rcver;
	}

	public void setRkey(String rkey) {
		this.rkey = rkey;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public void setRparams(Object rparams) {
		this.rparams = rparams;
	}

	public void setRpcode(String rpcode) {
		this.rpcode = rpcode;
	}

	public void setRpid(String rpid) {
		this.rpid = rpid;
	}

	public void setRpver(String rpver) {
		this.rpver = rpver;
	}

	public void setRsid(String rsid) {
		this.rsid = rsid;
	}

	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}
}
