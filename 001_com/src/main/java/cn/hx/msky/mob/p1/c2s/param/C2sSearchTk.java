/*
 * Holds the query for a flight ticket search as plain getter and setter pairs, with no logic that
 * links one field to another. A caller sets the route, dates, times, cabin, sort order, page and
 * airline array. Every String field starts null and both int fields start at 0 until they are set.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * @描述 : 查询机票参数
 */
public class C2sSearchTk implements C2sParamInf {

	/**
	 * Under Java serialization, changing this number stops instances written with the old value
	 * from being read back.
	 */
	private static final long serialVersionUID = 5410223093289735382L;

	private String order;
	private int page;
	private String[] raircorparray;
	// 三字码
	private String rbeg3code;
	private String rbegdate;
	private String rbegtime;
	private String rcabin;
	private String rend3code;
	private String rendtime;
	private int risreturn;
	private String rreturnbegtime;
	private String rreturndate;
	private String rreturnendtime;
	public String getOrder() {
		return order;
	}
	public int getPage() {
		return page;
	}
	/**
	 * Returns the stored array itself, not a copy, so writes into the returned array change this
	 * object's state.
	 */
	public String[] getRaircorparray() {
		return raircorparray;
	}
	public String getRbeg3code() {
		return rbeg3code;
	}
	public String getRbegdate() {
		return rbegdate;
	}
	public String getRbegtime() {
		return rbegtime;
	}
	public String getRcabin() {
		return rcabin;
	}
	public String getRend3code() {
		return rend3code;
	}
	public String getRendtime() {
		return rendtime;
	}
	public int getRisreturn() {
		return risreturn;
	}
	public String getRreturnbegtime() {
		return rreturnbegtime;
	}
	public String getRreturndate() {
		return rreturndate;
	}
	public String getRreturnendtime() {
		return rreturnendtime;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public void setPage(int page) {
		this.page = page;
	}
	/**
	 * Stores a fresh copy, so later edits to the caller's array do not reach this object. For
	 * example, passing {"A","B"} and then setting the caller's first slot to "C" leaves the stored
	 * copy as {"A","B"}. Null is kept as null, and an empty array becomes a new empty array.
	 */
	public void setRaircorparray(String[] raircorparray) {
		if(raircorparray == null){
			this.raircorparray = null;
		}else{
			String[] strs = new String[raircorparray.length];
			for(int i = 0 ; i < raircorparray.length ; i++){
				strs[i] = raircorparray[i];
			}
			this.raircorparray = strs;
		}
	}
	public void setRbeg3code(String rbeg3code) {
		this.rbeg3code = rbeg3code;
	}
	public void setRbegdate(String rbegdate) {
		this.rbegdate = rbegdate;
	}
	public void setRbegtime(String rbegtime) {
		this.rbegtime = rbegtime;
	}
	public void setRcabin(String rcabin) {
		this.rcabin = rcabin;
	}
	public void setRend3code(String rend3code) {
		this.rend3code = rend3code;
	}
	public void setRendtime(String rendtime) {
		this.rendtime = rendtime;
	}
	public void setRisreturn(int risreturn) {
		this.risreturn = risreturn;
	}
	public void setRreturnbegtime(String rreturnbegtime) {
		this.rreturnbegtime = rreturnbegtime;
	}
	public void setRreturndate(String rreturndate) {
		this.rreturndate = rreturndate;
	}
	public void setRreturnendtime(String rreturnendtime) {
		this.rreturnendtime = rreturnendtime;
	}

}
