/*
 * Collects flight search filters: rbeg3code and rend3code, a begin date and time window, and the
 * risreturn flag with its own date and time window. It also holds raircorparray, rcabin, order and
 * page. Most setters store their argument as is; setRaircorparray alone copies its array. The int
 * fields risreturn and page default to 0, and the others to null.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sSearchTk implements C2sParamInf{
	private static final long serialVersionUID = 5410223093289735382L;
	private String rbeg3code; 
	private String rend3code;
	private String rbegdate;
	private String rbegtime;
	private String order;
	
	private String rendtime;
	/**
	 * An int flag; when unset it is 0.
	 */
	private int risreturn;
	private String rreturndate;
	private String rreturnbegtime;
	private String rreturnendtime;
	/**
	 * The only field that gets a copy on set; see setRaircorparray.
	 */
	private String[] raircorparray;
	private String rcabin;
	private int page;
	public String getRbeg3code() {
		return rbeg3code;
	}
	public void setRbeg3code(String rbeg3code) {
		this.rbeg3code = rbeg3code;
	}
	public String getRend3code() {
		return rend3code;
	}
	public void setRend3code(String rend3code) {
		this.rend3code = rend3code;
	}
	public String getRbegdate() {
		return rbegdate;
	}
	public void setRbegdate(String rbegdate) {
		this.rbegdate = rbegdate;
	}
	public String getRbegtime() {
		return rbegtime;
	}
	public void setRbegtime(String rbegtime) {
		this.rbegtime = rbegtime;
	}
	public String getRendtime() {
		return rendtime;
	}
	public void setRendtime(String rendtime) {
		this.rendtime = rendtime;
	}
	public int getRisreturn() {
		return risreturn;
	}
	public void setRisreturn(int risreturn) {
		this.risreturn = risreturn;
	}
	public String getRreturndate() {
		return rreturndate;
	}
	public void setRreturndate(String rreturndate) {
		this.rreturndate = rreturndate;
	}
	public String getRreturnbegtime() {
		return rreturnbegtime;
	}
	public void setRreturnbegtime(String rreturnbegtime) {
		this.rreturnbegtime = rreturnbegtime;
	}
	public String getRreturnendtime() {
		return rreturnendtime;
	}
	public void setRreturnendtime(String rreturnendtime) {
		this.rreturnendtime = rreturnendtime;
	}
	public String[] getRaircorparray() {
		// Returns the stored array itself, so a caller that edits the returned array changes the
		// copy held by this object.
		return raircorparray;
	}
	public void setRaircorparray(String[] raircorparray) {
		// A null argument stores null rather than an empty array.
		if (raircorparray == null) {
			this.raircorparray = null;
		} else {
			// store a copy so later changes to the caller's array do not leak in
			String[] t_raircorparray = new String[raircorparray.length];
			// E.g. passing {"A", "B"} builds a new array of length 2 holding the same two strings.
			// Replacing an element in the caller's array afterwards leaves this one unchanged.
			for (int i = 0; i < raircorparray.length; i++) {
				t_raircorparray[i] = raircorparray[i];
			}
			this.raircorparray = t_raircorparray;
		}
	}
	public String getRcabin() {
		return rcabin;
	}
	public void setRcabin(String rcabin) {
		this.rcabin = rcabin;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
}
