package com.norsabex.android.msky.business;

/**
 * One request of the older screens: the request name put in the envelope ("query", "airporttel",
 * ...), the service id (rpid, e.g. "200366"), the parameter object sent as rparams, and the server
 * type (1 to 3 the base server, 4 the community server). RequestSender sends it.
 */
public class BusinessRequest {

	private final String rname;
	private final String pid;
	private final Object param;
	private final int urlType;
	private String key;

	public BusinessRequest(String rname, String pid, Object param, int urlType) {
		this.rname = rname;
		this.pid = pid;
		this.param = param;
		this.urlType = urlType;
	}

	/**
	 * A request signed with a request key (CommonUtil.signRequest / UmeSystem.getKey), sent in the
	 * envelope's key field, to the default server (type 3).
	 */
	public BusinessRequest(String rname, String pid, Object param, String key) {
		this(rname, pid, param, 3);
		this.key = key;
	}

	/** A request whose parameter object the callback supplies (its getCallBackData, read now). */
	public BusinessRequest(String rname, String pid, RequestCallBack paramSource, int urlType) {
		this(rname, pid, paramSource == null ? null : paramSource.getCallBackData(), urlType);
	}

	/** A request without parameter object. */
	public BusinessRequest(String rname, String pid, int urlType) {
		this(rname, pid, null, urlType);
	}

	public String getRname() {
		return rname;
	}

	public String getPid() {
		return pid;
	}

	public Object getParam() {
		return param;
	}

	public int getUrlType() {
		return urlType;
	}

	/** The request key of a signed request; null otherwise. */
	public String getKey() {
		return key;
	}
}
