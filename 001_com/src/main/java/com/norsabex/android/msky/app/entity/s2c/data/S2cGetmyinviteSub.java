/*
 * Describes one entry with an int item id, user id, nickname, real name, telephone, mail, creation
 * time, an int pisfinal value, and three strings pkeep1 to pkeep3. Every String field starts as an
 * empty string, so its getter returns "" rather than null on a fresh instance. The two ints
 * default to 0.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import java.io.Serializable;

public class S2cGetmyinviteSub  implements Serializable{

	/**
	 * A fixed id keeps earlier serialized instances readable after compatible changes. Changing it
	 * breaks their deserialization.
	 */
	private static final long serialVersionUID = 7633039946504122180L;
	private int     pitemid;
	private String  puserid         = "";
	private String  pnickname       = "";
	private String  prealname       = "";
	/**
	 * The empty-string default applies only to new instances, since the setters accept null. The
	 * stored text is never validated as a number or address.
	 */
	private String  ptel            = "";
	private String  pmail           = "";
	private String  pcreatetime     = "";
	/**
	 * Held as an int with no range enforced. An entry where this was never set reports 0.
	 */
	private int     pisfinal;
	private String  pkeep1          = "";
	private String  pkeep2          = "";
	private String  pkeep3          = "";
	public int getPitemid() {
		return pitemid;
	}
	public void setPitemid(int pitemid) {
		this.pitemid = pitemid;
	}
	public String getPuserid() {
		return puserid;
	}
	public void setPuserid(String puserid) {
		this.puserid = puserid;
	}
	public String getPnickname() {
		return pnickname;
	}
	public void setPnickname(String pnickname) {
		this.pnickname = pnickname;
	}
	public String getPrealname() {
		return prealname;
	}
	public void setPrealname(String prealname) {
		this.prealname = prealname;
	}
	public String getPtel() {
		return ptel;
	}
	public void setPtel(String ptel) {
		this.ptel = ptel;
	}
	public String getPmail() {
		return pmail;
	}
	public void setPmail(String pmail) {
		this.pmail = pmail;
	}
	public String getPcreatetime() {
		return pcreatetime;
	}
	public void setPcreatetime(String pcreatetime) {
		this.pcreatetime = pcreatetime;
	}
	public int getPisfinal() {
		return pisfinal;
	}
	public void setPisfinal(int pisfinal) {
		this.pisfinal = pisfinal;
	}
	public String getPkeep1() {
		return pkeep1;
	}
	public void setPkeep1(String pkeep1) {
		this.pkeep1 = pkeep1;
	}
	public String getPkeep2() {
		return pkeep2;
	}
	public void setPkeep2(String pkeep2) {
		this.pkeep2 = pkeep2;
	}
	public String getPkeep3() {
		return pkeep3;
	}
	public void setPkeep3(String pkeep3) {
		this.pkeep3 = pkeep3;
	}
	
	
	
}
